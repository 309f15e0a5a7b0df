package com.solrovik.justrss;

/**
 * A value with its load status and an optional message, passed through LiveData.
 */
public class Resource<T> {
    public enum Status {
        SUCCESS, ERROR, LOADING, DONE
    }

    public final Status status;
    public final T data;
    public final String message;

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * A success that found nothing: no data, the message names what was searched for.
     */
    public static <T> Resource<T> success_empty_result(String message) {
        return new Resource<>(Status.SUCCESS, null, message);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(Status.ERROR, data, message);
    }

    /**
     * The message is prefixed with the site url, as "siteUrl: message".
     */
    public static <T> Resource<T> error(String message, T data, String siteUrl) {
        return new Resource<>(Status.ERROR, data, siteUrl + ": " + message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    public static <T> Resource<T> done(String message, T data) {
        return new Resource<>(Status.DONE, data, message);
    }
}
