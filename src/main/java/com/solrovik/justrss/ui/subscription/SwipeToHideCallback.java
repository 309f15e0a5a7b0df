/*
 * Left-swipe handler for story rows of a PagedEntryAdapter. A swipe sets the entry's hidden flag,
 * or clears it when built for undo, records the entry on the adapter, persists it through the
 * adapter's view model and offers an undo snackbar. While the row moves, onChildDraw lifts it
 * above its siblings, shifts it by the swipe offset and paints a grey strip with an icon in the
 * space it uncovers.
 */
package com.solrovik.justrss.ui.subscription;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;

public class SwipeToHideCallback extends ItemTouchHelper.SimpleCallback  {

    public PagedEntryAdapter mAdapter;
    public boolean mIsUndo;
    public Drawable icon;
    public final ColorDrawable background;

    public SwipeToHideCallback(PagedEntryAdapter adapter, boolean isUndo) {
        // No drag directions and LEFT as the only swipe direction, so onMove is never needed to
        // reorder and returns false.
        super(0, ItemTouchHelper.LEFT);

        this.mAdapter = adapter;
        this.mIsUndo = isUndo;

        // The icon is picked once from the mode: an undo arrow when swiping un-hides, a
        // not-interested sign when it hides.
        if (isUndo) {
            this.icon = ContextCompat.getDrawable(mAdapter.mContext, R.drawable.ic_undo_black);
        } else {
            this.icon = ContextCompat.getDrawable(mAdapter.mContext, R.drawable.ic_not_interested_black);
        }

        // One background drawable is reused for every frame; only its bounds change in
        // onChildDraw.
        this.background = new ColorDrawable(ContextCompat.getColor(this.mAdapter.mContext, R.color.colorLightGrey));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The story is hidden, or shown again in the hidden stream (isUndo), and the snackbar's
        // action reverts it (SetHiddenClickListener).
        Entry entry = mAdapter.getCurrentList().get(viewHolder.getAdapterPosition());
        // Null entries are skipped, so nothing changes and no snackbar appears. hidden is true for
        // the normal callback and false for the undo one.
        if (entry != null) {
            boolean hidden = !mIsUndo;
            entry.isHidden = hidden;
            // The adapter keeps the entry as its most recent hidden-state change, and the
            // snackbar's undo listener is given the new state.
            mAdapter.mRecentSetHiddenItem = entry;
            mAdapter.mViewModel.setHiddenWithDiskIO(entry.subscriptionId, entry.id, hidden);
            Snackbar.make(mAdapter.mView, hidden ? R.string.story_hidden : R.string.story_unhidden, Snackbar.LENGTH_LONG)
                    .setAction(R.string.undo, new SetHiddenClickListener(mAdapter, hidden))
                    .show();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // On the first frame of an active swipe the row is raised to 1 above the highest other
        // child's elevation. Its prior elevation is stored under ItemTouchHelper's
        // previous-elevation tag, and a non-null tag means the raise is already done, so later
        // frames skip it.
        if (isCurrentlyActive) {
            if (viewHolder.itemView.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation) == null) {
                final Float originalElevation = ViewCompat.getElevation(itemView);
                float maxElevation = 0f;
                for (int i= 0, l = recyclerView.getChildCount(); i < l; i++) {
                    final View childView = recyclerView.getChildAt(i);
                    if (childView == itemView) {
                        continue;
                    }
                    final float elevation = ViewCompat.getElevation(childView);
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }
                }

                ViewCompat.setElevation(itemView, maxElevation + 1f);
                viewHolder.itemView.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }

        // Setting the translation here moves the row with the finger, both horizontally and
        // vertically.
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);

        View itemView2 = viewHolder.itemView;
        // The icon is centered vertically and inset from the row's edge by the same margin as its
        // top gap. Example: row height 120 and icon height 24 give margin 48, so the icon spans
        // top+48 to top+72.
        int icnMargin = (itemView2.getHeight() - icon.getIntrinsicHeight()) / 2;
        int icnTop = itemView2.getTop() + (itemView2.getHeight() - icon.getIntrinsicHeight()) / 2;
        int icnBottom = icnTop + icon.getIntrinsicHeight();

        if (dX > 0) { // Swiping to the right
            int icnLeft = itemView2.getLeft() + icnMargin;
            int icnRight = icnLeft + icon.getIntrinsicWidth();
            icon.setBounds(icnLeft, icnTop, icnRight, icnBottom);
            background.setBounds(itemView2.getLeft(), itemView2.getTop(), itemView2.getLeft() + ((int) dX) + 20, itemView2.getBottom());
        } else if (dX < 0) { // Swiping to the left
            // Example for a left swipe: right edge 1080, margin 48, icon width 24 and dX -200 put
            // the icon at 1008..1032 and the grey strip at 860..1080, reaching 20 px under the
            // moved row.
            int icnLeft = itemView2.getRight() - icnMargin - icon.getIntrinsicWidth();
            int icnRight = itemView2.getRight() - icnMargin;
            icon.setBounds(icnLeft, icnTop, icnRight, icnBottom);
            background.setBounds(itemView2.getRight() + ((int) dX) - 20, itemView2.getTop(), itemView2.getRight(), itemView2.getBottom());
        } else {
            // With no horizontal offset the background has empty bounds, so it paints nothing.
            background.setBounds(0, 0, 0, 0);
        }

        // The background is drawn before the icon so the icon stays on top.
        background.draw(c);
        icon.draw(c);
    }
}
