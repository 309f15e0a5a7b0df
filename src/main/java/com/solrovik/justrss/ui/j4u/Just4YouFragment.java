/*
 * Fragment showing two swipeable tabs, topics and stories, in a ViewPager bound to a TabLayout.
 * The layout is inflated in onCreateView, and the pager and tabs are wired in onViewCreated once
 * the views exist. Tab pages are created lazily by the inner pager adapter.
 */
package com.solrovik.justrss.ui.j4u;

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
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;

/**
 * Hosts the two Just-for-you tabs: recommended topics with their stories, and stories by score.
 * Both tabs open a story through this destination's openStoryAction.
 */
public class Just4YouFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_just4u, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here, after inflation, because they do not exist before onCreateView
        // returns.
        ViewPager viewPager = view.findViewById(R.id.just4u_pager);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than the activity's.
        viewPager.setAdapter(new Just4YouPagerAdapter(getChildFragmentManager()));
        ((TabLayout) view.findViewById(R.id.just4u_tab_layout)).setupWithViewPager(viewPager);
    }

    public class Just4YouPagerAdapter extends FragmentPagerAdapter {
        /**
         * getString runs when the adapter is built, so the fragment must be attached at that
         * point. The length of this array fixes the tab count at 2.
         */
        public final String[] tabTitles = {getString(R.string.just4u_topics), getString(R.string.just4u_stories)};

        public Just4YouPagerAdapter(@NonNull FragmentManager fm) {
            // Only the page shown is resumed, so only its options menu is shown.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the topics tab and any other position gives the stories tab. A new
            // instance is returned because FragmentPagerAdapter calls getItem only when it holds
            // no fragment for that position.
            return position == 0 ? new Just4YouTopicsFragment() : new Just4YouStoriesFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Shares the index with getItem, so position 0 is titled topics and 1 stories.
            return tabTitles[position];
        }
    }
}
