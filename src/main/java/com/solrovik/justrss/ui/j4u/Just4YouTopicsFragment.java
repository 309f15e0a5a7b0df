/*
 * Shows recommended topics as cards in an outer RecyclerView, and each card holds an inner
 * RecyclerView of that topic's stories. Just4YouViewModel.update loads a topic-to-SearchResult map
 * into mResult. On success, the observer builds a fresh TopicCardAdapter and sizes two per-topic
 * arrays: the inner views and their saved layout states. Both arrays are indexed by a topic's
 * position in mTopics. Inner scroll positions are captured on openStory and onSaveInstanceState,
 * and they are restored whenever a card binds. openStory marks an unread entry read, tracks it,
 * optionally records stats, then hands the entry and related ids to StoryViewModel and navigates.
 */
package com.solrovik.justrss.ui.j4u;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrovik.justrss.Resource.Status;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.tracking.FirebaseTrackingManager;
import com.solrovik.justrss.ui.UpsertReadingLog;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.search.SearchResult;
import com.solrovik.justrss.ui.story.StoryViewModel;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Just4YouTopicsFragment extends BaseFragment implements TopicStoryAdapter.InteractionListener {
    public final String TAG = Just4YouTopicsFragment.class.getSimpleName();
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public TopicCardAdapter mTopicCardAdapter;
    public SubscriptionViewModel mSubscriptionViewModel;
    public StoryViewModel mStoryViewModel;
    public Just4YouViewModel mViewModel;
    public StoryUIUtils mStoryUIUtils;
    /**
     * Built from the map's key set, so topics are distinct and each gets its own index. That index
     * is the key into both arrays below.
     */
    public List<String> mTopics;
    /**
     * One saved inner layout-manager state per topic index. A slot stays null until a state has
     * been captured for that topic.
     */
    public Parcelable[] mInnerRecyclerViewStates;
    /**
     * The inner RecyclerView currently bound to each topic index, or null when no card for that
     * topic is registered.
     */
    public RecyclerView[] mInnerRecyclerViews;
    public UserPreferences mUserPreferences;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_just4u_topics, container, false);
    }

    @Override
    public void onViewStateRestored(Bundle inState) {
        super.onViewStateRestored(inState);
        if (inState != null) {
            // Reads the array stored under "states" by onSaveInstanceState. The SUCCESS handler
            // keeps it only if its length still equals the number of topics, otherwise it starts
            // empty.
            mInnerRecyclerViewStates = inState.getParcelableArray("states");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStoryUIUtils = new StoryUIUtils(getContext());
        mViewModel = new ViewModelProvider(this).get(Just4YouViewModel.class);
        mSubscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        mStoryViewModel = mActivityViewModelProvider.get(StoryViewModel.class);
        mUserPreferences = new UserPreferences(getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.just4u, menu);
    }



    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_refresh:
                // update may just re-emit the cached map instead of loading when called soon after
                // the previous load.
                mViewModel.update();
                return true;
            default:
                return false;
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        // Captures the current inner scroll positions into the array before storing it under the
        // same key that onViewStateRestored reads.
        bundle.putParcelableArray("states", saveInnerRecyclerViewStates());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        showMainToolbarThenSetActionBar();
        setTitle(getString(R.string.navigation_drawer_just4u));
        setSubTitle("");

        mSwipeRefreshLayout = view.findViewById(R.id.just4u_swiperefresh);
        mRecyclerView = view.findViewById(R.id.just4u_recycler_view);
        // Pull-to-refresh goes through the same throttled update as the menu item.
        mSwipeRefreshLayout.setOnRefreshListener(() -> mViewModel.update());

        // The adapter survives view recreation. Only the first view creates the result holder and
        // starts a load; later views reattach the adapter, and every view observes the result.
        if (mTopicCardAdapter == null) {
            // mResult is created and a load started only when the view model has no result holder
            // yet. update must come after the assignment because a throttled update writes
            // straight to mResult.
            if (mViewModel.mResult == null) {
                mViewModel.mResult = new MediatorLiveData<>();
                mViewModel.update();
            }
        } else {
            mRecyclerView.setAdapter(mTopicCardAdapter);
        }

        mViewModel.mResult.observe(getViewLifecycleOwner(), res -> {
                switchProgressBar(res.status == Status.LOADING);
                switch (res.status) {
                    case SUCCESS:
                        Map<String, SearchResult> searchResultMap = res.data;
                        if (searchResultMap != null) {
                            // The map's key-set iteration order fixes both the card order and each
                            // topic's array index.
                            mTopics = new ArrayList<>(searchResultMap.keySet());
                            // One saved state and one inner RecyclerView per topic
                            if (mInnerRecyclerViewStates == null || mInnerRecyclerViewStates.length != mTopics.size()) {
                                mInnerRecyclerViewStates = new Parcelable[mTopics.size()];
                            }
                            // Rebuilt on every success because the new adapter binds new holders,
                            // which register themselves again as they bind.
                            mInnerRecyclerViews = new RecyclerView[mTopics.size()];
                            // Each success replaces the adapter rather than updating the old one,
                            // so all cards rebind from the new map.
                            mTopicCardAdapter = new TopicCardAdapter();
                            mTopicCardAdapter.searchResultMap = searchResultMap;
                            mTopicCardAdapter.topics = mTopics;
                            mTopicCardAdapter.preferences = mUserPreferences;
                            mTopicCardAdapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(mTopicCardAdapter);
                        }
                        break;
                    case ERROR:
                        break;
                    case LOADING:
                    default:
                        break;
                }
        });
    }

    /**
     * A recycled inner RecyclerView may still be stored under another topic. Every slot holding it
     * is cleared before it is stored under this topic, so no view sits under two topics. For
     * example, if view V served topic 0 and now binds topic 5, slot 0 becomes null and slot 5
     * becomes V.
     */
    private void registerInnerRecyclerView(String topic, RecyclerView recyclerView) {
        for (int i = 0; i < mInnerRecyclerViews.length; i++) {
            if (mInnerRecyclerViews[i] == recyclerView) {
                mInnerRecyclerViews[i] = null;
            }
        }
        mInnerRecyclerViews[mTopics.indexOf(topic)] = recyclerView;
    }

    /**
     * Same rules as the stories list. A refresh already in progress leaves the list visibility
     * alone, and any non-loading state stops the spinner and shows the list.
     */
    public final void switchProgressBar(Boolean loading) {
        if (loading) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openStory(Entry entry, List<Long> relatedStoryIds) {
        // Before navigating, store entry.isRead
        if (!entry.isRead) {
            entry.isRead = true;
            mSubscriptionViewModel.setReadWithDiskIO(entry.subscriptionId, entry.id, true);
            FirebaseTrackingManager.viewStoryTitleTracking(getContext(), entry.title);
            FirebaseTrackingManager.viewStoryUrlTracking(getContext(), entry.link);
            // Stats are recorded only when both preferences are on. Together, the stats job, the
            // reading log written on the disk executor and the subscription hit count each record
            // one read.
            if (mUserPreferences.getStatsEnabled() && mUserPreferences.getStatsSwitch()) {
                mSubscriptionViewModel.addStatsJob(entry, 1);
                mSubscriptionViewModel.mAppExecutors.diskIO.execute(new UpsertReadingLog(mSubscriptionViewModel, 1, entry));
                mSubscriptionViewModel.upsertSubscriptionHits(entry.subscriptionId);
            }
        }

        long[] related = null;
        if (Utils.isNotEmpty(relatedStoryIds)) {
            Log.d(TAG, "openStory: related: " + relatedStoryIds.size());
            // Unboxes the ids into a primitive array. If the list is null or empty, related stays
            // null and that null is what the story screen receives.
            related = relatedStoryIds.stream().mapToLong(Long::longValue).toArray();
        }

        // The entry and related ids travel through the StoryViewModel instance rather than the
        // navigation arguments, which carry only the caller id.
        mStoryViewModel.mEntry = entry;
        mStoryViewModel.mRelatedEntries = related;
        Bundle args = new Bundle();
        // The caller id tells the story destination which screen opened it.
        args.putInt("caller", R.id.just4YouFragment);
        getNavController().navigate(R.id.openStoryAction, args);
        // Captures the inner scroll positions so cards can restore them when they bind again on
        // return.
        saveInnerRecyclerViewStates();
    }

    // Save recyclerView states for inner recyclerViews
    public final Parcelable[] saveInnerRecyclerViewStates() {
        // A slot keeps its older state when its view is null or the layout manager returns no
        // state. With no topics, the array is returned unchanged and may be null.
        if (Utils.isNotEmpty(mTopics)) {
            for (String topic : mTopics) {
                int position = mTopics.indexOf(topic);
                if (mInnerRecyclerViews[position] != null) {
                    Parcelable state = mInnerRecyclerViews[position].getLayoutManager().onSaveInstanceState();
                    if (state != null) {
                        mInnerRecyclerViewStates[position] = state;
                    }
                }
            }
        }
        // Returns the field itself, so the bundle in onSaveInstanceState receives this same array.
        return mInnerRecyclerViewStates;
    }

    /**
     * The observer assigns all three fields right after construction. No rows are reported until
     * topics is set.
     */
    public class TopicCardAdapter extends RecyclerView.Adapter {
        public List<String> topics;
        public UserPreferences preferences;
        public Map<String, SearchResult> searchResultMap;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every card inflates the same layout, and the holder type depends only on whether
            // that layout contains main_story_layout. Within one configuration, all cards
            // therefore get the same holder type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.just4u_topic_card, parent, false);
            if (view.findViewById(R.id.main_story_layout) != null) {
                return new LargeTopicCardViewHolder(view);
            } else {
                return new SmallTopicCardViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates subclasses of
            // TopicCardViewHolder.
            TopicCardViewHolder topicCardViewHolder = (TopicCardViewHolder) holder;
            if (Utils.isNotEmpty(topics)) {
                String topic = topics.get(position);
                SearchResult searchResult = searchResultMap.get(topic);
                topicCardViewHolder.bindItem(preferences, topic, searchResult);
            }
        }

        @Override
        public int getItemCount() {
            return Utils.isEmpty(topics) ? 0 : topics.size();
        }
    }

    public abstract class TopicCardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Explicit reference to the enclosing fragment for each holder.
         */
        public Just4YouTopicsFragment fragment = Just4YouTopicsFragment.this;
        public View view;
        public TextView topicView;
        public String topic;
        public RecyclerView recyclerView;

        public TopicCardViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            topicView = itemView.findViewById(R.id.just4u_topic_card_topic);
            this.recyclerView = itemView.findViewById(R.id.just4u_topic_card_recyclerView);
            // Fixed size lets the inner list skip relayout of the card when its adapter contents
            // change.
            this.recyclerView.setHasFixedSize(true);
        }

        /**
         * The base version only records the topic. Overrides must set it before restoring or
         * registering, because both look up the topic's index.
         */
        public void bindItem(UserPreferences preferences, String topic, SearchResult searchResult) {
            this.topic = topic;
        }

        // Restore its RecyclerView State
        public void restoreRecyclerViewState() {
            if ((mInnerRecyclerViewStates != null)) {
                // The topic's index in mTopics selects this card's saved state.
                int position = mTopics.indexOf(this.topic);
                Parcelable state = mInnerRecyclerViewStates[position];
                if (state != null) {
                    recyclerView.getLayoutManager().onRestoreInstanceState(state);
                }
            }
        }
    }

    /**
     * The ViewHolder is in charge of:
     *  1. Binds data to views.
     *  2. Creates listeners for views.
     */
    public class LargeTopicCardViewHolder extends TopicCardViewHolder {
        public ImageView thumbnailView, iconView;
        public TextView titleView, subscriptionView, authorView, dateView;
        public LargeTopicCardViewHolder(View view) {
            super(view);
            this.thumbnailView = view.findViewById(R.id.just4u_topic_card_main_story_thumbnail);
            this.titleView = view.findViewById(R.id.just4u_topic_card_main_story_title);
            this.iconView = view.findViewById(R.id.just4u_topic_card_main_story_icon);
            this.subscriptionView = view.findViewById(R.id.just4u_topic_card_main_story_subscription);
            this.authorView = view.findViewById(R.id.just4u_topic_card_main_story_author);
            this.dateView = view.findViewById(R.id.just4u_topic_card_main_story_date);
        }
        @Override
        public void bindItem(UserPreferences preferences, String topic, SearchResult searchResult) {
            // The topic is set first because restoreRecyclerViewState and
            // registerInnerRecyclerView below both find their slot through it.
            this.topic = topic;
            this.topicView.setText(topic);

            // Target size passed to displayStory for the lead story's thumbnail.
            int thumbnailWidth = 800;
            int thumbnailHeight = 480;
            List<SearchEntry> searchEntries1 = searchResult.searchEntries;
            List<Entry> entries1 = searchResult.entries;
            // The lead story takes its icon from searchEntries at index 0 and its content from
            // entries at index 0, so both lists must be non-empty.
            SearchEntry mainSearchEntry = searchEntries1.get(0);
            Entry mainEntry = entries1.get(0);

            mStoryUIUtils.displayStory(preferences.getDisplayImage(), preferences.getFontSize(),
                    mainSearchEntry.subscriptionIcon, mainEntry, this.thumbnailView,
                    thumbnailWidth, thumbnailHeight,
                    this.titleView, this.iconView, this.subscriptionView,
                    this.authorView, this.dateView);

            // Related ids are computed once per bind from the lead entry and the full entry list,
            // then captured by the card's click listener.
            List<Long> relatedStoryIds = mStoryUIUtils.getRelatedStoryIds(mainEntry, entries1);
            this.view.setOnClickListener(v -> openStory(mainEntry, relatedStoryIds));

            // The inner list appears only when both lists have a second element. For example,
            // three search entries and three entries give one lead story and two inner stories. If
            // either list has a single item, the card shows only the lead.
            if (searchEntries1.size() > 1 && entries1.size() > 1) {
                List<SearchEntry> subSearchEntryList = searchEntries1.subList(1, searchEntries1.size());
                if (Utils.isNotEmpty(subSearchEntryList)) {
                    Map<Long, Bitmap> iconMap = null;
                    if (Utils.isNotEmpty(subSearchEntryList)) {
                        // Keeps the first icon seen for each subscription, so later entries from
                        // the same subscription don't replace it. A subscriptionId that isn't a
                        // number makes parseLong throw.
                        iconMap = new HashMap<>();
                        for (SearchEntry subSearchEntry : subSearchEntryList) {
                            long subscriptionId = Long.parseLong(subSearchEntry.subscriptionId);
                            if (iconMap.get(subscriptionId) == null) {
                                iconMap.put(subscriptionId, subSearchEntry.subscriptionIcon);
                            }
                        }
                    }

                    // A sublist view starting at index 1 skips the lead story, which is already
                    // shown in the card's main area.
                    List<Entry> subEntryList = entries1.subList(1, entries1.size());
                    TopicStoryAdapter topicStoryAdapter = new TopicStoryAdapter(getContext(), Just4YouTopicsFragment.this);
                    topicStoryAdapter.preferences = preferences;
                    topicStoryAdapter.iconMap = iconMap;
                    topicStoryAdapter.entries = subEntryList;
                    topicStoryAdapter.notifyDataSetChanged();

                    // VISIBLE is set explicitly because a recycled holder may have had its inner
                    // list hidden by an earlier single-story topic.
                    this.recyclerView.setAdapter(topicStoryAdapter);
                    this.recyclerView.setVisibility(View.VISIBLE);
                    // Restore its RecyclerView State
                    restoreRecyclerViewState();
                    // Save inner recyclerViews
                    registerInnerRecyclerView(topic, recyclerView);
                }
            } else {
                // Hides the inner list when there is nothing beyond the lead story.
                this.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Card without a lead area. Every story of the topic goes into the inner list.
     */
    public class SmallTopicCardViewHolder extends TopicCardViewHolder {
        public SmallTopicCardViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindItem(UserPreferences preferences, String topic, SearchResult searchResult) {
            this.topic = topic;
            this.topicView.setText(topic);
            List<SearchEntry> searchEntryList = searchResult.searchEntries;
            // The inner list is set up only when the topic has search entries to supply icons.
            if (Utils.isNotEmpty(searchEntryList)) {
                Map<Long, Bitmap> iconMap = null;
                if (Utils.isNotEmpty(searchEntryList)) {
                    iconMap = new HashMap<>();
                    for (SearchEntry searchEntry : searchEntryList) {
                        // First icon per subscription wins. A non-numeric subscriptionId makes
                        // parseLong throw.
                        long subscriptionId = Long.parseLong(searchEntry.subscriptionId);
                        if (iconMap.get(subscriptionId) == null) {
                            iconMap.put(subscriptionId, searchEntry.subscriptionIcon);
                        }
                    }
                }

                // The full entry list is used here, since this card has no lead story to skip.
                List<Entry> entryList = searchResult.entries;
                TopicStoryAdapter topicStoryAdapter = new TopicStoryAdapter(getContext(), Just4YouTopicsFragment.this);
                topicStoryAdapter.preferences = preferences;
                topicStoryAdapter.iconMap = iconMap;
                topicStoryAdapter.entries = entryList;
                topicStoryAdapter.notifyDataSetChanged();
                this.recyclerView.setAdapter(topicStoryAdapter);
                // Restore its RecyclerView State
                restoreRecyclerViewState();
                // Save inner recyclerViews
                registerInnerRecyclerView(topic, recyclerView);
            }
        }
    }

}
