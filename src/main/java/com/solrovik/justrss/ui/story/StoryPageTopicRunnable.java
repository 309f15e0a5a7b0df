/*
 * Main-thread step that shows related stories: it creates a TopicStoryAdapter for the fragment,
 * attaches it to the just4u RecyclerView found in the given root view, feeds it user preferences,
 * icons keyed by subscription id and the entries, then makes the list visible.
 */
package com.solrovik.justrss.ui.story;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.j4u.TopicStoryAdapter;

import java.util.List;
import java.util.Map;

public final class StoryPageTopicRunnable implements Runnable {
    public final StoryPageFragment mFragment;
    public final View mRootView;
    public final Map mIcons;
    public final List mEntries;

    public StoryPageTopicRunnable(StoryPageFragment storyPageFragment, View view, Map map, List list) {
        this.mFragment = storyPageFragment;
        this.mRootView = view;
        this.mIcons = map;
        this.mEntries = list;
    }

    @Override
    public final void run() {
        StoryPageFragment fragment = mFragment;
        RecyclerView recyclerView = mRootView.findViewById(R.id.just4u_recyclerView);
        TopicStoryAdapter adapter = new TopicStoryAdapter(fragment.getContext(), fragment);
        recyclerView.setAdapter(adapter);
        adapter.setData(fragment.mUserPreferences, mIcons, mEntries);
        // The list is made visible only after its data is set, so it does not appear before then.
        recyclerView.setVisibility(View.VISIBLE);
    }
}
