/*
 * Opens the story screen for a tapped search result; it runs on the main thread. It first loads
 * the shared StoryViewModel with the tapped position and entry and with the fragment's paged
 * search results. It then navigates with the row view as a shared element and the search screen id
 * as the caller argument.
 */
package com.solrovik.justrss.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.ui.story.StoryViewModel;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class SearchStoryFragmentOpenStoryRunnable implements Runnable {

    public final Entry entry;
    public final SearchStoryFragment fragment;
    public final int position;
    public final View view;

    public SearchStoryFragmentOpenStoryRunnable(SearchStoryFragment searchStoryFragment, int i, Entry entry, View view) {
        this.fragment = searchStoryFragment;
        this.position = i;
        this.entry = entry;
        this.view = view;
    }

    @Override
    public final void run() {
        SearchStoryFragment searchStoryFragment = this.fragment;
        int i = this.position;
        Entry entry = this.entry;
        View view = this.view;
        HashMap hashMap = new HashMap();
        // The map always holds "caller", so the containsKey check below always passes and the
        // bundle always carries the search screen id.
        hashMap.put("caller", Integer.valueOf(R.id.searchFragment));
        StoryViewModel storyViewModel = searchStoryFragment.mStoryViewModel;
        storyViewModel.mPosition = i;
        storyViewModel.mEntry = entry;
        // Related entries are cleared before the paged search results are set, and the whole view
        // model is filled before navigate is called.
        storyViewModel.mRelatedEntries = null;
        storyViewModel.mPagedEntries = searchStoryFragment.mEntries;
        LinkedHashMap<View, String> linkedHashMap = new LinkedHashMap<>();
        // The transition name is "story_page_" plus the entry's generated id, so id 42 gives
        // "story_page_42". The destination view must use the same name for the shared element to
        // match.
        linkedHashMap.put(view, "story_page_" + entry.generatedId);
        FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder().addSharedElements(linkedHashMap).build();
        NavController navController = searchStoryFragment.getNavController();
        Bundle bundle = new Bundle();
        if (hashMap.containsKey("caller")) {
            bundle.putInt("caller", ((Integer) hashMap.get("caller")).intValue());
        }
        navController.navigate(R.id.gOpenStoryAction, bundle, null, extras);
    }
}
