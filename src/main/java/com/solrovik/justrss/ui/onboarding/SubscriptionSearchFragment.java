/*
 * Searches for a feed from the URL passed as the required "input" argument and shows one of three
 * layouts, progress, info or error, through switchLayout. The URL is read from the arguments on
 * first creation and from the "url" key after recreation. Each time the view is built, it either
 * starts the search through AddSubscriptionSearchViewModel and hands results to
 * SubscriptionSearchResultObserver, or shows the info layout when there is no connection. The
 * system back press goes to openSubscriptionsAction, guarded by the current destination.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.management.add.AddSubscriptionSearchViewModel;
import com.solrovik.justrss.util.Utils;

import java.util.HashMap;

public class SubscriptionSearchFragment extends BaseFragment {

    public final String TAG = SubscriptionSearchFragment.class.getSimpleName();
    public AddSubscriptionSearchViewModel mSearchViewModel;
    public String mUrl;
    public LinearLayout mProgressLayout;
    public ConstraintLayout mErrorLayout, mInfoLayout;

    public final void back() {
        NavController navController = getNavController();
        if (navController.getCurrentDestination() != null &&
                navController.getCurrentDestination().getId() == R.id.obSubscriptionSearchFragment) {
            navController.navigate(R.id.openSubscriptionsAction, new Bundle(),null, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        });

        if(savedInstanceState == null) {
            // Unpack the required "input" navigation argument
            Bundle arguments = getArguments();
            HashMap<String, Object> map = new HashMap<>();
            // Set before reading so the bundle can unpack its values with this class's loader.
            arguments.setClassLoader(SubscriptionSearchFragmentArgs.class.getClassLoader());
            if (!arguments.containsKey("input")) {
                throw new IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue");
            }
            String input = arguments.getString("input");
            if (input == null) {
                throw new IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.");
            }
            map.put("input", input);
            mUrl = (String) map.get("input");
        } else {
            // Matches the key written in onSaveInstanceState.
            mUrl = savedInstanceState.getString("url");
        }

        mSearchViewModel = mActivityViewModelProvider.get(AddSubscriptionSearchViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_subscription_search, container, false);

        mProgressLayout = view.findViewById(R.id.ob_search_progress_layout);
        mErrorLayout = view.findViewById(R.id.ob_search_error_layout);
        view.findViewById(R.id.ob_search_error_back_btn)
                .setOnClickListener(new SubscriptionSearchBackListener(this));

        mInfoLayout = view.findViewById(R.id.ob_search_info_layout);
        view.findViewById(R.id.ob_search_info_back_btn)
                .setOnClickListener(new SubscriptionSearchBackAltListener(this));

        view.findViewById(R.id.ob_search_info_continue_btn)
                .setOnClickListener(new SubscriptionSearchOpenSubscriptionListener(this));

        // The search is started on every view creation, and its results are observed only while
        // that view lives.
        if(Utils.checkConnection(getContext())) {
            mSearchViewModel.search(mUrl).observe(getViewLifecycleOwner(), new SubscriptionSearchResultObserver(this));
        } else {
            // With no connection no search runs and the info layout is shown at once.
            switchLayout(1);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the URL is saved; the search is started again from it when the view is rebuilt.
        outState.putString("url", mUrl);
    }

    // 0: progress, 1: info, 2: error
    public final void switchLayout(int type) {
        // Any value other than 0, 1 or 2 changes nothing. Hidden layouts are set INVISIBLE, not
        // GONE, so they still take their space in the layout.
        switch (type) {
            case 0 :
                mProgressLayout.setVisibility(View.VISIBLE);
                mInfoLayout.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                break;
            case 1 :
                mProgressLayout.setVisibility(View.INVISIBLE);
                mInfoLayout.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
                break;
            case 2 :
                mProgressLayout.setVisibility(View.INVISIBLE);
                mInfoLayout.setVisibility(View.INVISIBLE);
                // No break is needed here because this is the last case.
                mErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
