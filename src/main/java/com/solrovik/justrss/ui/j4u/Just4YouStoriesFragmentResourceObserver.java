/*
 * Reacts to each Resource emitted for the stories screen by updating the fragment's list and
 * progress bar. A SUCCESS carrying a non-empty list hands that list and the user preferences to
 * the fragment's StoryAdapter, re-attaches the adapter to the RecyclerView and keeps the list in
 * mEntries. An ERROR logs the message, and a LOADING shows the bar unless the swipe layout is
 * already refreshing.
 */
package com.solrovik.justrss.ui.j4u;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.util.Utils;

import java.util.List;
import java.util.Objects;

public final class Just4YouStoriesFragmentResourceObserver implements Observer {
    public final Just4YouStoriesFragment fragment;

    public Just4YouStoriesFragmentResourceObserver(Just4YouStoriesFragment just4YouStoriesFragment) {
        this.fragment = just4YouStoriesFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Just4YouStoriesFragment just4YouStoriesFragment = this.fragment;
        Resource resource = (Resource) obj;
        Objects.requireNonNull(just4YouStoriesFragment);
        Resource.Status status = resource.status;
        Resource.Status status2 = Resource.Status.SUCCESS;
        if (status == status2) {
            List list = (List) resource.data;
            // A null or empty list leaves the previous entries on screen, but the bar below is
            // still switched off.
            if (Utils.isNotEmpty(list)) {
                StoryAdapter storyAdapter = just4YouStoriesFragment.mStoryAdapter;
                UserPreferences userPreferences = just4YouStoriesFragment.mUserPreferences;
                // Preferences are assigned before notifyDataSetChanged so every rebound row reads
                // the current settings.
                storyAdapter.preferences = userPreferences;
                storyAdapter.entries = list;
                storyAdapter.notifyDataSetChanged();
                just4YouStoriesFragment.mRecyclerView.setAdapter(just4YouStoriesFragment.mStoryAdapter);
                just4YouStoriesFragment.mEntries = list;
            }
            just4YouStoriesFragment.switchProgressBar(Boolean.FALSE);
            return;
        }
        Resource.Status status3 = Resource.Status.ERROR;
        if (status == status3) {
            StringBuilder builder = new StringBuilder().append("onViewCreated: error! message: ");
            builder.append(resource.message);
            Log.e(just4YouStoriesFragment.TAG, builder.toString());
            just4YouStoriesFragment.switchProgressBar(Boolean.FALSE);
        } else if (status == Resource.Status.LOADING && !just4YouStoriesFragment.mSwipeRefreshLayout.isRefreshing()) {
            just4YouStoriesFragment.switchProgressBar(Boolean.TRUE);
        }
    }
}
