package com.solrovik.justrss.persistence.model;

/**
 * Result row of a count query: value and count.
 */
public class StringIntData {
    public String value;
    public int count;
}
