/*
 * Shows the user's followings as a row of checkable chips and the stories of the selected
 * following in a RecyclerView. onCreate fetches the view models, and onCreateView inflates the
 * layout and attaches FollowingsLoadingObserver, which drives the rest of the loading. The search
 * box filters the chips, and checking a chip feeds the chip id back into
 * FollowingsViewModel.setSelectedFollowing. On destroy the fragment resets the entry state and
 * hands a copy of the viewed entries to a disk-thread runnable. The chip strip's scroll offset
 * goes through the saved-state bundle under the keys "scroll_x" and "scroll_y".
 */
package com.solrovik.justrss.ui.followings;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;
import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.management.follow.FollowViewModel;
import com.solrovik.justrss.ui.story.StoryViewModel;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FollowingsFragment extends BaseFragment implements StoryAdapter.InteractionListener {

    public FollowingsViewModel mViewModel;
    public FollowViewModel mFollowViewModel;
    public SubscriptionViewModel mSubscriptionViewModel;
    public AppExecutors mAppExecutors;
    public UserPreferences mUserPreferences;
    @Nullable
    public RecyclerView mRecyclerView;

    public StoryViewModel mStoryViewModel;
    public HorizontalScrollView mChipsScrollView;
    public ChipGroup mChipGroup;

    /**
     * Full list that the search filter narrows; this class reads it but never assigns it.
     */
    public List<Follow> mFollowings;

    // instance state
    public int mScrollX, mScrollY;


    public FollowingsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These two models come from this fragment's own provider and so are tied to this
        // fragment, while the subscription and story models come from mActivityViewModelProvider.
        mViewModel = new ViewModelProvider(this).get(FollowingsViewModel.class);
        mFollowViewModel = new ViewModelProvider(this).get(FollowViewModel.class);
        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);

        mStoryViewModel = mActivityViewModelProvider.get(StoryViewModel.class);
        // getContext() is available from onCreate onward, because the fragment is already attached
        // by then.
        mUserPreferences = new UserPreferences(getContext());

        mAppExecutors = new AppExecutors();

        // Without this call onCreateOptionsMenu is never invoked, and the search and add items
        // never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followings, container, false);

        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.followings_refresh_layout);
        View followingsLayout = view.findViewById(R.id.followings_layout);
        mRecyclerView = view.findViewById(R.id.followings_recyclerView);

        mChipsScrollView = view.findViewById(R.id.followings_chips_scroll);
        // A stored offset is applied only when both values are zero or greater.
        // onViewStateRestored stores -1 when the bundle lacks a key, so a missing value leaves the
        // strip at its current scroll.
        if (mScrollX > -1 && mScrollY > -1) {
            mChipsScrollView.setScrollX(mScrollX);
            mChipsScrollView.setScrollY(mScrollY);
        }

        mChipGroup = view.findViewById(R.id.followings_group);

        // Tied to the view lifecycle, so the observer is dropped with the view and never touches a
        // refresh layout from an earlier view. Once no subscription is loading, it starts observing
        // the followings and the selected one, which load the stories.
        mSubscriptionViewModel.mLiveLoadingSubscriptionSet.observe(getViewLifecycleOwner(),
                new FollowingsLoadingObserver(this, refreshLayout, followingsLayout));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Display the toolbar.
        showMainToolbarThenSetActionBar();

        setTitle(getString(R.string.navigation_drawer_follow));
        setSubTitle("");

        // The screen stays awake while this view is shown only when the user preference asks for
        // it.
        view.setKeepScreenOn(mUserPreferences.getKeepScreenOn());
    }

    @Override
    public void onDestroy() {
        // The view model can outlive this fragment, so the map is replaced here. Afterwards the
        // comparator sees every entry as having no recorded state.
        mViewModel.mEntryState = new HashMap<>();

        // Update the viewed entries in the background.
        FollowingsViewModel viewModel = mViewModel;
        // The set is copied on the main thread, so the background runnable iterates a snapshot
        // that later additions to mViewedEntries cannot change.
        Set<Entry> viewedEntries = new HashSet<>(viewModel.mViewedEntries);
        viewModel.mAppExecutors.diskIO.execute(new MarkViewedRunnable(viewModel, viewedEntries));
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mChipsScrollView != null) {
            int scrollX = mChipsScrollView.getScrollX();
            int scrollY = mChipsScrollView.getScrollY();
            // These keys must match the ones read in onViewStateRestored. The block is skipped
            // before onCreateView has set mChipsScrollView.
            outState.putInt("scroll_x", scrollX);
            outState.putInt("scroll_y", scrollY);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // -1 is the fallback when a key is absent, and onCreateView treats it as "do not
            // scroll".
            mScrollX = savedInstanceState.getInt("scroll_x", -1);
            mScrollY = savedInstanceState.getInt("scroll_y", -1);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.followings, menu);

        MenuItem searchItem = menu.findItem(R.id.following_filter);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.filter_topics));

        // Disable max width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the default handling; all filtering happens as
                // the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // -1 stands for no selection, so no rebuilt chip gets checked unless a following
                // is selected.
                long selectedFollowId = -1;
                if (mViewModel.getSelectedFollowing() != null && mViewModel.getSelectedFollowing().getValue() != null) {
                    selectedFollowId = mViewModel.getSelectedFollowing().getValue().id;
                }

                // A blank query redraws the full list. A non-blank query keeps follows whose
                // display text contains it, ignoring case. For example, "tech" keeps "FinTech
                // News". With a non-blank query and an empty or null mFollowings, the chips stay
                // as they are.
                if (Utils.isBlankString(query)) {
                    showChips(mFollowings, selectedFollowId);
                } else if (Utils.isNotBlankString(query) && Utils.isNotEmpty(mFollowings)) {
                    List<Follow> follows = new ArrayList<>(mFollowings.size());
                    for (Follow follow : mFollowings) {
                        String display = follow.display;
                        // Follows with a blank display are never matched. Lowercasing uses the
                        // default locale.
                        if (Utils.isNotBlankString(display) && display.toLowerCase().contains(query.toLowerCase())) {
                            follows.add(follow);
                        }
                    }
                    showChips(follows, selectedFollowId);
                }

                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.following_add) {
            // The count of follows is read on the disk thread: the editor opens below the limit.
            mAppExecutors.diskIO.execute(new CheckFollowCountRunnable(this));
            return true;
        } else {
            return false;
        }
    }

    public final void displayStories(List<Entry> entries, UserPreferences preferences) {
        // The icon map is read from the live data's current value and handed to the adapter as is.
        final Map<Long, Bitmap> iconMap = mSubscriptionViewModel.getLiveIconMap().getValue();
        // Stories that arrive before the view exists or after the fragment is detached are
        // dropped.
        if (mRecyclerView == null || getContext() == null) {
            return;
        }

        // Setup the recyclerview adapter.
        StoryAdapter adapter = new StoryAdapter(getContext(), this);
        adapter.preferences = preferences;
        adapter.iconMap = iconMap;
        adapter.entries = entries;
        adapter.notifyDataSetChanged();

        mRecyclerView.setAdapter(adapter);
    }

    public final void showChips(List<Follow> follows, long selected) {
        // Clear chip group.
        mChipGroup.removeAllViews();

        if (Utils.isNotEmpty(follows)) {
            for (int i = 0; i < follows.size(); i++) {
                Follow follow = follows.get(i);
                String topic = follow.topic;

                ChipDrawable chipDrawable = ChipDrawable.createFromAttributes(getContext(),
                        null, 0, R.style.Widget_MaterialComponents_Chip_Entry);
                Chip chip = new Chip(getContext(), null);
                // The chip id is the follow id cast to int. The same id comes back through
                // onCheckedChanged to setSelectedFollowing, which matches it against long follow
                // ids, so the ids must fit in an int.
                chip.setId((int) follow.id);
                chip.setChipDrawable(chipDrawable);

                int fontSize = mUserPreferences.getFontSize();
                // Font size 1, 2 and 3 give 16, 20 and 22 sp. Any other value keeps the size from
                // the chip style.
                switch (fontSize) {
                    case 1:
                        chip.setTextSize(16f);
                        break;
                    case 2:
                        chip.setTextSize(20f);
                        break;
                    case 3:
                        chip.setTextSize(22f);
                        break;
                }

                chip.setText(follow.display);

                // Enable TooltipText
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    chip.setTooltipText(follow.display);
                }

                chip.setEllipsize(TextUtils.TruncateAt.END);
                chip.setCheckable(true);
                // Disable close icon.
                chip.setCloseIconVisible(false);
                chip.setClickable(true);
                // words wins over regex when both are set; with neither set, the chip keeps the
                // style's background.
                if (follow.words) {
                    chip.setChipBackgroundColorResource(R.color.colorWords);
                } else if (follow.regex) {
                    chip.setChipBackgroundColorResource(R.color.colorRegex);
                }
                // The current selection is rechecked whenever the chips are rebuilt, for example
                // after filtering.
                if (follow.id == selected) {
                    chip.setChecked(true);
                }
                mChipGroup.addView(chip);
            }
        }

        // Override onCheckedChange.
        mChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                mViewModel.setSelectedFollowing(checkedId);
            }
        });
    }


}
