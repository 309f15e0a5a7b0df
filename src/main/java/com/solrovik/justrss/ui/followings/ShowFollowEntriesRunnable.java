/*
 * Main-thread counterpart of LoadFollowEntriesRunnable. A non-empty list is sorted with
 * FollowingEntryComparator and shown through displayStories. A null or empty list switches the
 * selection back to the default follow instead.
 */
package com.solrovik.justrss.ui.followings;

import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.util.Utils;

import java.util.Collections;
import java.util.List;

/**
 * Shows followings entries data for a specific follow,
 * falls back to the default follow if there are none
 */
public final class ShowFollowEntriesRunnable implements Runnable {
    public final FollowingsFragment target;
    public final List item;

    public ShowFollowEntriesRunnable(FollowingsFragment target, List item) {
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        FollowingsFragment fragment = target;
        List list = item;
        if (Utils.isNotEmpty(list)) {
            Collections.sort(list, new FollowingEntryComparator(fragment.mViewModel));
            fragment.displayStories(list, fragment.mUserPreferences);
        } else {
            // When SelectedFollowingObserver is attached, setting the default follow makes it
            // clear the adapter and queue LoadAllEntriesRunnable. So a follow with no entries ends
            // up showing all entries.
            FollowingsViewModel mViewModel = fragment.mViewModel;
            Follow defaultFollow = mViewModel.defaultFollow;
            // The LiveData is created here if it is absent, so the setValue below never hits null.
            if (mViewModel.mSelectedFollowing == null) {
                mViewModel.mSelectedFollowing = new MutableLiveData<>();
            }
            mViewModel.mSelectedFollowing.setValue(defaultFollow);
        }
    }
}
