package com.solrovik.justrss.ui.management.add;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.util.Utils;

/**
 * Fragment where user can lookup for their rss subscription URL or website URL.
 */
public class AddSubscriptionSearchFragment extends BaseFragment {

    // The logcat tag for this class
    public final String TAG = AddSubscriptionSearchFragment.class.getSimpleName();

    // UI views
    public LinearLayout mInputLayout;
    public ProgressBar mProgressBar;
    public TextView mProgressBarLbl;
    public EditText mInputView;

    // View Model
    public AddSubscriptionSearchViewModel mViewModel;

    public AddSubscriptionSearchFragment() {
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        setTitle(getString(R.string.add));
        setSubTitle("");
    }

    /**
     * The view model is scoped to this fragment through ViewModelProvider(this), so no other
     * screen shares it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Call the superclass method
        super.onCreate(savedInstanceState);

        // get search subscription view model
        mViewModel = new ViewModelProvider(this).get(AddSubscriptionSearchViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_search_subscription, container, false);
    }

    @Override
    public void onPause() {
        hideKeyboard();
        // Cancels every OkHttp call on this client's dispatcher when leaving, so search results
        // still in flight never arrive. Any other request made through the same client is
        // cancelled as well.
        mViewModel.mHttpClient.dispatcher().cancelAll();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        // get manage_search_input_layout, progress bar, and label
        mInputLayout = v.findViewById(R.id.manage_search_input_layout);
        mProgressBar = v.findViewById(R.id.manage_search_progress_bar);
        mProgressBarLbl = v.findViewById(R.id.manage_search_progress_lbl);

        // get input view and attach listeners
        mInputView = v.findViewById(R.id.manage_search_input);
        // Both listeners get this fragment so they can call back into it.
        mInputView.setOnEditorActionListener(new SearchEditorActionListener(this));
        mInputView.setOnTouchListener(new SearchIconTouchListener(this));

    }

    /**
     * Search for the user's rss subscriptions.
     */
    public final void search() {
        // hide keyboard
        hideKeyboard();

        // get user input
        String input = mInputView.getText().toString();

        // check if user input is blank; if so, nudge the user, otherwise execute the search query
        // using `input`
        if (Utils.isNotBlankString(input)) {
            // The raw search input is written to logcat at debug level.
            Log.d(TAG, "search: " + input);

            // log search event
            Bundle params = new Bundle();
            // The full input text goes to Firebase Analytics as the "search_term" of a
            // "subscription_search" event.
            params.putString("search_term", input);
            FirebaseAnalytics.getInstance(getContext()).logEvent("subscription_search", params);

            // execute search
            mViewModel.search(input).observe(getViewLifecycleOwner(), new SearchResultObserver(this));
        } else {
            // Blank input only shows a snackbar and sends no request.
            Snackbar.make(getView(), getString(R.string.alert_sub_missing_data), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Show/hide progress bar
     */
    public final void setProgressBar(boolean show) {
        // GONE removes the views from layout, so they take no space while hidden.
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBarLbl.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mProgressBarLbl.setVisibility(View.GONE);
        }
    }

}
