/*
 * Shows a swipeable pager of story pages over the paged entry list kept in StoryViewModel, opening
 * at the stored position and popping back to the caller destination when there is no list or no
 * valid entry. Selecting a page logs a swipe event, stores the new position and entry in
 * StoryViewModel, rebuilds the options menu and records the entry as viewed. Viewing an unread
 * entry sends title and link tracking events, optionally records reading statistics, sets its read
 * flag and adds its id to a set. On pause that set is handed to a task on the disk executor. Each
 * page fragment gets only the caller and its position as arguments.
 */
package com.solrovik.justrss.ui.story;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.paging.PagedList;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.tracking.FirebaseTrackingManager;
import com.solrovik.justrss.ui.UpsertReadingLog;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.util.Utils;

import java.util.HashSet;
import java.util.Set;

public class StoryFragment extends BaseFragment {

    public final String TAG = StoryFragment.class.getSimpleName();

    public PagedListStoryAdapter mPagedAdapter;
    public ViewPager mViewPager;
    public SubscriptionViewModel mSubscriptionViewModel;
    public StoryViewModel mStoryViewModel;
    /**
     * Navigation destination id that popBackStack returns to, also passed to every page fragment.
     */
    public int mCaller;
    public UserPreferences mUserPreferences;
    /**
     * Ids of entries marked read while this fragment is shown; onPause hands them to the
     * disk-executor task.
     */
    public Set<Long> mReadIdSet = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the generated args class throws IllegalArgumentException when "caller"
        // is missing, and the fallback getInt then yields 0. On recreation the id is read straight
        // from the arguments bundle.
        if (savedInstanceState == null) {
            try {
                mCaller = StoryFragmentArgs.fromBundle(getArguments()).getCaller();
            } catch (IllegalArgumentException e) {
                mCaller = getArguments().getInt("caller");
            }
        } else {
            mCaller = getArguments().getInt("caller");
        }

        mUserPreferences = new UserPreferences(getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the action bar title and subtitle so none shows over the story pages.
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setSubtitle("");
        return view;
    }

    @Override
    public void onPause() {
        // The task is only scheduled when at least one entry was viewed.
        if (Utils.isNotEmpty(mReadIdSet)) {
            // The update runs on the disk executor, so onPause does not wait for the disk write.
            mSubscriptionViewModel.mAppExecutors.diskIO.execute(new StoryFragmentMarkReadRunnable(this));
        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("caller", mCaller);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);
        mStoryViewModel = mActivityViewModelProvider.get(StoryViewModel.class);

        // viewpager for story view
        mViewPager = view.findViewById(R.id.story_pager);
        // The child fragment manager makes the page fragments belong to this fragment.
        mPagedAdapter = new PagedListStoryAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagedAdapter);
        PagedList<Entry> entries = mStoryViewModel.mPagedEntries;
        // With no entries there is nothing to page through, so it pops back to the caller;
        // inclusive false keeps the caller itself on the stack.
        if (entries == null || entries.size() == 0) {
            getNavController().popBackStack(mCaller, false);
            return;
        }

        int position = mStoryViewModel.mPosition;
        Entry entry = mStoryViewModel.mEntry;
        if (position < 0 && entry == null) {
            getNavController().popBackStack(mCaller, false);
            return;
        }

        Entry tmpEntry = null;
        // The bounds check avoids an IndexOutOfBoundsException; a slot the paged list has not
        // loaded yet also comes back as null.
        if (position < entries.size()) {
            tmpEntry = entries.get(position); // Test if position is correct
        }
        // If the stored position no longer holds the stored entry, the entry is searched for
        // instead. For example, an entry that moved from index 5 to 3 gives indexOf 3, which
        // becomes the new position.
        if (null == tmpEntry || entry.generatedId != tmpEntry.generatedId) {
            //Something happened, fix
            position = entries.indexOf(entry);
            if (position >= 0) {
                mStoryViewModel.mPosition = position;
            } else {
                getNavController().popBackStack(mCaller, false);
            }
        }

        // The list is set and the adapter notified before setCurrentItem, so the pager knows the
        // page count when it jumps.
        mPagedAdapter.entries = entries;
        mPagedAdapter.notifyDataSetChanged();

        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, false);
        }

        // Because the listener is added after the initial jump, that jump logs no swipe event; the
        // first page is tracked from getItem instead.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "swipe_story");
                FirebaseAnalytics.getInstance(getContext()).logEvent("app_op", bundle);

                // A page whose entry is not loaded yet leaves the shared state unchanged.
                Entry entry = mPagedAdapter.getCurrentEntry(position);
                if (null != entry) {
                    mStoryViewModel.mPosition = position;
                    mStoryViewModel.mEntry = entry;
                    mStoryViewModel.mRelatedEntries = null;
                    getActivity().invalidateOptionsMenu();
                    viewPointTracking(entry);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does nothing for entries already flagged read, so each entry is tracked at most once even
     * though both getItem and onPageSelected call this. Statistics are recorded only when both the
     * stats-enabled and stats-switch preferences are true.
     */
    private void viewPointTracking(Entry entry) {
        if (null == entry || entry.isRead) return;

        FirebaseTrackingManager.viewStoryTitleTracking(getContext(), entry.title);
        FirebaseTrackingManager.viewStoryUrlTracking(getContext(), entry.link);

        if (mUserPreferences.getStatsEnabled() && mUserPreferences.getStatsSwitch()) {
            mSubscriptionViewModel.addStatsJob(entry, 1);
            SubscriptionViewModel viewModel = mSubscriptionViewModel;
            viewModel.mAppExecutors.diskIO.execute(new UpsertReadingLog(viewModel, 1, entry));
            mSubscriptionViewModel.upsertSubscriptionHits(entry.subscriptionId);
        }

        // Setting the flag on the list's own entry object is what stops a second call for the same
        // entry from tracking it again.
        entry.isRead = true;
        Log.d(TAG, "setRead: " + entry.generatedId);

        mReadIdSet.add(entry.generatedId);
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach RESUMED; neighbouring
     * pages stay STARTED. The state adapter keeps the saved state of off-screen pages rather than
     * their fragments.
     */
    public class PagedListStoryAdapter extends FragmentStatePagerAdapter {
        public PagedList<Entry> entries;

        public PagedListStoryAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return Utils.isEmpty(entries) ? 0 : entries.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (entries != null) {
                Entry entry = entries.get(position);
                // loadAround asks the paged list to load entries near this position, so
                // neighbouring pages have data when swiped to.
                entries.loadAround(position);
                // only the page currently shown counts as viewed
                if (entry != null && mStoryViewModel.mPosition == position) {
                    viewPointTracking(entry);
                }
            }

            Fragment fragment = new StoryPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("caller", mCaller);
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Entry getCurrentEntry(int position) {
            // Returns null when the list is empty or the slot is not loaded yet.
            return Utils.isEmpty(entries) ? null : entries.get(position);
        }
    }
}
