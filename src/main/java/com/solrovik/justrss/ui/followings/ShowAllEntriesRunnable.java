/*
 * Main-thread step after LoadAllEntriesRunnable. It seeds the view model's entry-state map with
 * unread entries, sorts the list with FollowingEntryComparator and hands it to displayStories. A
 * null or empty list leaves both the map and the screen untouched.
 */
package com.solrovik.justrss.ui.followings;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Shows followings entries on screen on main thread.
 * Adds all unread entries to {@link FollowingsViewModel#mEntryState}
 * if it is still empty
 * @see LoadAllEntriesRunnable#run()
 */
public final class ShowAllEntriesRunnable implements Runnable {
    public final FollowingsFragment target;
    public final List item;

    public ShowAllEntriesRunnable(FollowingsFragment target, List item) {
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        FollowingsFragment fragment = target;
        List list = item;
        if (Utils.isNotEmpty(list)) {
            FollowingsViewModel mViewModel = fragment.mViewModel;
            // The map is created lazily here, so it stays null until the first non-empty load of
            // all entries.
            if (mViewModel.mEntryState == null) {
                mViewModel.mEntryState = new HashMap<>();
            }
            // Seeding happens only while the map is empty. If the first load had unread ids 3 and
            // 7, a later load leaves the map as {3, 7}, and entries read since then are not
            // removed here.
            if (mViewModel.mEntryState.isEmpty() && Utils.isNotEmpty(list)) {
                for (Entry entry : (List<Entry>) list) {
                    if (!entry.isRead) {
                        mViewModel.mEntryState.put(entry.generatedId, Boolean.TRUE);
                    }
                }
            }
            // Sorting reorders the same list object in place, and that reordered list is the one
            // displayStories receives.
            Collections.sort(list, new FollowingEntryComparator(fragment.mViewModel));
            fragment.displayStories(list, fragment.mUserPreferences);
        }
    }
}
