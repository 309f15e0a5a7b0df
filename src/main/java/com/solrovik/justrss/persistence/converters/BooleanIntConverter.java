/*
 * Room converters between a nullable Boolean and an Integer: true stores 1, while false or null
 * stores 0; a null or 0 column reads back as false.
 */
package com.solrovik.justrss.persistence.converters;

import androidx.room.TypeConverter;

public class BooleanIntConverter {
    @TypeConverter
    public static Integer fromBooleanToInt(Boolean bool) {
        return bool != null && bool ? 1 : 0;
    }
    @TypeConverter
    public static Boolean fromIntToBoolean(Integer i) {
        return !(i == null || i == 0);
    }
}
