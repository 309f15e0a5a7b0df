/*
 * Saves an edited follow. It hands the database work to the disk IO executor, logs a follow_edit
 * event with the topic, and closes the editor.
 */
package com.solrovik.justrss.ui.management.follow;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.model.Follow;

public final class EditFragmentSaveEdit implements Runnable {
    public final EditFragment fragment;
    public final Follow follow;

    public EditFragmentSaveEdit(EditFragment editFragment, Follow follow) {
        this.fragment = editFragment;
        this.follow = follow;
    }

    public final void run() {
        EditFragment editFragment = this.fragment;
        Follow follow = this.follow;
        // The transaction is submitted but not awaited, so the back stack is popped straight away,
        // before the write finishes.
        editFragment.mAppExecutors.diskIO.execute(new EditFragmentEditFollowInTransaction(editFragment, follow));
        String str = follow.topic;
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(editFragment.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("topic", str);
        instance.logEvent("follow_edit", bundle);
        editFragment.getNavController().popBackStack();
    }
}
