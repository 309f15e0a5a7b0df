/*
 * Flushes the story fragment's collected read entry ids: they are copied into a list, marked read
 * in a single call, and the set is then replaced.
 */
package com.solrovik.justrss.ui.story;

import java.util.ArrayList;
import java.util.HashSet;

public final class StoryFragmentMarkReadRunnable implements Runnable {
    public final StoryFragment mFragment;

    public StoryFragmentMarkReadRunnable(StoryFragment storyFragment) {
        this.mFragment = storyFragment;
    }

    @Override
    public final void run() {
        StoryFragment fragment = mFragment;
        fragment.mSubscriptionViewModel.setReadByGeneratedIds(new ArrayList<>(fragment.mReadIdSet), true);
        // A fresh set starts the next batch, so the same ids are not sent again on the next run.
        fragment.mReadIdSet = new HashSet<>();
    }
}
