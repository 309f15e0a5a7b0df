/*
 * Finishes the add flow on the main thread after EditFragmentUpsertFollow has stored a new follow.
 * It logs a follow_add analytics event that carries the topic, then leaves the editor.
 */
package com.solrovik.justrss.ui.management.follow;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.model.Follow;

public final class EditFragmentLogFollowAdd implements Runnable {
    public final EditFragment fragment;
    public final Follow follow;

    public EditFragmentLogFollowAdd(EditFragment editFragment, Follow follow) {
        this.fragment = editFragment;
        this.follow = follow;
    }

    public final void run() {
        EditFragment editFragment = this.fragment;
        Follow follow = this.follow;
        String str = follow.topic;
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(editFragment.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("topic", str);
        instance.logEvent("follow_add", bundle);
        // The pop happens only here, so the editor stays open when the topic already exists,
        // because that path posts the alert instead.
        editFragment.getNavController().popBackStack();
    }
}
