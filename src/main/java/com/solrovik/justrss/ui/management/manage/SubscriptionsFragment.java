/*
 * Shows the stored subscriptions as a list with their icons and labels, filters them by name from
 * a search view, and lets the user select several rows to delete them or edit their labels through
 * an action mode. onViewCreated merges the subscription and icon LiveData through the view model's
 * combineData. It keeps the latest full result in mSubscriptionsData and gives it, or a filtered
 * copy, to SubscriptionAdapter. Selection state lives in the one MultiSelector shared by the row
 * holders and the action mode callback, and it is saved in onSaveInstanceState and restored in
 * onActivityCreated. Selected positions index the adapter's current list, which is the filtered
 * one while a query is active.
 */
package com.solrovik.justrss.ui.management.manage;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.persistence.datasource.SubscriptionIconsMapFunction;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.DeleteSubscriptionsByIds;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.widgets.multiselector.MultiSelector;
import com.solrovik.justrss.ui.widgets.multiselector.MultiSelectorCallback;
import com.solrovik.justrss.ui.widgets.multiselector.SwappingHolder;
import com.solrovik.justrss.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.solrovik.justrss.util.Utils.isBlankString;
import static com.solrovik.justrss.util.Utils.isEmpty;
import static com.solrovik.justrss.util.Utils.isNotBlankString;
import static com.solrovik.justrss.util.Utils.isNotEmpty;

public class SubscriptionsFragment extends BaseFragment {
    /**
     * Also the key under which the selection states are saved to and restored from the instance
     * state bundle.
     */
    public final String TAG = SubscriptionsFragment.class.getSimpleName();

    public SubscriptionAdapter mAdapter;
    /**
     * Latest unfiltered result from the database; the search filter always starts from this list,
     * never from the adapter's possibly filtered one.
     */
    public SubscriptionsData mSubscriptionsData;
    public RecyclerView mRecyclerView;
    public SubscriptionViewModel mSubscriptionViewModel;
    public SubscriptionsViewModel mViewModel;
    public ActionMode mActionMode;
    /**
     * Shared by every row holder and by the action mode callback; it records the selected adapter
     * positions and whether selection mode is on.
     */
    public MultiSelector mMultiSelector = new MultiSelector();
    /**
     * Built with the same selector, so the action mode sees the selections the rows make; it is
     * started on a long press or when a restored selection mode is resumed.
     */
    public MultiSelectorCallback mMultiSelectedMode = new SubscriptionModalMultiSelector(mMultiSelector);
    /**
     * Set when onActivityCreated resumes a restored selection mode; the next
     * setMenuVisibility(false) then only resets it instead of ending selection mode.
     */
    public boolean mIsRestoreSelection = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (mMultiSelector != null) {
            if (savedInstanceState != null) {
                // Restores the selections saved under TAG before mIsSelectable is checked below,
                // so a saved selection mode can be resumed.
                mMultiSelector.restoreSelectionStates(savedInstanceState.getBundle(TAG));
            }
            if (mMultiSelector.mIsSelectable) {
                if (mMultiSelectedMode != null) {
                    // With mClearOnPrepare false, onCreateActionMode keeps the restored selections
                    // instead of clearing them.
                    mMultiSelectedMode.mClearOnPrepare = false;
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    activity.startSupportActionMode(mMultiSelectedMode);
                    mIsRestoreSelection = true;
                }
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This view model is scoped to this fragment; the subscription view model comes from the
        // provider inherited from BaseFragment and is used here for deletes and its disk executor.
        mViewModel = new ViewModelProvider(this).get(SubscriptionsViewModel.class);
        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);
        // Without this flag Android never calls onCreateOptionsMenu, and the filter search view
        // would not exist.
        setHasOptionsMenu(true);
    }

    public MenuItem mSearchItem;
    public SearchView mSearchView;
    private SearchView.OnQueryTextListener mQueryTextListener;

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.manage, menu);
        mSearchItem = menu.findItem(R.id.action_filter);
        mSearchView = (SearchView) menu.findItem(R.id.action_filter).getActionView();
        mSearchView.setQueryHint(getString(R.string.filter_subscriptions));
        // Removes the default width cap so the expanded search view can take the full toolbar
        // width.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);
        // The listener is also kept in a field so that the data observer in onViewCreated can run
        // the current query again on new data.
        mSearchView.setOnQueryTextListener(mQueryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Filtering already happens on every text change, so submit does nothing extra and
                // returns false to leave the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A blank query restores the full list; while mSubscriptionsData is still null,
                // neither branch runs and the adapter keeps what it has.
                if (isBlankString(newText) && mSubscriptionsData != null) {
                    mAdapter.setData(mSubscriptionsData);
                } else if (isNotBlankString(newText) && mSubscriptionsData != null) {
                    List<Subscription> sourceSubs = mSubscriptionsData.subscriptions;
                    // With an empty source list the adapter is left unchanged.
                    if (isNotEmpty(sourceSubs)) {
                        List<Subscription> targetSubs = new ArrayList<>(sourceSubs.size());
                        for (Subscription sub : sourceSubs) {
                            String name = sub.name;
                            // Case-insensitive substring match on the name, and a row with a blank
                            // name never matches. For example, the query "New" becomes "new" and
                            // keeps "Daily News", because "daily news" contains it.
                            if (isNotBlankString(name) && name.toLowerCase().contains(newText.toLowerCase())) {
                                targetSubs.add(sub);
                            }
                        }
                        // The full icon map is passed unchanged; the adapter looks icons up by id,
                        // so entries for rows that were filtered out are simply not used.
                        Map<Long, Bitmap> icons = mSubscriptionsData.icons;
                        mAdapter.setData(new SubscriptionsData(targetSubs, icons));
                    }
                }
                // Returns true for every change, so the change counts as handled even when nothing
                // was filtered.
                return true;
            }
        });
        mSearchView.setOnQueryTextFocusChangeListener(new SubscriptionsFragmentSearchFocusListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_manage_subscriptions, container, false);
        showMainToolbarThenSetActionBar();
        mRecyclerView = root.findViewById(R.id.manage_subscriptions_recycler_view);
        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // a full relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created empty here; it gets data and is attached to the RecyclerView only in the
        // observer in onViewCreated.
        mAdapter = new SubscriptionAdapter();
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the selector's state under TAG; onActivityCreated reads it back from the same
        // key.
        outState.putBundle(TAG, mMultiSelector.saveSelectionStates());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        SubscriptionsViewModel viewModel = mViewModel;
        // Combines the subscriptions with their icons once both have been loaded
        MediatorLiveData<Resource<SubscriptionsData>> data = new MediatorLiveData<>();
        // Turns the DAO's rows into Subscription models. The casts assume both repositories hold
        // local data sources and would throw if they held any other kind.
        LiveData<List<Subscription>> subscriptions = Transformations.map(
                ((LocalSubscriptionDataSource) viewModel.mSubRepo.mDs).mDAO.getAllLiveData(),
                ModelConverters::toSubscription);
        LocalSubscriptionIconDataSource iconDataSource = (LocalSubscriptionIconDataSource) viewModel.mIconRepo.mDs;
        // Turns the icon rows into a map from subscription id to Bitmap, which is the form the
        // adapter looks up.
        LiveData<Map<Long, Bitmap>> icons = Transformations.map(iconDataSource.mDAO.getLiveDataAllIcon(),
                new SubscriptionIconsMapFunction(iconDataSource));
        // Both sources call combineData with both LiveData objects, which reads their current
        // values; the result is success only after each source has a value, and loading with null
        // data before that.
        data.addSource(subscriptions, subscriptionList -> data.setValue(viewModel.combineData(subscriptions, icons)));
        data.addSource(icons, iconMap -> data.setValue(viewModel.combineData(subscriptions, icons)));
        data.observe(getViewLifecycleOwner(), resource -> {
            // Loading and error results carry null data and are ignored here, so the list keeps
            // showing its last good data.
            if (resource.data != null) {
                // An update that changes the rows while rows are selected ends selection mode,
                // since positions would no longer match the rows.
                if (mSubscriptionsData != null && mMultiSelector.mIsSelectable
                        && !resource.data.subscriptions.equals(mSubscriptionsData.subscriptions)) {
                    if (mActionMode != null) {
                        mActionMode.finish();
                    }
                    mMultiSelector.clearSelections();
                }
                // Stored as the unfiltered source that the search listener filters from.
                mSubscriptionsData = resource.data;
                mAdapter.setData(mSubscriptionsData);
                // An active query is applied again to the new data.
                if (mQueryTextListener != null && isNotBlankString(mSearchView.getQuery().toString())) {
                    mQueryTextListener.onQueryTextChange(mSearchView.getQuery().toString());
                }
                mRecyclerView.setAdapter(mAdapter);
            }
        });
    }

    /**
     * Hiding the menu ends selection mode and clears the selections. The one exception is the
     * first hide after onActivityCreated resumed a saved selection, which only resets the flag.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        if (!visible) {
            if (mIsRestoreSelection) {
                mIsRestoreSelection = false;
            } else {
                if (mMultiSelector != null && mMultiSelector.mIsSelectable) {
                    if (mActionMode != null) {
                        mActionMode.finish();
                    }
                    mMultiSelector.clearSelections();
                }
            }
        }
        super.setMenuVisibility(visible);
    }

    /**
     * Action mode callback for selection mode: starting the mode turns selection on, and a menu
     * item deletes the selected rows or opens label editing for them.
     */
    private class SubscriptionModalMultiSelector extends MultiSelectorCallback {
        SubscriptionModalMultiSelector(MultiSelector multiSelector) {
            super(multiSelector);
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Clears older selections unless onActivityCreated set mClearOnPrepare to false to
            // keep the restored ones.
            if (this.mClearOnPrepare) {
                mMultiSelector.clearSelections();
            }
            mMultiSelector.mIsSelectable = true;
            // Redraws every holder so that all rows switch to their selectable appearance at once.
            mMultiSelector.refreshAllHolders();
            if (mSearchView != null) {
                mSearchView.clearFocus();
            }
            MenuInflater menuInflater = actionMode.getMenuInflater();
            menuInflater.inflate(R.menu.manage_subscriptions, menu);
            // Stored so that a data change or a hidden menu can finish this mode from outside the
            // callback.
            SubscriptionsFragment.this.mActionMode = actionMode;
            return true;
        }

        /**
         * Every branch finishes the mode, clears the selections and collapses an expanded search
         * view, so selection mode always ends after one menu action.
         */
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // These positions index mAdapter.subscriptions, which is the filtered list while a
            // query is active, so the ids come from the rows the user actually saw.
            List<Integer> selectedPositions = mMultiSelector.getSelectedPositions();
            switch (menuItem.getItemId()) {
                case R.id.menu_item_delete:
                    if (isNotEmpty(selectedPositions)) {
                        List<Long> subIds = new ArrayList<>(selectedPositions.size());
                        for (int position : selectedPositions) {
                            subIds.add(mAdapter.subscriptions.get(position).id);
                        }
                        // The delete runs on the disk IO executor, off the main thread.
                        mSubscriptionViewModel.mAppExecutors.diskIO.execute(
                                new DeleteSubscriptionsByIds(mSubscriptionViewModel, subIds));
                    }
                    actionMode.finish();
                    mMultiSelector.clearSelections();
                    if (mSearchItem != null && mSearchItem.isActionViewExpanded()) {
                        mSearchItem.collapseActionView();
                    }
                    return true;
                case R.id.menu_item_label:
                    // Collects the selected ids and their distinct non-blank labels. For example,
                    // labels "news", "", "news" and "tech" give ids for all four rows and labels
                    // ["news", "tech"].
                    if (isNotEmpty(selectedPositions)) {
                        List<Subscription> subscriptions = new ArrayList<>(selectedPositions.size());
                        for (int position : selectedPositions) {
                            subscriptions.add(mAdapter.subscriptions.get(position));
                        }
                        long[] subIds = new long[subscriptions.size()];
                        List<String> labels = new ArrayList<>(subscriptions.size());
                        for (int i = 0; i < subscriptions.size(); i++) {
                            Subscription subscription = subscriptions.get(i);
                            subIds[i] = subscription.id;
                            String label = subscription.label;
                            if (isNotBlankString(label) && !labels.contains(label)) {
                                labels.add(label);
                            }
                        }
                        Bundle args = new Bundle();
                        args.putLongArray("subscriptions", subIds);
                        args.putStringArray("labels", labels.toArray(new String[0]));
                        args.putBoolean("update", true);
                        // Opens the label editor with the ids, the existing labels and update set
                        // to true, under the keys "subscriptions", "labels" and "update".
                        getNavController().navigate(R.id.gEditLabelAction, args, null, null);
                    }
                    actionMode.finish();
                    mMultiSelector.clearSelections();
                    if (mSearchItem != null && mSearchItem.isActionViewExpanded()) {
                        mSearchItem.collapseActionView();
                    }
                    return true;
                default: {
                    actionMode.finish();
                    mMultiSelector.clearSelections();
                    if (mSearchItem != null && mSearchItem.isActionViewExpanded()) {
                        mSearchItem.collapseActionView();
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Row holder that uses the shared selector and a selection-colour background, so that taps and
     * long presses on a row act on the selection.
     */
    public class SubscriptionViewHolder extends SwappingHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public ImageView iconView;
        public TextView nameView;
        public FrameLayout labelFrame;
        public TextView labelView;
        public Subscription subscription;

        public SubscriptionViewHolder(View root) {
            super(root, SubscriptionsFragment.this.mMultiSelector,
                    new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorSelectionMode)));
            iconView = root.findViewById(R.id.manage_subscription_icon);
            nameView = root.findViewById(R.id.manage_subscription_name);
            labelFrame = root.findViewById(R.id.manage_subscription_label_frame);
            labelView = root.findViewById(R.id.manage_subscription_label);
            root.setOnClickListener(this);
            root.setLongClickable(true);
            root.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // mIsSelectable is read after tapSelection, so the edit screen opens only when
            // selection mode is off after the tap.
            mMultiSelector.tapSelection(this);
            if (!mMultiSelector.mIsSelectable) {
                NavigationDirections.GEditSubscriptionAction2 action =
                        NavigationDirections.gEditSubscriptionAction2(this.subscription);
                getNavController().navigate(action);
            }
        }

        /**
         * Starts the action mode first, then marks this row in mSelections and redraws it. The
         * order matters because onCreateActionMode may clear the selections when mClearOnPrepare
         * is set. Returning true consumes the long press, so no click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            ((AppCompatActivity) getActivity()).startSupportActionMode(mMultiSelectedMode);
            int adapterPosition = getAdapterPosition();
            mMultiSelector.mSelections.put(adapterPosition, true);
            mMultiSelector.refreshHolder(mMultiSelector.mTracker.getHolder(adapterPosition));
            return true;
        }
    }

    /**
     * Shows whatever SubscriptionsData setData last gave it, either the full list or a filtered
     * one; both fields stay null until the first setData.
     */
    public class SubscriptionAdapter extends RecyclerView.Adapter {
        public Map<Long, Bitmap> iconMap;
        public List<Subscription> subscriptions;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View root = inflater.inflate(R.layout.manage_subscription, parent, false);
            return new SubscriptionViewHolder(root);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SubscriptionViewHolder viewHolder = (SubscriptionViewHolder) holder;
            Subscription subscription = subscriptions.get(position);
            Bitmap icon = iconMap.get(subscription.id);
            viewHolder.subscription = subscription;
            // Both branches set the image because holders are reused, and a reused row must not
            // keep the previous row's icon. A subscription with no icon in the map gets the
            // generic feed drawable.
            if (icon != null) {
                ViewUtils.brightenImage(viewHolder.iconView);
                viewHolder.iconView.setImageBitmap(icon);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.ic_rss_feed_black);
            }
            viewHolder.nameView.setText(subscription.name);
            if (isNotBlankString(subscription.label)) {
                viewHolder.labelView.setText(subscription.label);
                viewHolder.labelFrame.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the row layout, and the
                // else branch hides a label left over from a reused row.
                viewHolder.labelFrame.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list before the first setData gives a count of 0, so the list shows no rows.
            return isEmpty(subscriptions) ? 0 : subscriptions.size();
        }

        public void setData(SubscriptionsData data) {
            this.subscriptions = data.subscriptions;
            this.iconMap = data.icons;
            // Redraws every row, with no diff between the old and the new list.
            notifyDataSetChanged();
        }
    }
}
