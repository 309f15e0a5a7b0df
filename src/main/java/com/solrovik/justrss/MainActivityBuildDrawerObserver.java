/*
 * Reacts to a Boolean rebuild request from the settings view model. On true it clears the request,
 * collapses every drawer group, tells the drawer adapter its data changed and reselects the
 * most-recent subscription. False does nothing.
 */
package com.solrovik.justrss;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.ui.widgets.AnimatedExpandableListView;

public final class MainActivityBuildDrawerObserver implements Observer {
    public final MainActivity activity;

    public MainActivityBuildDrawerObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object rebuild) {
        MainActivity activity = this.activity;
        if (((Boolean) rebuild).booleanValue()) {
            // Setting the request back to false first means each true value is handled once, and
            // the false value that follows falls through the check above.
            activity.mSettingsViewModel.mBuildDrawerRequest.setValue(Boolean.FALSE);
            AnimatedExpandableListView listView = activity.mExpandableListView;
            int groupCount = listView.adapter.getGroupCount();
            for (int index = 0; index < groupCount; index++) {
                listView.collapseGroup(index);
            }
            activity.mDrawerExpandableListAdapter.notifyDataSetChanged();
            activity.mViewModel.setLiveSelectedSubscription(activity.mViewModel.getMostRecentSubscription());
        }
    }


}
