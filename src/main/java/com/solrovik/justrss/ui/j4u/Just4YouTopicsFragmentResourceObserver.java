/*
 * Reacts to each Resource emitted for the topics screen, where SUCCESS data is a map from topic
 * name to its search results. A non-empty map becomes the topic list, fresh per-card state arrays
 * and a new TopicCardAdapter attached to the fragment's RecyclerView. ERROR logs the message and
 * hides the bar, and LOADING shows the bar unless a swipe refresh is already spinning.
 */
package com.solrovik.justrss.ui.j4u;

import android.os.Parcelable;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.preferences.UserPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class Just4YouTopicsFragmentResourceObserver implements Observer {
    public final Just4YouTopicsFragment fragment;

    public Just4YouTopicsFragmentResourceObserver(Just4YouTopicsFragment just4YouTopicsFragment) {
        this.fragment = just4YouTopicsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Just4YouTopicsFragment just4YouTopicsFragment = this.fragment;
        Resource resource = (Resource) obj;
        Objects.requireNonNull(just4YouTopicsFragment);
        Resource.Status status = resource.status;
        Resource.Status status2 = Resource.Status.SUCCESS;
        if (status == status2) {
            // The bar is switched off before the data is checked, so a null or empty map still
            // ends loading but keeps the old cards.
            just4YouTopicsFragment.switchProgressBar(Boolean.FALSE);
            Map map = (Map) resource.data;
            if (map != null) {
                Set keySet = map.keySet();
                if (!keySet.isEmpty()) {
                    // Card order is the map's key order; the map built by the topics load runnable
                    // is a LinkedHashMap, so cards follow topic rank.
                    ArrayList arrayList = new ArrayList(keySet);
                    just4YouTopicsFragment.mTopics = arrayList;
                    int size = arrayList.size();
                    // Both arrays hold one slot per topic and are replaced on every success, so
                    // scroll states saved for an earlier topic list are dropped.
                    just4YouTopicsFragment.mInnerRecyclerViewStates = new Parcelable[size];
                    just4YouTopicsFragment.mInnerRecyclerViews = new RecyclerView[size];
                    just4YouTopicsFragment.mRecyclerView.setHasFixedSize(true);
                    // A new adapter is built on each success; it is an inner class, so it is tied
                    // to this fragment instance.
                    Just4YouTopicsFragment.TopicCardAdapter topicCardAdapter = just4YouTopicsFragment.new TopicCardAdapter();
                    just4YouTopicsFragment.mTopicCardAdapter = topicCardAdapter;
                    UserPreferences userPreferences = just4YouTopicsFragment.mUserPreferences;
                    List<String> list = just4YouTopicsFragment.mTopics;
                    topicCardAdapter.preferences = userPreferences;
                    topicCardAdapter.topics = list;
                    // The adapter gets the whole map, so each card can look up its own topic's
                    // results by name.
                    topicCardAdapter.searchResultMap = map;
                    topicCardAdapter.notifyDataSetChanged();
                    just4YouTopicsFragment.mRecyclerView.setAdapter(just4YouTopicsFragment.mTopicCardAdapter);
                }
            }
        } else {
            Resource.Status status3 = Resource.Status.ERROR;
            if (status == status3) {
                StringBuilder builder = new StringBuilder().append("onViewCreated: error! message: ");
                builder.append(resource.message);
                Log.e(just4YouTopicsFragment.TAG, builder.toString());
                just4YouTopicsFragment.switchProgressBar(Boolean.FALSE);
            } else if (status == Resource.Status.LOADING) {
                // LOADING arrives from both the first load and a swipe refresh; only the swipe
                // case skips the bar.
                Log.d(just4YouTopicsFragment.TAG, "onViewCreated: loading!");
                if (!just4YouTopicsFragment.mSwipeRefreshLayout.isRefreshing()) {
                    just4YouTopicsFragment.switchProgressBar(Boolean.TRUE);
                }
            }
        }
    }
}
