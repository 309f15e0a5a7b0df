package com.solrovik.justrss.util;

/**
 * Cellular generations, plus UNKNOWN when none applies.
 */
public enum  NETWORK_TYPE {
    TWO_G,THREE_G,FOUR_G,UNKNOWN
}
