/*
 * Relays the count field of every observed StringIntData value into the wrapped MediatorLiveData
 * of integers.
 */
package com.solrovik.justrss.persistence.datasource;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.solrovik.justrss.persistence.model.StringIntData;

public final class StringIntCountObserver implements Observer {
    public final MediatorLiveData<Integer> liveData;

    public StringIntCountObserver(MediatorLiveData<Integer> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        // postValue allows calls off the main thread; a null value throws when its count is read.
        this.liveData.postValue(((StringIntData) o).count);
    }
}
