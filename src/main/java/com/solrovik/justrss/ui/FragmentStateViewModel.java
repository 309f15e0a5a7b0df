/*
 * Activity-scoped holder of the fragment classes recorded by BaseFragment. Both LiveData fields
 * start null and are created the first time BaseFragment.onResume needs them.
 */
package com.solrovik.justrss.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class FragmentStateViewModel extends AndroidViewModel {

    public MutableLiveData<Class> previousView;
    public MutableLiveData<Class> currentView;

    public FragmentStateViewModel(@NonNull Application application) {
        super(application);
    }
}
