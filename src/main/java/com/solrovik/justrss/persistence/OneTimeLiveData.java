/*
 * Holds a MediatorLiveData, a source LiveData and the first-value state that
 * OneTimeLiveDataObserver reads and sets in order to forward a single value.
 */
package com.solrovik.justrss.persistence;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public class OneTimeLiveData<T> extends LiveData<T> {

    public MediatorLiveData<T> oneTimeLiveData;
    public LiveData<T> data;
    public boolean initialized = false;
    public T lastObj = null;

    public OneTimeLiveData(LiveData<T> data) {
        oneTimeLiveData = new MediatorLiveData<>();
        this.data = data;

    }

}
