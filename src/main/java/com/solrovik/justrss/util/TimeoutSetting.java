package com.solrovik.justrss.util;

/**
 * A connect/read timeout pair. Utils builds it from milliseconds; the callers apply the fields with
 * TimeUnit.SECONDS, so they hold whole seconds, rounded up.
 */
public class TimeoutSetting {
    public final int connectTimeout;
    public final int readTimeout;

    public TimeoutSetting(int connectTimeoutMillis, int readTimeoutMillis) {
        connectTimeout = (connectTimeoutMillis + 999) / 1000;
        readTimeout = (readTimeoutMillis + 999) / 1000;
    }
}
