/*
 * Hosts a two-tab search screen for one query string: a story tab and a subscription tab, each a
 * child fragment that receives the query as its "query" argument. onCreate reads the query from
 * the navigation arguments on first creation and logs it to Firebase Analytics. After recreation
 * it reads the query from saved state, which onSaveInstanceState writes under the same key.
 * onCreateView sets the toolbar title and builds the pager adapter, which creates each tab
 * fragment once and caches it in a field of this fragment. Shared-axis transitions are set only
 * when the shared subscription view model is not in two-pane mode.
 */
package com.solrovik.justrss.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.transition.MaterialSharedAxis;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;

import java.util.HashMap;

public class SearchFragment extends BaseFragment {
    public String mQuery;
    public ViewPager mViewPager;
    public SearchPagerAdapter mPagerAdapter;

    public SearchStoryFragment mSearchStoryFragment;
    public SearchSubscriptionFragment mSearchSubscriptionFragment;

    public SubscriptionViewModel mSubscriptionViewModel;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup ViewModel
        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);

        // Setup Transition
        if (!mSubscriptionViewModel.mTwoPane) {
            // Z-axis transitions: forward when entering, backward when returning, both lasting the
            // transition_duration integer resource.
            MaterialSharedAxis enter = new MaterialSharedAxis(MaterialSharedAxis.Z, true);
            enter.setDuration(getResources().getInteger(R.integer.transition_duration));
            setEnterTransition(enter);

            MaterialSharedAxis returnT = new MaterialSharedAxis(MaterialSharedAxis.Z, false);
            returnT.setDuration(getResources().getInteger(R.integer.transition_duration));
            setReturnTransition(returnT);
        }

        // Retrieve arguments
        if (savedInstanceState == null) {
            // Arguments are read only on first creation, so the search is logged once and not
            // again after recreation. A missing or null "query" throws IllegalArgumentException.
            Bundle arguments = getArguments();
            HashMap map = new HashMap();
            arguments.setClassLoader(SearchFragment.class.getClassLoader());
            if (!arguments.containsKey("query")) {
                throw new IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue");
            }
            String query = arguments.getString("query");
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            map.put("query", query);
            mQuery = (String) map.get("query");

            // Log event to Firebase analytics.
            Bundle bundle = new Bundle();
            bundle.putString("search_term", mQuery);
            // The event is named "subscription_search" and carries the query as its "search_term"
            // parameter.
            FirebaseAnalytics.getInstance(getContext()).logEvent("subscription_search", bundle);
        } else {
            // Bundle.getString returns null for an absent key, so mQuery is null if the state held
            // no query.
            mQuery = savedInstanceState.getString("query");
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        showMainToolbarThenSetActionBar();

        setTitle(getString(R.string.search_beta));
        setSubTitle("");

        // The child fragment manager ties the tab fragments to this fragment, so they are saved
        // and restored with it.
        mPagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        mViewPager = view.findViewById(R.id.search_pager);
        mViewPager.setAdapter(mPagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.search_tab_layout);
        tabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the key that onCreate reads back when savedInstanceState is non-null.
        outState.putString("query", mQuery);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position is already
     * attached to the manager; the cached fields return the same instance if it asks again.
     */
    public class SearchPagerAdapter extends FragmentPagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * The field initializer calls the outer getString, so the adapter can only be built while
         * this fragment is attached to a context. Index 0 is the story tab and index 1 the
         * subscription tab, matching getItem.
         */
        public final String[] tabTitles = new String[] {
                getString(R.string.search_tab_story),
                getString(R.string.search_tab_subscription)
        };

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 gives the subscription tab and any other position, including 0, gives the
            // story tab. Each tab is created once with the mQuery of that moment, so a later
            // change to mQuery does not reach an existing tab.
            if (position == 1) {
                if (mSearchSubscriptionFragment == null) {
                    SearchSubscriptionFragment fragment = new SearchSubscriptionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("query", mQuery);
                    fragment.setArguments(bundle);
                    mSearchSubscriptionFragment = fragment;
                }
                return mSearchSubscriptionFragment;
            } else {
                if (mSearchStoryFragment == null) {
                    SearchStoryFragment fragment = new SearchStoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("query", mQuery);
                    fragment.setArguments(bundle);
                    mSearchStoryFragment = fragment;
                }
                return mSearchStoryFragment;
            }
        }

        @Override
        public int getCount() {
            // Two pages, matching the two entries in tabTitles, so getPageTitle stays in range.
            return 2;
        }
    }
}
