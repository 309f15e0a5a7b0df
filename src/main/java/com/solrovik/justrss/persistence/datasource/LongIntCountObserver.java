/*
 * Relays the count field of every observed LongIntData value into the wrapped MediatorLiveData of
 * integers.
 */
package com.solrovik.justrss.persistence.datasource;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.solrovik.justrss.persistence.model.LongIntData;

public final class LongIntCountObserver implements Observer {
    public final MediatorLiveData<Integer> liveData;

    public LongIntCountObserver(MediatorLiveData<Integer> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        // postValue allows calls off the main thread; a null value throws when its count is read.
        this.liveData.postValue(((LongIntData) o).count);
    }
}
