/*
 * Shows the subscription labels in a list, narrows it with a search box in the options menu, opens
 * a rename-or-delete dialog when a label is tapped, and deletes several labels at once through an
 * action mode started by a long press. Labels arrive from SubscriptionViewModel's live list. Each
 * update keeps the full list in mLabels and rebuilds the adapter, while filtering swaps only the
 * adapter's data. All writes go through LabelsViewModel on a background executor. Selection lives
 * in one MultiSelector that the holders, the action-mode callback and setMenuVisibility all share.
 * Its state is saved under TAG and restored in onActivityCreated, which reopens the action mode
 * when the restored state was selectable.
 */
package com.solrovik.justrss.ui.management.label;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.widgets.multiselector.MultiSelector;
import com.solrovik.justrss.ui.widgets.multiselector.MultiSelectorCallback;
import com.solrovik.justrss.ui.widgets.multiselector.SwappingHolder;

import java.util.ArrayList;
import java.util.List;

import static com.solrovik.justrss.util.Utils.isBlankString;
import static com.solrovik.justrss.util.Utils.isEmpty;
import static com.solrovik.justrss.util.Utils.isNotBlankString;
import static com.solrovik.justrss.util.Utils.isNotEmpty;

public class LabelsFragment extends BaseFragment {
    /**
     * Key for the selector's saved state in the instance-state bundle.
     */
    public final String TAG = LabelsFragment.class.getSimpleName();
    /**
     * Full, unfiltered label list from the last live update; the search filter always reads from
     * this list.
     */
    public List<String> mLabels;
    /**
     * Set when the action mode is reopened after a restore, so that the next
     * setMenuVisibility(false) keeps the restored selection instead of clearing it.
     */
    public boolean mIsRestoreSelection = false;
    public LabelsViewModel mViewModel;
    public SubscriptionViewModel mSubscriptionViewModel;
    public RecyclerView mRecyclerView;
    public LabelAdapter mAdapter;
    public ActionMode mActionMode;
    public MenuItem mSearchItem;
    public SearchView mSearchView;
    public AlertDialog mAlertDialog;
    public MultiSelector mMultiSelector = new MultiSelector();
    /**
     * Action-mode callback that turns selection mode on in the shared selector and deletes the
     * selected labels.
     */
    public MultiSelectorCallback mMultiSelectedMode = new MultiSelectorCallback(mMultiSelector) {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // The restore path turns this flag off so selections read back from the bundle survive
            // the action mode starting again.
            if (mClearOnPrepare) {
                mMultiSelector.clearSelections();
            }
            mMultiSelector.mIsSelectable = true;
            // Redraws every bound holder so each one shows its selectable state.
            mMultiSelector.refreshAllHolders();

            SearchView searchView = LabelsFragment.this.mSearchView;
            if (searchView != null) {
                searchView.clearFocus();
            }

            getActivity().getMenuInflater().inflate(R.menu.manage_labels, menu);
            // Kept so setMenuVisibility can finish the mode from outside the callback.
            LabelsFragment.this.mActionMode = actionMode;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // These are positions in mAdapter.labels, which is the filtered list while a query is
            // active. For example, with query "te" over ["news", "tech", "tennis"] the list shows
            // ["tech", "tennis"], and position 1 deletes "tennis".
            List<Integer> selected = mMultiSelector.getSelectedPositions();
            switch (menuItem.getItemId()) {
                case R.id.menu_item_delete:
                    if (isNotEmpty(selected)) {
                        ArrayList<Integer> list = (ArrayList<Integer>)selected;
                        ArrayList<String> labelsToDelete = new ArrayList<>(list.size());
                        for (int index : list) {
                            labelsToDelete.add(mAdapter.labels.get(index));
                        }
                        mViewModel.deleteLabelsFromSubscriptions(labelsToDelete);
                    }
                    // Ending the mode, clearing the selection and collapsing the search box happen
                    // whether or not anything was deleted.
                    actionMode.finish();
                    mMultiSelector.clearSelections();
                    closeSearchWidget();
                    return true;
            }
            // Any other menu item ends selection mode in the same way without deleting.
            actionMode.finish();
            mMultiSelector.clearSelections();
            closeSearchWidget();
            return true;
        }
    };

    public LabelsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Important restore instane state to selector to maintain selection after rotation
        if (mMultiSelector != null) {
            if (savedInstanceState != null) {
                // Reads back the bundle that onSaveInstanceState stored under TAG.
                mMultiSelector.restoreSelectionStates(savedInstanceState.getBundle(TAG));
            }
            // When the restored state was in selection mode, the action mode is started again
            // without clearing, so the selection survives a rotation.
            if (mMultiSelector.mIsSelectable) {
                if (mMultiSelectedMode != null) {
                    mMultiSelectedMode.mClearOnPrepare = false;
                    ((AppCompatActivity) getActivity()).startSupportActionMode(mMultiSelectedMode);
                    mIsRestoreSelection = true;
                }
            }
        }
        // The superclass call comes after the selector has been restored.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // The title and subtitle are reset each time a child fragment is attached to this one.
        setTitle(getString(R.string.label));
        setSubTitle("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to this fragment, not to the activity.
        mViewModel = new ViewModelProvider(this).get(LabelsViewModel.class);
        mSubscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        // Needed so that onCreateOptionsMenu runs and the search item is created.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.manage, menu);
        // mSearchItem and mSearchView are null until the menu is built, which is why
        // closeSearchWidget and the action mode check them.
        mSearchItem = menu.findItem(R.id.action_filter);
        mSearchView = (SearchView) mSearchItem.getActionView();
        mSearchView.setQueryHint(getString(R.string.filter_labels));
        // Lets the expanded search box fill the whole toolbar width.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is left to SearchView's default handling; filtering happens on every
                // keystroke instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // A blank query puts the full list back.
                if (isBlankString(query)) {
                    mAdapter.setData(mLabels);
                } else if (isNotBlankString(query) && isNotEmpty(mLabels)){
                    List<String> filteredLabels = new ArrayList<>(mLabels.size());
                    for (String label : mLabels) {
                        if (isNotBlankString(label)) {
                            String lowerCasedQuery = query.toLowerCase();
                            String lowerCasedLabel = label.toLowerCase();
                            if (lowerCasedLabel.contains(lowerCasedQuery)) {
                                filteredLabels.add(label);
                            }
                        }
                    }
                    mAdapter.setData(filteredLabels);
                }
                // Returning true marks the change as handled.
                return true;
            }
        });

        // Each time the search field gains focus, an "app_op" analytics event is logged with
        // action "search_label".
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isGetFocus) {
                if (isGetFocus) {
                    Bundle params = new Bundle();
                    params.putString("action", "search_label");
                    FirebaseAnalytics.getInstance(getContext()).logEvent("app_op", params);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_labels, container, false);
        mRecyclerView = view.findViewById(R.id.manage_labels_recycler_view);
        // The list's size does not depend on its contents, so RecyclerView can skip a full
        // relayout when items change.
        mRecyclerView.setHasFixedSize(true);

        DividerItemDecoration itemDecor = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(getActivity().getDrawable(R.drawable.divider));
        mRecyclerView.addItemDecoration(itemDecor);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the selection under TAG for onActivityCreated to restore.
        outState.putBundle(TAG, mMultiSelector.saveSelectionStates());
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        mSubscriptionViewModel.getAllLiveLabels().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> labels) {
                // Every update builds a fresh adapter with the full list, so a filtered view goes
                // back to showing all labels.
                mLabels = labels;
                mAdapter = new LabelAdapter();
                mAdapter.setData(labels);
                mRecyclerView.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        // Only hiding the menu matters here. The first hide after a restore just consumes the
        // flag; any later hide ends selection mode and drops the selection.
        if (!menuVisible) {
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
        super.setMenuVisibility(menuVisible);
    }

    /**
     * Row holder that draws its selected state with the selection colour through the shared
     * selector and handles tap and long press.
     */
    public class LabelViewHolder extends SwappingHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public TextView labelView;
        public View view;
        public String label;

        public LabelViewHolder(View view) {
            super(view, LabelsFragment.this.mMultiSelector, new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorSelectionMode)));
            this.view = view;
            this.labelView = view.findViewById(R.id.manage_label_value);
            itemView.setOnClickListener(this);
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The selector handles the tap first; the edit dialog opens only when selection mode
            // is off.
            mMultiSelector.tapSelection(this);
            if(!mMultiSelector.mIsSelectable){

                AlertDialog.Builder ad =
                        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
                View promptsView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_edit_label, null);
                ad.setView(promptsView);

                final EditText labelName = promptsView.findViewById(R.id.dialog_edit_label);
                // Captured when the row is tapped, so both the rename and the delete act on the
                // label that was tapped.
                final String oldLabel = label;
                labelName.setText(oldLabel);
                labelName.setInputType(InputType.TYPE_CLASS_TEXT);
                labelName.setImeOptions(EditorInfo.IME_ACTION_DONE);

                ad.setPositiveButton(getString(R.string.frg_dg_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String newLabel = labelName.getText().toString();
                        // A blank name shows a snackbar and nothing is written.
                        if (isNotBlankString(newLabel)) {
                            // Renaming runs only when the name changed; the dialog is dismissed
                            // and the search box collapsed either way.
                            if (!oldLabel.equals(newLabel)) {
                                mViewModel.replaceLabels(oldLabel, newLabel);
                            }
                            mAlertDialog.dismiss();
                            closeSearchWidget();
                        } else {
                            Snackbar.make(getView(), getString(R.string.alert_no_label_2), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });

                ad.setNegativeButton(getString(R.string.frg_dg_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mAlertDialog.cancel();
                    }
                });

                ad.setNeutralButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the label that was tapped, whatever is currently typed in the
                        // field.
                        String labelToDelete = oldLabel;
                        // A blank tapped label is not sent for deletion.
                        if (isNotBlankString(labelToDelete)) {
                            mViewModel.deleteLabelsFromSubscriptions(labelToDelete);
                        }
                        mAlertDialog.dismiss();
                        closeSearchWidget();

                    }
                });

                ad.setTitle(getString(R.string.action_label));
                ad.setMessage(getString(R.string.enter_label));
                // Stored in a field so the button listeners, created before the dialog exists, can
                // dismiss or cancel it.
                mAlertDialog = ad.create();
                mAlertDialog.show();
            }
        }

        @Override
        public boolean onLongClick(View view) {
            ((AppCompatActivity) getActivity()).startSupportActionMode(mMultiSelectedMode);
            int adapterPosition = getAdapterPosition();
            // The row is marked directly in the selector's map, and only its own holder is
            // redrawn.
            mMultiSelector.mSelections.put(adapterPosition, true);
            mMultiSelector.refreshHolder(mMultiSelector.mTracker.getHolder(adapterPosition));
            return true;
        }
    }

    /**
     * Holds either the full list or a filtered copy; positions in the action mode refer to
     * whichever list is current.
     */
    public class LabelAdapter extends RecyclerView.Adapter {
        public List<String> labels;

        @Override
        public int getItemCount() {
            // A null or empty list shows no rows.
            return isEmpty(labels) ? 0 : labels.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_labels, parent, false);
            return new LabelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LabelViewHolder labelVH = (LabelViewHolder) holder;
            String label = labels.get(position);
            labelVH.labelView.setText(label);
            // The bound label is kept on the holder for the tap dialog.
            labelVH.label = label;
            labelVH.view.getBackground();
        }

        /**
         * Keeps the given list reference, not a copy, and rebinds every row.
         */
        public void setData(List<String> labels) {
            this.labels = labels;
            notifyDataSetChanged();
        }
    }

    public final void closeSearchWidget() {
        // Collapses the search box only when it is expanded; this does nothing before the menu
        // exists.
        if (mSearchItem != null && mSearchItem.isActionViewExpanded()) {
            mSearchItem.collapseActionView();
        }
    }
}
