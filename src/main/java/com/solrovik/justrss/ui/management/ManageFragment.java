/*
 * Hosts a five-tab pager for subscription management (add, popular, manage, label, follow) under
 * the main toolbar, and keeps the selected tab index in mPosition. onCreate takes that index from
 * the navigation arguments on first creation, or from saved state after a recreation.
 * onViewCreated opens the pager on that page and gives the toolbar that tab's title, and the page
 * listener keeps mPosition and the title in step as the user swipes. The inner adapter creates
 * each tab's child fragment at most once per ManageFragment and keeps it in the public fields.
 */
package com.solrovik.justrss.ui.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.management.add.AddSubscriptionSearchFragment;
import com.solrovik.justrss.ui.management.follow.FollowFragment;
import com.solrovik.justrss.ui.management.label.LabelsFragment;
import com.solrovik.justrss.ui.management.manage.SubscriptionsFragment;
import com.solrovik.justrss.ui.management.popular.PopularCategoryFragment;

import java.util.HashMap;

public class ManageFragment extends BaseFragment {

    /**
     * Selected tab index, 0 to 4 in tabTitles order; it is updated on every page change so that
     * saved state reopens the same tab.
     */
    public int mPosition;

    /**
     * Child fragments cached by ManagePagerAdapter.getItem; each stays null until its tab is first
     * requested.
     */
    public SubscriptionsFragment mSubscriptionsFragment;
    public PopularCategoryFragment mPopularCategoryFragment;
    public AddSubscriptionSearchFragment mSearchFragment;
    public LabelsFragment mLabelsFragment;
    public FollowFragment mFollowFragment;

    public ManageFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // read the position from the navigation arguments
            Bundle arguments = getArguments();
            HashMap map = new HashMap<>();
            // Set before reading so the bundle can unpack values whose classes come from this
            // app's class loader.
            arguments.setClassLoader(ManageFragmentArgs.class.getClassLoader());
            if (arguments.containsKey("position")) {
                map.put("position", arguments.getInt("position"));
            }
            mPosition = (Integer) map.get("position");
        } else {
            // Read under the same "position" key that onSaveInstanceState writes; 2, the Manage
            // tab, is used when the key is absent.
            mPosition = savedInstanceState.getInt("position", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("position", mPosition);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ManagePagerAdapter adapter =
            new ManagePagerAdapter(getChildFragmentManager());

        ViewPager viewPager = view.findViewById(R.id.manage_viewpager);
        viewPager.setAdapter(adapter);
        // Must come after setAdapter, because the pager has no pages to select before then.
        viewPager.setCurrentItem(mPosition);

        // show main toolbar
        showMainToolbarThenSetActionBar();

        // set fragment title accordingly based on current item position
        String fragmentTitle = adapter.tabTitles[mPosition];
        ((Toolbar) requireActivity().findViewById(R.id.main_toolbar)).setTitle(fragmentTitle);
        // Clears the subtitle so that only the tab title shows.
        setSubTitle("");

        // update the fragment title when viewpager page changes
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                String fragmentTitle = adapter.tabTitles[position];
                ((Toolbar) requireActivity().findViewById(R.id.main_toolbar)).setTitle(fragmentTitle);
                setSubTitle("");
                // Keeping mPosition current here lets onSaveInstanceState and a rebuilt view
                // return to the last viewed tab.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) { }

        });

        TabLayout tabLayout = view.findViewById(R.id.manage_tab_layout);
        // The tabs take their labels from getPageTitle, so they match the toolbar titles, which
        // come from the same tabTitles array.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * ManageFragment Child ViewPager Adapter
     */
    public class ManagePagerAdapter extends FragmentStatePagerAdapter {

        // tab titles
        public final String[] tabTitles;

        {
            // Runs as an instance initializer, before the constructor body. getString needs the
            // outer fragment to be attached, which holds because the adapter is only built in
            // onViewCreated. The array order fixes both the tab order and the positions used in
            // getItem.
            tabTitles = new String[]{
                    getString(R.string.add),
                    getString(R.string.popular),
                    getString(R.string.manage),
                    getString(R.string.label),
                    getString(R.string.follow)
            };
        }

        public ManagePagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior the pager tells pages about their visibility through
            // setUserVisibleHint instead of limiting the lifecycle of off-screen pages.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public int getCount() {
            // Five pages, one per title.
            return tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each case creates its fragment into the outer field on the first call and returns
            // that same instance on later calls. default shares the branch with case 2, so any
            // position outside 0 to 4, such as 7, yields the subscriptions fragment.
            switch (position) {
                case 0: // Add
                    if (mSearchFragment == null)
                        mSearchFragment = new AddSubscriptionSearchFragment();
                    return mSearchFragment;
                case 1: // Popular
                    if (mPopularCategoryFragment == null)
                        mPopularCategoryFragment = new PopularCategoryFragment();
                    return mPopularCategoryFragment;
                case 2: // Manage
                default:
                    if (mSubscriptionsFragment == null)
                        mSubscriptionsFragment = new SubscriptionsFragment();
                    return mSubscriptionsFragment;
                case 3: // Label
                    if (mLabelsFragment == null)
                        mLabelsFragment = new LabelsFragment();
                    return mLabelsFragment;
                case 4: // Follow
                    if (mFollowFragment == null)
                        mFollowFragment = new FollowFragment();
                    return mFollowFragment;
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
