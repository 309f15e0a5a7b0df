/*
 * Plain fields that FullStoryFragment reads as its starting state on a fresh start; it writes back
 * desktop-site toggles and, in two-pane mode, each followed link.
 */
package com.solrovik.justrss.ui.story;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class FullStoryViewModel extends AndroidViewModel {

    public final String TAG = FullStoryViewModel.class.getSimpleName();
    public boolean twoPane;
    public boolean desktopSite;
    public String url;
    public String title;

    public FullStoryViewModel(@NonNull Application application) {
        super(application);
    }

}
