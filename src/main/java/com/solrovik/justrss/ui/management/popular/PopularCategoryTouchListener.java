/*
 * Gives a category row pressed feedback: touch down paints the row with colorDown, and lifting the
 * finger restores colorUp and fires the click. Any other action, such as a move or cancel,
 * restores colorUp at once.
 */
package com.solrovik.justrss.ui.management.popular;

import android.view.MotionEvent;
import android.view.View;

public final class PopularCategoryTouchListener implements View.OnTouchListener {

    public final PopularCategoryFragment.CategoryViewHolder holder;

    public PopularCategoryTouchListener(PopularCategoryFragment.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                holder.view.setBackgroundColor(holder.colorUp);
            } else {
                holder.view.setBackgroundColor(holder.colorUp);
                v.performClick();
            }
        } else {
            holder.view.setBackgroundColor(holder.colorDown);
        }
        // Every event is consumed, so the click comes only from performClick on lift.
        return true;
    }
}
