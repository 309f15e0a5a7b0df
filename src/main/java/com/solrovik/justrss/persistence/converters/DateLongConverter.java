/*
 * Room converters between Date and nullable Long epoch milliseconds; null passes through as null
 * both ways, so a missing date stays distinct from 0.
 */
package com.solrovik.justrss.persistence.converters;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateLongConverter {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
