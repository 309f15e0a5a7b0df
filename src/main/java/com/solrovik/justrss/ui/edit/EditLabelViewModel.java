/*
 * Holds the label being typed on the edit-label screen as LiveData, so the text outlives view
 * recreation such as rotation.
 */
package com.solrovik.justrss.ui.edit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class EditLabelViewModel extends AndroidViewModel {

    MutableLiveData<String> mLiveNewLabel = new MutableLiveData<>();

    public EditLabelViewModel(@NonNull Application application) {
        super(application);
    }

}
