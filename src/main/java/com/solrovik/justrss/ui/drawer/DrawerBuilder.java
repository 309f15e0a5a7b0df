/*
 * Click handling for the navigation drawer's expandable list. Each tap resolves to an item from
 * the adapter and either selects a stream in the activity's SubscriptionViewModel or navigates
 * with the NavController; every handled tap then closes the drawer. The lookup of real
 * subscriptions reads mSubscriptions, so that list must be set before any tap can reach a
 * subscription row.
 */
package com.solrovik.justrss.ui.drawer;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.model.SubscriptionType;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.widgets.AnimatedExpandableListView;
import com.solrovik.justrss.ui.widgets.drawer.DrawerExpandableListAdapter;
import com.solrovik.justrss.ui.widgets.drawer.model.ChildItem;
import com.solrovik.justrss.ui.widgets.drawer.model.GroupItem;
import com.solrovik.justrss.ui.widgets.drawer.model.ItemType;
import com.solrovik.justrss.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles taps in the drawer: a stream row (Most recent, a subscription, Archive, or a label while
 * grouping is on) becomes the selected subscription; Manage, Follow and Settings navigate.
 */
public class DrawerBuilder {
    public final String TAG = DrawerBuilder.class.getSimpleName();

    public Application mApplication;
    public MainActivity mActivity;
    public NavController mNavController;
    public AnimatedExpandableListView mExpandableListView;
    public DrawerLayout mDrawerLayout;
    public DrawerExpandableListAdapter mAdapter;

    /**
     * The data fields are not set by the constructor. findSubscription iterates mSubscriptions, so
     * it must be assigned before the first subscription tap.
     */
    public List<Subscription> mSubscriptions;
    public Map<Long, Bitmap> mIcons;
    public List<String> mLabels;
    public ArrayList<GroupItem> mGroupItems;

    public DrawerBuilder(Application application, MainActivity activity, NavController navController,
                         AnimatedExpandableListView expandableListView, DrawerLayout drawerLayout,
                         DrawerExpandableListAdapter adapter) {
        mApplication = application;
        mActivity = activity;
        mNavController = navController;
        mExpandableListView = expandableListView;
        mDrawerLayout = drawerLayout;
        mAdapter = adapter;
    }

    /**
     * Returns true to mark the tap as consumed. The one exception is a label tap while grouping is
     * off: that returns false so the list view expands or collapses the group itself.
     */
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        GroupItem item = mAdapter.getGroup(groupPosition);
        SubscriptionViewModel viewModel = mActivity.mViewModel;
        // The branches are checked in order. LABEL, FOLLOW and SETTING win before the isSelectable
        // check, and any other item that is not selectable opens subscription management.
        if (item.type == ItemType.LABEL) {
            // Without grouping a label only opens or closes its group.
            if (!new UserPreferences(mApplication).getGrouping()) {
                return false;
            }
            // A synthetic stream covering the label: its id is the grouping key and ids lists the
            // child subscriptions. For a label whose children have ids 3 and 7, ids becomes [3, 7]
            // in drawer order.
            Subscription grouping = new Subscription();
            grouping.id = Constants.KEY_GROUPING_STORIES;
            grouping.name = item.title;
            grouping.type = SubscriptionType.LABEL;
            grouping.ids = new ArrayList<>();
            for (ChildItem child : item.items) {
                grouping.ids.add(child.subscriptionId);
            }
            viewModel.setLiveSelectedSubscription(grouping);
        } else if (item.type == ItemType.FOLLOW) {
            mNavController.navigate(NavigationDirections.gOpenFollowingsAction());
        } else if (item.type == ItemType.SETTING) {
            mNavController.navigate(NavigationDirections.gOpenSettingsAction());
        } else if (item.isSelectable) {
            // Most recent takes the view model's own subscription object rather than building a
            // new one.
            if (item.subscriptionId == Constants.KEY_MOST_RECENT_STORIES) {
                viewModel.setLiveSelectedSubscription(viewModel.getMostRecentSubscription());
            } else if (item.subscriptionId == Constants.KEY_ARCHIVE_STORIES) {
                // Archive gets a fresh Subscription carrying only the archive key and the row's
                // title. Its type is left as the default.
                Subscription archive = new Subscription();
                archive.id = Constants.KEY_ARCHIVE_STORIES;
                archive.name = item.title;
                viewModel.setLiveSelectedSubscription(archive);
            } else {
                // If no subscription has this id, null is passed to the view model.
                viewModel.setLiveSelectedSubscription(findSubscription(item.subscriptionId));
            }
        } else {
            mNavController.navigate(NavigationDirections.gManageSubscriptionAction());
        }
        // Reached by every branch except the early return, so any handled group tap closes the
        // drawer.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Child rows always stand for real subscriptions. The tap selects the matching subscription,
     * or null if none matches, closes the drawer, and is consumed.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ChildItem item = mAdapter.getChild(groupPosition, childPosition);
        mActivity.mViewModel.setLiveSelectedSubscription(findSubscription(item.subscriptionId));
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Linear search over mSubscriptions; returns null when no id matches. It changes the found
     * object's type to SUBSCRIPTION in place, so the shared list element itself is altered on each
     * lookup.
     */
    public Subscription findSubscription(long subscriptionId) {
        for (Subscription subscription : mSubscriptions) {
            if (subscription.id == subscriptionId) {
                subscription.type = SubscriptionType.SUBSCRIPTION;
                return subscription;
            }
        }
        return null;
    }
}
