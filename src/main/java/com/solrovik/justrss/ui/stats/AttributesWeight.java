/*
 * Holds fixed weights for title (1.0), dek (0.8) and content (0.1).
 */
package com.solrovik.justrss.ui.stats;

public class AttributesWeight {
    /* Constants */
    public static final double TITLE_WEIGHT = 1.0;
    public static final double DEK_WEIGHT = 0.8;
    public static final double CONTENT_WEIGHT = 0.1;
}
