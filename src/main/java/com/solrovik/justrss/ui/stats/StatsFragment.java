package com.solrovik.justrss.ui.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;

/**
 * Reading statistics: the category pie (CategoryFragment) above the subscriptions ranked by hits
 * (SubscriptionFragment), both declared in the layout, and the way to the topics.
 */
public class StatsFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showMainToolbarThenSetActionBar();
        setTitle(getString(R.string.stats));
        setSubTitle("");
        view.findViewById(R.id.stats_topics_btn).setOnClickListener(
                v -> getNavController().navigate(StatsFragmentDirections.openTopicsAction()));
    }
}
