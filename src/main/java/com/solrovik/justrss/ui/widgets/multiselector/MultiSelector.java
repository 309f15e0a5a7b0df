package com.solrovik.justrss.ui.widgets.multiselector;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Selection state shared by a list's holders: whether the list is in selection mode and which
 * adapter positions are selected. Bound holders are tracked by position so that their look follows
 * the state.
 */
public class MultiSelector {
    private static final String SELECTION_POSITIONS = "position";
    private static final String SELECTIONS_STATE = "state";

    public SparseBooleanArray mSelections = new SparseBooleanArray();
    public WeakHolderTracker mTracker = new WeakHolderTracker();
    public boolean mIsSelectable;

    public void bindHolder(SelectableHolder holder, int position) {
        mTracker.mHoldersByPosition.put(position, new WeakReference<>(holder));
        refreshHolder(holder);
    }

    /**
     * A null holder (no holder bound at that position) is skipped.
     */
    public void refreshHolder(SelectableHolder holder) {
        if (holder == null) {
            return;
        }
        holder.setSelectable(mIsSelectable);
        holder.setActivated(mSelections.get(holder.getAdapterPosition()));
    }

    public void refreshAllHolders() {
        for (int i = 0; i < mTracker.mHoldersByPosition.size(); i++) {
            refreshHolder(mTracker.mHoldersByPosition.valueAt(i).get());
        }
    }

    public void clearSelections() {
        mSelections.clear();
        refreshAllHolders();
    }

    /**
     * In ascending order.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < mSelections.size(); i++) {
            if (mSelections.valueAt(i)) {
                positions.add(mSelections.keyAt(i));
            }
        }
        return positions;
    }

    /**
     * In selection mode a tap toggles the holder's position and returns true; otherwise nothing
     * changes and it returns false.
     */
    public boolean tapSelection(SelectableHolder holder) {
        if (!mIsSelectable) {
            return false;
        }
        int position = holder.getAdapterPosition();
        mSelections.put(position, !mSelections.get(position));
        refreshHolder(holder);
        return true;
    }

    public Bundle saveSelectionStates() {
        Bundle states = new Bundle();
        states.putIntegerArrayList(SELECTION_POSITIONS, (ArrayList<Integer>) getSelectedPositions());
        states.putBoolean(SELECTIONS_STATE, mIsSelectable);
        return states;
    }

    public void restoreSelectionStates(Bundle savedStates) {
        mSelections.clear();
        for (int position : savedStates.getIntegerArrayList(SELECTION_POSITIONS)) {
            mSelections.put(position, true);
        }
        mIsSelectable = savedStates.getBoolean(SELECTIONS_STATE);
        refreshAllHolders();
    }
}
