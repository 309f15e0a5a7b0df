package com.solrovik.justrss.util;

import java.util.Date;

public class DateUtils {
    /**
     * Epoch milliseconds of the date; a null date gives 0, the value the model classes use for
     * "no date".
     */
    public static long toTimestamp(Date date) {
        return date == null ? 0 : date.getTime();
    }
}
