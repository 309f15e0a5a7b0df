/*
 * Forwards only the first value it receives to its owner's MediatorLiveData and stores it in the
 * owner's lastObj. Once initialized is set, later values are ignored.
 */
package com.solrovik.justrss.persistence;

import androidx.lifecycle.Observer;

public final class OneTimeLiveDataObserver implements Observer {
        @Override
        public final void onChanged(Object obj) {
            if (!owner.initialized) {
                owner.initialized = true;
                owner.lastObj = obj;
                owner.oneTimeLiveData.postValue(obj);
            }
        }

        public final OneTimeLiveData owner;

        public OneTimeLiveDataObserver(OneTimeLiveData oneTimeLiveData) {
            owner = oneTimeLiveData;
        }
    }
