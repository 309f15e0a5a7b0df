/*
 * Room converters between a nullable Boolean and a primitive int: null and false store 0, and any
 * nonzero int, such as -1, reads back as true.
 */
package com.solrovik.justrss.persistence.converters;

import androidx.room.TypeConverter;

public class BooleanPIntConverter {
    @TypeConverter
    public static int fromBooleanToint(Boolean bool) {
        return bool != null && bool ? 1 : 0;
    }
    @TypeConverter
    public static Boolean fromintToBoolean(int i) {
        return i != 0;
    }
}
