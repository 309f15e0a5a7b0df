package com.solrovik.justrss.persistence.converters;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores a date as its epoch milliseconds written out as text. Null passes through both ways.
 */
public class DateLongStringConverter {
    @TypeConverter
    public static String fromDateToLongString(Date date) {
        return date == null ? null : String.valueOf(date.getTime());
    }
    @TypeConverter
    public static Date fromLongStringToDate(String value) {
        return value == null ? null : new Date(Long.parseLong(value));
    }
}
