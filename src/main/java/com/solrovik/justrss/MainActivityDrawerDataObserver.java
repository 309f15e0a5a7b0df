/*
 * Turns a drawer data result into the navigation drawer's item list. On success it stores the
 * subscriptions, labels and icons on the activity's DrawerBuilder. It then builds group items in a
 * fixed order: Manage, Most recent, unlabelled subscriptions, one expandable group per label,
 * Follow, Archive and Settings. It hands these to the builder's adapter and refreshes it. When the
 * grouping preference is off, it then expands the group holding the current selection; loading and
 * error results are only logged.
 */
package com.solrovik.justrss;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.drawer.DrawerBuilder;
import com.solrovik.justrss.ui.drawer.DrawerDataError;
import com.solrovik.justrss.ui.drawer.DrawerDataLoading;
import com.solrovik.justrss.ui.drawer.DrawerDataResult;
import com.solrovik.justrss.ui.drawer.DrawerDataSuccess;
import com.solrovik.justrss.ui.widgets.drawer.model.ChildItem;
import com.solrovik.justrss.ui.widgets.drawer.model.GroupItem;
import com.solrovik.justrss.ui.widgets.drawer.model.ItemType;
import com.solrovik.justrss.util.ThemeHelper;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MainActivityDrawerDataObserver implements Observer {
    public final MainActivity activity;
    public final UserPreferences preferences;

    public MainActivityDrawerDataObserver(MainActivity activity, UserPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity activity = this.activity;
        UserPreferences preferences = this.preferences;
        DrawerDataResult result = (DrawerDataResult) obj;
        if (result instanceof DrawerDataSuccess) {
            // result is object type DrawerDataResult and this is DrawerDataSuccess
            DrawerBuilder drawerBuilder = activity.mDrawerBuilder;
            List<Subscription> subscriptions = result.subscriptions;
            List<String> labels = result.labels;
            Map<Long, Bitmap> icons = result.icons;
            // The builder keeps the raw data alongside the built items, and both are assigned from
            // the same result.
            drawerBuilder.mSubscriptions = subscriptions;
            drawerBuilder.mIcons = icons;
            drawerBuilder.mLabels = labels;

            ItemType operationType = ItemType.OP;
            ArrayList<GroupItem> groupItems = new ArrayList<>();

            // Manage is marked as an operation entry with a divider below it. Its icon follows the
            // dark or light theme.
            GroupItem manageItem = new GroupItem();
            manageItem.type = operationType;
            manageItem.title = drawerBuilder.mApplication.getString(R.string.navigation_drawer_manage);
            manageItem.isOperation = true;
            manageItem.showBottomDivider = true;
            if (ThemeHelper.isDarkTheme(drawerBuilder.mApplication)) {
                manageItem.icon = R.drawable.ic_drawer_mange_dark;
            } else {
                manageItem.icon = R.drawable.ic_drawer_mange;
            }
            groupItems.add(manageItem);

            ItemType subscriptionType = ItemType.SUBSCRIPTION;
            // Most recent is selectable and keyed by the most-recent constant in place of a real
            // subscription id; Follow and Archive use the same pattern with their own constants.
            GroupItem mostRecentItem = new GroupItem();
            mostRecentItem.type = subscriptionType;
            mostRecentItem.title = drawerBuilder.mApplication.getString(R.string.navigation_drawer_most_recent);
            mostRecentItem.icon = R.drawable.ic_drawer_recent;
            mostRecentItem.isSelectable = true;
            mostRecentItem.subscriptionId = Constants.KEY_MOST_RECENT_STORIES;
            groupItems.add(mostRecentItem);

            // Subscriptions by label; unlabelled ones go under "none"
            Map<String, List<Subscription>> subscriptionsByLabel = new HashMap<>();
            // Example: A labelled "news", B with a blank label and C labelled "tech" give
            // {news:[A], none:[B], tech:[C]}. Each list keeps the order of subscriptions.
            if (Utils.isNotEmpty(subscriptions)) {
                for (Subscription subscription : subscriptions) {
                    String label;
                    if (Utils.isNotBlankString(subscription.label)) {
                        label = subscription.label;
                    } else {
                        label = "none";
                    }
                    List<Subscription> labelSubscriptions = subscriptionsByLabel.get(label);
                    // The first subscription of a label finds no list, so one is created. Putting
                    // it back on every pass is harmless, since later passes add to that same list.
                    if (Utils.isEmpty(labelSubscriptions)) {
                        labelSubscriptions = new ArrayList<>();
                    }
                    labelSubscriptions.add(subscription);
                    subscriptionsByLabel.put(label, labelSubscriptions);
                }
            }

            // Unlabelled subscriptions are listed at the top level
            List<Subscription> unlabelled = subscriptionsByLabel.get("none");
            // Each unlabelled subscription becomes its own selectable top-level entry with no
            // children, placed right after Most recent.
            if (Utils.isNotEmpty(unlabelled)) {
                for (Subscription subscription : unlabelled) {
                    // A subscription whose id has no bitmap gets a null iconBitmap; the feed
                    // drawable is set either way.
                    Bitmap bitmap = icons.get(subscription.id);
                    GroupItem subscriptionItem = new GroupItem();
                    subscriptionItem.type = subscriptionType;
                    subscriptionItem.title = subscription.name;
                    subscriptionItem.iconBitmap = bitmap;
                    subscriptionItem.icon = R.drawable.ic_rss_feed_black;
                    subscriptionItem.isSelectable = true;
                    subscriptionItem.subscriptionId = subscription.id;
                    groupItems.add(subscriptionItem);
                }
            }

            // Label groups follow the order of labels, not of subscriptions. A label with no
            // subscriptions gets no group, and subscriptions whose label is absent from labels get
            // no entry. With labels ["tech","news","empty"] and the map above, the drawer shows
            // tech then news.
            if (Utils.isNotEmpty(labels)) {
                for (String label : labels) {
                    List<Subscription> labelSubscriptions = subscriptionsByLabel.get(label);
                    if (Utils.isNotEmpty(labelSubscriptions)) {
                        GroupItem labelItem = new GroupItem();
                        labelItem.type = ItemType.LABEL;
                        labelItem.title = label;
                        // Each label group gets a fresh child list, with one child per
                        // subscription under that label.
                        labelItem.items = new ArrayList<>();
                        for (Subscription subscription : labelSubscriptions) {
                            Bitmap bitmap = icons.get(subscription.id);
                            List<ChildItem> childItems = labelItem.items;
                            ChildItem childItem = new ChildItem();
                            childItem.title = subscription.name;
                            childItem.iconBitmap = bitmap;
                            childItem.icon = R.drawable.ic_rss_feed_black;
                            childItem.subscriptionId = subscription.id;
                            childItems.add(childItem);
                        }
                        groupItems.add(labelItem);
                    }
                }
            }

            GroupItem followItem = new GroupItem();
            followItem.type = ItemType.FOLLOW;
            followItem.title = drawerBuilder.mApplication.getString(R.string.navigation_drawer_follow);
            followItem.icon = R.drawable.ic_follow;
            followItem.isSelectable = true;
            followItem.subscriptionId = Constants.KEY_FOLLOW_STORIES;
            groupItems.add(followItem);

            // Archive reuses the operation type but, unlike Manage, is selectable and keyed by the
            // archive constant.
            GroupItem archiveItem = new GroupItem();
            archiveItem.type = operationType;
            archiveItem.title = drawerBuilder.mApplication.getString(R.string.navigation_drawer_archive);
            archiveItem.icon = R.drawable.ic_drawer_archive;
            archiveItem.isSelectable = true;
            archiveItem.subscriptionId = Constants.KEY_ARCHIVE_STORIES;
            groupItems.add(archiveItem);

            // Settings closes the list with a divider above it, mirroring Manage at the top.
            GroupItem settingItem = new GroupItem();
            settingItem.type = ItemType.SETTING;
            settingItem.title = drawerBuilder.mApplication.getString(R.string.setting);
            settingItem.isOperation = true;
            settingItem.showTopDivider = true;
            if (ThemeHelper.isDarkTheme(drawerBuilder.mApplication)) {
                settingItem.icon = R.drawable.ic_drawer_settings_dark;
            } else {
                settingItem.icon = R.drawable.ic_drawer_settings;
            }
            groupItems.add(settingItem);

            // The new list replaces the old one on both the builder and its adapter before the
            // refresh, so the refresh draws this result's items.
            drawerBuilder.mGroupItems = groupItems;
            drawerBuilder.mAdapter.setData(groupItems);
            drawerBuilder.mAdapter.notifyDataSetChanged();

            // With grouping off, getDrawerPosition is called with the current selection before its
            // positions are read. A childPosition of -1 means no child position, so a group is
            // expanded only when the selection sits inside a label group.
            boolean grouping = preferences.getGrouping();
            if (!grouping) {
                // Any exception while locating or expanding is logged and dropped, so the drawer
                // still shows the new items.
                try {
                    Subscription value = activity.mViewModel.getLiveSelectedSubscription().getValue();
                    if (value != null) {
                        activity.mDrawerExpandableListAdapter.getDrawerPosition(value);
                        if (value.childPosition != -1) {
                            activity.mExpandableListView.expandGroup(value.groupPosition);
                        }
                    }
                } catch (Exception e) {
                    Log.e(activity.TAG, "onCreate: failed to expand drawer!", e);
                }
            }
        } else if (result instanceof DrawerDataLoading) {
            // Loading and error results leave the current drawer items in place.
            Log.d(activity.TAG, "onCreate: load drawer data: loading...");
        } else if (result instanceof DrawerDataError) {
            Log.d(activity.TAG, "onCreate: load drawer data: error!");
        }
    }

}
