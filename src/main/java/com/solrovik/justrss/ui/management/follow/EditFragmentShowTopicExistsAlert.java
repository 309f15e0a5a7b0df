/*
 * Shows the topic-already-exists message in the editor's alert view; EditFragmentUpsertFollow
 * posts it to the main thread because it touches a view.
 */
package com.solrovik.justrss.ui.management.follow;

import com.solrovik.justrss.alpha.R;

public final class EditFragmentShowTopicExistsAlert implements Runnable {
    public final EditFragment fragment;

    public EditFragmentShowTopicExistsAlert(EditFragment editFragment) {
        this.fragment = editFragment;
    }

    public final void run() {
        EditFragment editFragment = this.fragment;
        editFragment.mAlertView.setText(editFragment.getString(R.string.alert_topic_exists));
    }
}
