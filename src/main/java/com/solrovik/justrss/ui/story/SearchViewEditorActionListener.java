/*
 * Editor-action handler for the story search field: a search action hides the soft keyboard for
 * the search view and goes on to default handling, while every other action is reported as
 * consumed.
 */
package com.solrovik.justrss.ui.story;

import android.view.KeyEvent;
import android.widget.TextView;

import com.solrovik.justrss.util.Utils;

public final class SearchViewEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView mSearchView;

    public SearchViewEditorActionListener(SearchView searchView) {
        this.mSearchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SearchView searchView = this.mSearchView;
        // 3 is the search IME action
        if (!(i == 3)) {
            return true;
        }
        Utils.hideKeyboard(searchView.getContext(), searchView.mView);
        // Returning false lets the TextView run its default handling for the search action once
        // the keyboard is hidden.
        return false;
    }
}
