/*
 * Supplies the drawer's expandable list from a list of GroupItem, each of which may hold ChildItem
 * entries. setData replaces that list. Group and child rows are inflated once, their views are
 * cached in a holder stored as the row's tag, and they are refilled from the item on each call.
 * Each count TextView carries, as its own tag, the observer of the live count it shows, so
 * bindCount can detach it when the row is reused. getDrawerPosition maps a subscription id back to
 * the group and child index that shows it.
 */
package com.solrovik.justrss.ui.widgets.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.widgets.drawer.model.ChildHolder;
import com.solrovik.justrss.ui.widgets.drawer.model.ChildItem;
import com.solrovik.justrss.ui.widgets.drawer.model.GroupHolder;
import com.solrovik.justrss.ui.widgets.drawer.model.GroupItem;
import com.solrovik.justrss.ui.widgets.drawer.model.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer rows: one group row per GroupItem and one child row per ChildItem, each with its icon,
 * title and unread count.
 */
public class DrawerExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * The owner passed to every count observer, so counts stop updating once it is destroyed.
     */
    public LifecycleOwner mLifecycleOwner;
    public Context mContext;
    /**
     * Obtained through the ViewModelStoreOwner, so it is the instance scoped to that owner rather
     * than a new one for each adapter.
     */
    public SubscriptionViewModel mViewModel;
    /**
     * Starts empty so the list works before setData; setData keeps the caller's list itself, not a
     * copy.
     */
    public List<GroupItem> mGroupItems = new ArrayList<>();

    public DrawerExpandableListAdapter(LifecycleOwner lifecycleOwner, Context context, ViewModelStoreOwner owner) {
        mLifecycleOwner = lifecycleOwner;
        mContext = context;
        mViewModel = new ViewModelProvider(owner).get(SubscriptionViewModel.class);
    }

    public void setData(ArrayList<GroupItem> groupItems) {
        // No change notification is sent here, so the caller must notify the list after setData
        // before the shown rows change.
        mGroupItems = groupItems;
    }

    /**
     * Sets the subscription's groupPosition and childPosition to the row that shows it; a row at
     * group level has childPosition -1, and a subscription not in the drawer keeps -1 for both.
     */
    public Subscription getDrawerPosition(Subscription subscription) {
        // Reset first, so a subscription that was found before but is now missing ends up at -1,
        // -1.
        subscription.groupPosition = -1;
        subscription.childPosition = -1;
        for (int i = 0; i < mGroupItems.size(); i++) {
            GroupItem groupItem = mGroupItems.get(i);
            // Label groups are searched through their children; any other group matches only
            // itself, and only when it is selectable.
            if (groupItem.type == ItemType.LABEL) {
                List<ChildItem> items = groupItem.items;
                for (int j = 0; items != null && j < items.size(); j++) {
                    // For example, a subscription with id 42 that is the third child of group 1
                    // gets groupPosition 1 and childPosition 2; the first match wins.
                    if (items.get(j).subscriptionId == subscription.id) {
                        subscription.groupPosition = i;
                        subscription.childPosition = j;
                        return subscription;
                    }
                }
            } else if (groupItem.isSelectable && groupItem.subscriptionId == subscription.id) {
                subscription.groupPosition = i;
                return subscription;
            }
        }
        return subscription;
    }

    @Override
    public int getGroupCount() {
        return mGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChildItem> items = mGroupItems.get(groupPosition).items;
        return items == null ? 0 : items.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return mGroupItems.get(groupPosition);
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this expects the group to have a non-null items list.
        return mGroupItems.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are just the positions, and hasStableIds returns false, so an id does not follow
        // an item across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A non-null convertView is a recycled row from this adapter's group layout, so its tag is
        // a GroupHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drawer_group_item, parent, false);
            holder = new GroupHolder();
            holder.outLayout = convertView.findViewById(R.id.drawer_item_out_layout);
            holder.layout = convertView.findViewById(R.id.drawer_item_layout);
            holder.topDivider = convertView.findViewById(R.id.drawer_item_top_divider);
            holder.icon = convertView.findViewById(R.id.drawer_item_icon);
            holder.title = convertView.findViewById(R.id.drawer_item_title);
            holder.count = convertView.findViewById(R.id.drawer_item_count);
            holder.bottomDivider = convertView.findViewById(R.id.drawer_item_bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        GroupItem item = getGroup(groupPosition);
        holder.title.setText(item.title);
        // A loaded bitmap takes precedence over the icon resource id.
        if (item.iconBitmap != null) {
            holder.icon.setImageBitmap(item.iconBitmap);
        } else {
            holder.icon.setImageResource(item.icon);
        }
        holder.topDivider.setVisibility(item.showTopDivider ? View.VISIBLE : View.GONE);
        holder.bottomDivider.setVisibility(item.showBottomDivider ? View.VISIBLE : View.GONE);

        // Subscriptions count their own unread stories, a label counts those of its subscriptions.
        if (item.type == ItemType.LABEL) {
            // The label's title is the key for its count query.
            bindCount(holder.count, mViewModel.getLiveLabelReadCount(item.title));
        } else if (item.type == ItemType.SUBSCRIPTION && item.subscriptionId > 0) {
            bindCount(holder.count, mViewModel.getLiveReadCount(item.subscriptionId));
        } else {
            // Row types other than label and subscription, and subscriptions whose id is not above
            // zero, get no count; passing null still clears the old observer.
            bindCount(holder.count, null);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drawer_child_item, parent, false);
            holder = new ChildHolder();
            holder.outLayout = convertView.findViewById(R.id.drawer_item_out_layout);
            holder.layout = convertView.findViewById(R.id.drawer_item_layout);
            holder.topDivider = convertView.findViewById(R.id.drawer_item_top_divider);
            holder.icon = convertView.findViewById(R.id.drawer_item_icon);
            holder.title = convertView.findViewById(R.id.drawer_item_title);
            holder.count = convertView.findViewById(R.id.drawer_item_count);
            holder.bottomDivider = convertView.findViewById(R.id.drawer_item_bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        ChildItem item = getChild(groupPosition, childPosition);
        holder.title.setText(item.title);
        if (item.iconBitmap != null) {
            holder.icon.setImageBitmap(item.iconBitmap);
        } else {
            holder.icon.setImageResource(item.icon);
        }
        // Child rows never show dividers, whatever the item holds.
        holder.topDivider.setVisibility(View.GONE);
        holder.bottomDivider.setVisibility(View.GONE);
        // Children are counted by subscription id without the id check used for group rows.
        bindCount(holder.count, mViewModel.getLiveReadCount(item.subscriptionId));
        return convertView;
    }

    /**
     * A reused row first stops following the count of the row it showed before.
     */
    private void bindCount(TextView countView, LiveData<Integer> liveCount) {
        // This tag is either null or a CountObserver, because only this method sets the count
        // view's tag.
        CountObserver previous = (CountObserver) countView.getTag();
        if (previous != null) {
            // Without this, the old LiveData would keep writing its count into the reused view.
            previous.liveCount.removeObserver(previous);
        }
        countView.setTag(null);
        // Hidden until the new observer delivers a count above zero, so a stale number is never
        // shown.
        countView.setVisibility(View.GONE);
        if (liveCount != null) {
            CountObserver observer = new CountObserver(countView, liveCount);
            countView.setTag(observer);
            // LiveData delivers its latest value on observe once the owner is active, so a count
            // that is already loaded shows right away.
            liveCount.observe(mLifecycleOwner, observer);
        }
    }

    /**
     * Shows the unread count while it is above zero.
     */
    private static class CountObserver implements Observer<Integer> {
        final TextView countView;
        final LiveData<Integer> liveCount;

        CountObserver(TextView countView, LiveData<Integer> liveCount) {
            this.countView = countView;
            this.liveCount = liveCount;
        }

        @Override
        public void onChanged(Integer count) {
            // Null is treated like zero; for example, 3 shows "3", and null or 0 hides the view.
            if (count != null && count > 0) {
                countView.setText(String.valueOf(count));
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
    }
}
