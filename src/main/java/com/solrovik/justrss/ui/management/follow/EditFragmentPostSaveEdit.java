/*
 * Moves the save step onto the main thread by posting EditFragmentSaveEdit to the fragment's
 * main-thread executor, because that step uses the fragment's context and NavController.
 */
package com.solrovik.justrss.ui.management.follow;

import com.solrovik.justrss.model.Follow;

public final class EditFragmentPostSaveEdit implements Runnable {
    public final EditFragment fragment;
    public final Follow follow;

    public EditFragmentPostSaveEdit(EditFragment editFragment, Follow follow) {
        this.fragment = editFragment;
        this.follow = follow;
    }

    public final void run() {
        EditFragment editFragment = this.fragment;
        editFragment.mAppExecutors.mainThread.execute(new EditFragmentSaveEdit(editFragment, this.follow));
    }
}
