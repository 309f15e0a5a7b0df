/*
 * Room converters between a primitive boolean and a nullable Integer: true stores 1 and false 0; a
 * null or 0 column reads as false.
 */
package com.solrovik.justrss.persistence.converters;

import androidx.room.TypeConverter;

public class PBoolIntegerConverter {
    @TypeConverter
    public static Integer frombooleanToInt(boolean bool) {
        return bool ? 1 : 0;
    }
    @TypeConverter
    public static boolean fromIntToboolean(Integer i) {
        return !(i == null || i == 0);
    }
}
