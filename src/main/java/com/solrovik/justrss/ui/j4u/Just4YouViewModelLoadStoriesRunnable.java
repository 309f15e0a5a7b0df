/*
 * Queries the entry DAO with getAllByScore(50), converts the rows to entries and posts one result
 * runnable to the main thread. A non-empty list is posted as a story success, and an empty or null
 * list as a story empty result.
 */
package com.solrovik.justrss.ui.j4u;

import android.util.Log;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.util.Utils;

import java.util.List;

public final class Just4YouViewModelLoadStoriesRunnable implements Runnable {
    public final Just4YouViewModel viewModel;

    public Just4YouViewModelLoadStoriesRunnable(Just4YouViewModel just4YouViewModel) {
        this.viewModel = just4YouViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Just4YouViewModel just4YouViewModel = this.viewModel;
        List<Entry> list = ModelConverters.toEntry(((LocalEntryDataSource) just4YouViewModel.mEntryRepo.mDs).mDAO.getAllByScore(50));
        if (Utils.isNotEmpty(list)) {
            // The return keeps the empty branch from running too, so each run posts exactly one
            // result.
            just4YouViewModel.mAppExecutors.mainThread.execute(new Just4YouViewModelStorySuccessRunnable(just4YouViewModel, list));
            return;
        }
        Log.d(just4YouViewModel.TAG, "getStoryByScore: no stories!");
        just4YouViewModel.mAppExecutors.mainThread.execute(new Just4YouViewModelStoryEmptyRunnable(just4YouViewModel));
    }
}
