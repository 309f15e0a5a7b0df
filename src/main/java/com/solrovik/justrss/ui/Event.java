package com.solrovik.justrss.ui;

/**
 * Wraps a value posted through LiveData so that it is handled once: getContentIfNotHandled returns
 * it the first time and null afterwards.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
