package com.solrovik.justrss;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solrovik.justrss.alpha";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 14306;
  public static final String VERSION_NAME = "1.2.3";
}
