package com.solrovik.justrss.ui.followings;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.model.Follow;

/**
 * Queries the database on different thread when a different
 * follow is selected
 */
public final class SelectedFollowingObserver implements Observer {

  public final FollowingsFragment target;

  public SelectedFollowingObserver(FollowingsFragment target) {
    this.target = target;
  }


  /**
   * Clears the list and executes a runnable on the disk thread that
   * loads the Entry data from the database, either for all follows
   * or for the selected one.
   *
   * @param value the latest value from SelectedFollowing
   */
  @Override
  public final void onChanged(Object value) {
    // Runs on the main thread as a LiveData observer, so all database work is handed to the disk
    // executor.
    FollowingsFragment fragment = target;
    Follow follow = (Follow) value;
    RecyclerView mRecyclerView = fragment.mRecyclerView;
    if (mRecyclerView != null) {
      // Drops the previous follow's stories at once so they never show under the newly selected
      // follow while its entries load.
      mRecyclerView.setAdapter(null);
    }
    // Identity check: only the exact defaultFollow instance loads every entry; any other object,
    // even an equal one, loads by its id.
    if (follow == fragment.mViewModel.defaultFollow) {
      fragment.mAppExecutors.diskIO.execute(new LoadAllEntriesRunnable(fragment));
    } else {
      fragment.mAppExecutors.diskIO.execute(new LoadFollowEntriesRunnable(fragment, follow));
    }
  }
}
