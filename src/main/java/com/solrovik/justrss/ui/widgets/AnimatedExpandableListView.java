package com.solrovik.justrss.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The drawer's expandable list. It keeps the adapter it was given in adapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    public ExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }
}
