/*
 * Room converters between a primitive boolean and an int: true stores 1 and false 0, and any
 * nonzero int reads as true.
 */
package com.solrovik.justrss.persistence.converters;

import androidx.room.TypeConverter;

public class PBoolPIntConverter {
    @TypeConverter
    public static boolean fromintToboolean(int i) {
        return i != 0;
    }
    @TypeConverter
    public static int frombooleanToint(boolean bool) {
        return bool ? 1 : 0;
    }
}
