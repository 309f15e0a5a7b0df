/*
 * Deletes one follow from the list screen. It logs a follow_delete analytics event with the topic
 * given at construction, then posts the removal by id to the view model's disk IO executor.
 */
package com.solrovik.justrss.ui.management.follow;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.model.Follow;

public final class FollowFragmentDeleteClickListener implements View.OnClickListener {
    public final FollowFragment fragment;
    public final String topic;
    public final Follow follow;

    public FollowFragmentDeleteClickListener(FollowFragment followFragment, String str, Follow follow) {
        this.fragment = followFragment;
        this.topic = str;
        this.follow = follow;
    }

    public final void onClick(View view) {
        FollowFragment followFragment = this.fragment;
        String str = this.topic;
        Follow follow = this.follow;
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(followFragment.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("topic", str);
        // The event is logged before the delete is queued, so it is recorded even if the
        // transaction later fails.
        instance.logEvent("follow_delete", bundle);
        FollowViewModel viewModel = followFragment.mViewModel;
        // Only follow.id is passed on, and FollowViewModelDeleteFollow performs the delete inside
        // a transaction off the main thread.
        viewModel.mAppExecutors.diskIO.execute(new FollowViewModelDeleteFollow(viewModel, follow.id));
    }
}
