/*
 * A view model tied to the application that holds no state and adds no behavior.
 */
package com.solrovik.justrss.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class TrackingViewModel extends AndroidViewModel {
    public TrackingViewModel(@NonNull Application application) {
        super(application);
    }
}
