package com.solrovik.justrss.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * The dropdown field of an exposed-dropdown menu, used as a picker in the stream settings sheet.
 */
public class CustomAutoCompleteTextView extends MaterialAutoCompleteTextView {
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
