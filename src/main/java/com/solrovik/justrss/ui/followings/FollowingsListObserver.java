package com.solrovik.justrss.ui.followings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.util.Utils;

import java.util.List;

/**
 * Observes user follow list and shows a chip for each follow
 */
public final class FollowingsListObserver implements Observer {
    public final FollowingsFragment target;

    public FollowingsListObserver(FollowingsFragment target) {
        this.target = target;
    }

    /**
     * Caches the follows list and
     * uses them for showing chips.
     * Removes all chips if the list is empty.
     *
     * @param value the current list of subscribed follows
     */
    @Override
    public final void onChanged(Object value) {
        FollowingsFragment fragment = target;
        List list = (List) value;
        // For an empty or null list, mFollowings keeps its previous value and only the chips are
        // removed.
        if (Utils.isNotEmpty(list)) {
            fragment.mFollowings = list;
            long id;
            // Reuses the current selection when one exists, so a list update keeps the user's
            // chosen follow.
            if (fragment.mViewModel.getSelectedFollowing() != null
                    && fragment.mViewModel.getSelectedFollowing().getValue() != null) {
                id = fragment.mViewModel.getSelectedFollowing().getValue().id;
            } else {
                FollowingsViewModel mViewModel = fragment.mViewModel;
                Follow defaultFollow = mViewModel.defaultFollow;
                // The selected-following LiveData is created lazily if it does not exist yet.
                if (mViewModel.mSelectedFollowing == null) {
                    mViewModel.mSelectedFollowing = new MutableLiveData<>();
                }
                // Setting the default here notifies the selection observer, which loads all
                // entries.
                mViewModel.mSelectedFollowing.setValue(defaultFollow);
                // Whenever the default follow has just been set, showChips receives -1 instead of
                // a follow id.
                id = -1L;
            }
            fragment.showChips(list, id);
        } else {
            fragment.mChipGroup.removeAllViews();
        }
    }
}
