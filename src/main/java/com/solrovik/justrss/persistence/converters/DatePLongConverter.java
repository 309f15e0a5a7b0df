package com.solrovik.justrss.persistence.converters;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * A zero written for a null date reads back as the epoch instant, never as null.
 */
public class DatePLongConverter {
    @TypeConverter
    public static Date fromTimestamp(long value) {
        return new Date(value);
    }
    @TypeConverter
    public static long toTimestamp(Date date) {
        //NB: long cannot be null, so a null date
        // is returned as 0.
        return date == null ? 0 :
                date.getTime();
    }
}
