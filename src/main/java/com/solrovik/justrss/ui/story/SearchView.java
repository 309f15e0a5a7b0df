/*
 * A find-in-page bar used as the action view of a collapsible menu item, with a text field, a
 * match counter and previous and next buttons. Each text change is forwarded to the
 * OnQueryListener stored by setOnQueryTextListener, without a null check, so it must be set before
 * the user types. Editor actions and button clicks go to small listener classes that are given
 * this view. As a WebView.FindListener it shows the active match and total. Expanding widens the
 * bar and opens the keyboard; collapsing clears the text and hides the keyboard.
 */
package com.solrovik.justrss.ui.story;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.CollapsibleActionView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.util.Utils;

public class SearchView extends LinearLayout implements CollapsibleActionView, WebView.FindListener {
    public View mView;
    public EditText mFindText;
    public TextView mFindResultView;
    public ImageView mFindPrevious;
    public ImageView mFindNext;
    public OnQueryListener mOnQueryListener;

    public interface OnQueryListener {
        void onQueryTextChange(String query);

        void onQueryTextSubmit(String query);

        void onQueryPrevious();

        void onQueryNext();
    }

    /**
     * Constructor
     *
     * @param context Context
     */
    public SearchView(Context context) {
        super(context);

        mView = LayoutInflater.from(context).inflate(R.layout.webview_find, this);

        mFindText = mView.findViewById(R.id.find_text);
        mFindText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener gets the full current text on every edit, not just the changed
                // range.
                mOnQueryListener.onQueryTextChange(mFindText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mFindText.setOnEditorActionListener(new SearchViewEditorActionListener(this));

        mFindResultView = mView.findViewById(R.id.find_result);

        mFindPrevious = mView.findViewById(R.id.find_previous);
        mFindPrevious.setOnClickListener(new SearchViewPreviousClickListener(this));

        mFindNext = mView.findViewById(R.id.find_next);
        mFindNext.setOnClickListener(new SearchViewNextClickListener(this));
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if(numberOfMatches < 1) {
            mFindResultView.setText("");
        } else {
            // activeMatchOrdinal is zero-based, so the first of 3 matches shows 1/3; a result with
            // no matches clears the counter.
            mFindResultView.setText((activeMatchOrdinal + 1) + "/" + numberOfMatches);
        }
    }

    public void setOnQueryTextListener(OnQueryListener onQueryListener) {
        mOnQueryListener = onQueryListener;
    }

    @Override
    public void onActionViewExpanded() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Width is forced to MATCH_PARENT so the bar fills the toolbar when expanded.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        this.requestLayout();

        mFindText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onActionViewCollapsed() {
        mFindText.clearFocus();
        // Clearing the text also fires onTextChanged, so the listener receives an empty query on
        // every collapse.
        mFindText.setText("");
        Utils.hideKeyboard(this.getContext(), mView);
    }
}
