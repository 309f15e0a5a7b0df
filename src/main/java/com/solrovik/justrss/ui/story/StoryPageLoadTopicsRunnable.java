/*
 * Background job that builds the related-stories list for a story page. It loads the entries with
 * the given ids through the entry DAO, converts them to model entries, fetches icons per
 * subscription from the icon repository, and posts entries and icon map to the main looper, where
 * StoryPageTopicRunnable fills the list. Nothing is posted when no entries come back.
 */
package com.solrovik.justrss.ui.story;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StoryPageLoadTopicsRunnable implements Runnable {
    public final StoryPageFragment mFragment;
    public final List mEntryIds;
    public final View mRootView;

    public StoryPageLoadTopicsRunnable(StoryPageFragment storyPageFragment, List list, View view) {
        this.mFragment = storyPageFragment;
        this.mEntryIds = list;
        this.mRootView = view;
    }

    @Override
    public final void run() {
        StoryPageFragment fragment = mFragment;
        List<Entry> entries = ModelConverters.toEntry(((LocalEntryDataSource) fragment.mViewModel.mEntryRepo.mDs).mDAO
                .getByIds(mEntryIds));
        if (Utils.isNotEmpty(entries)) {
            // Subscription ids may repeat, for example [7, 7, 9] for three entries, so this list
            // can hold duplicates.
            ArrayList<Long> subscriptionIds = new ArrayList<>();
            for (Entry entry : entries) {
                subscriptionIds.add(Long.valueOf(entry.subscriptionId));
            }
            StoryPageViewModel viewModel = fragment.mViewModel;
            HashMap icons = null;
            if (Utils.isNotEmpty(subscriptionIds)) {
                icons = new HashMap<>();
                for (Long subscriptionId : subscriptionIds) {
                    // Skipping ids already mapped turns [7, 7, 9] into two icon lookups; a
                    // subscription whose icon is null is looked up again on each repeat, since get
                    // also returns null for it.
                    if (icons.get(subscriptionId) == null) {
                        icons.put(subscriptionId, viewModel.mIconRepo.getIcon(subscriptionId));
                    }
                }
            }
            // Posting to a main-looper Handler moves the view work to the UI thread, while the
            // database reads above stay on this job's thread.
            new Handler(Looper.getMainLooper())
                    .post(new StoryPageTopicRunnable(fragment, mRootView, icons, entries));
        }
    }
}
