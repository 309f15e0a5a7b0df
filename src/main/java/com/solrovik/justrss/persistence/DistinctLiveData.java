/*
 * Wraps a source LiveData so that observers of the returned MediatorLiveData see a value only when
 * it differs from the last one forwarded. The first value is always forwarded.
 */
package com.solrovik.justrss.persistence;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public class DistinctLiveData<T> extends LiveData<T> {

        public MediatorLiveData<T> distinctLiveData;
        public LiveData<T> data;
        public boolean initialized = false;
        public T lastObj = null;

        public DistinctLiveData(LiveData<T> data) {
            distinctLiveData = new MediatorLiveData<>();
            this.data = data;
        }

        public LiveData<T> getDistinct() {
            // The source is dropped first so that getDistinct can be called again, because
            // MediatorLiveData rejects the same source when it is added with a new observer.
            distinctLiveData.removeSource(data);
            distinctLiveData.addSource(data, obj -> {
                if (!initialized) {
                    initialized = true;
                    lastObj = obj;
                    distinctLiveData.postValue(obj);
                } else {

                    if(obj == null ? lastObj != null : !obj.equals(lastObj))
                    {
                        lastObj = obj;
                        distinctLiveData.postValue(obj);
                    }
                }
            });
            return distinctLiveData;
        }

}
