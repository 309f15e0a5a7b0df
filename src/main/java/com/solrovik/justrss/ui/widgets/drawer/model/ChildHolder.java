/*
 * Public fields that hold the views of one child row: top and bottom dividers, icon, title, count
 * text and the two enclosing layouts.
 */
package com.solrovik.justrss.ui.widgets.drawer.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ChildHolder {
    public View topDivider;
    public ImageView icon;
    public TextView title;
    public TextView count;
    public View bottomDivider;
    public ConstraintLayout layout;
    public LinearLayout outLayout;
}
