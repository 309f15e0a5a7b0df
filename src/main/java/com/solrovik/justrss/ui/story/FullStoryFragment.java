/*
 * Shows a story's web page in a WebView, either as the detail pane of a two-pane layout or full
 * screen with the page title and scheme-plus-host in the action bar. onCreate takes the pane mode,
 * desktop-site flag, URL and title from FullStoryViewModel on a fresh start, or from the saved
 * bundle after recreation. onCreateView then configures the WebView and loads that URL, and
 * main-frame links keep loading in the same view. The options menu offers find-in-page through
 * SearchView, a desktop-site toggle, opening in an external browser and closing. onDestroy clears
 * browsing data, and onDetach destroys the WebView.
 */
package com.solrovik.justrss.ui.story;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.util.Utils;

import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class FullStoryFragment extends BaseFragment {

    public final String TAG = FullStoryFragment.class.getSimpleName();

    /**
     * Set by onCreateView only when inflation fails with a WebView-related root cause;
     * onViewCreated reads it to decide whether to show the alert dialog.
     */
    public boolean displayWebViewAlert = false;

    /**
     * Obtained through BaseFragment's mActivityViewModelProvider; its fields give the starting
     * state on a fresh start, and they receive desktop-site changes and, in two-pane mode, each
     * followed URL.
     */
    public FullStoryViewModel mViewModel;
    /**
     * True when shown in the detail container of a two-pane layout; it selects the back handling,
     * where the menu goes, whether the activity title is set and cleared, and where popBackStack
     * navigates.
     */
    public boolean mTwoPane;
    /**
     * Whether the desktop user-agent is in use; the menu toggle updates it together with the view
     * model's copy, and it is saved in the bundle.
     */
    public boolean mDesktopSite;
    /**
     * URL loaded when the view is created; after recreation it holds the WebView's last URL as
     * saved by onSaveInstanceState, not the first story URL.
     */
    public String mUrl;
    public String mTitle;
    /**
     * Stays null if inflating the WebView layout fails, so the null checks in back handling,
     * saving and teardown cover the fallback layout.
     */
    public WebView mWebView;
    /**
     * Assigned in onCreateOptionsMenu, so it is null until the menu exists; back presses and link
     * clicks collapse it when it is expanded.
     */
    public MenuItem mFindMenuItem;

    public UserPreferences mUserPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back pressed handling
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Close find when back pressed
                if (mFindMenuItem != null && mFindMenuItem.isActionViewExpanded()) {
                    mFindMenuItem.collapseActionView();
                    return;
                }

                // In two-pane mode the callback stays enabled: each press steps back through
                // WebView history and, once none is left, pops to the story page in the detail
                // container.
                if (mTwoPane) { // Two Pane
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.stopLoading();
                        mWebView.goBack();
                    } else {
                        popBackStack();
                    }
                } else { // Single Pane
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.stopLoading();
                        mWebView.goBack();
                        // In single-pane mode the callback disables itself once no history
                        // remains. A press with no history left is passed on to the dispatcher's
                        // other handlers, as are later presses.
                        if (!mWebView.canGoBack()) setEnabled(false);
                    } else {
                        // Disabling before dispatching is required, otherwise the dispatcher would
                        // hand the press back to this same callback and recurse.
                        setEnabled(false);
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    }
                }
            }
        };
        // Registered with this fragment as lifecycle owner, so the callback only receives presses
        // while the fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

        mUserPreferences = new UserPreferences(getContext());

        mViewModel = mActivityViewModelProvider.get(FullStoryViewModel.class);
        // Restore state
        if (savedInstanceState == null) {
            mTwoPane = mViewModel.twoPane;
            mDesktopSite = mViewModel.desktopSite;
            mUrl = mViewModel.url;
            mTitle = mViewModel.title;
        } else {
            // Keys must match those written in onSaveInstanceState; a missing key yields false or
            // null.
            mTwoPane = savedInstanceState.getBoolean("two_panel");
            mDesktopSite = savedInstanceState.getBoolean("desktop_site");
            mUrl = savedInstanceState.getString("url");
            mTitle = savedInstanceState.getString("title");
        }

        // The preference defaults to false and is reported to Firebase Analytics as a string user
        // property, e.g. "true".
        boolean enabledPrivateBrowsing = mUserPreferences.mPrefs.getBoolean("pref_private_browsing", false);
        FirebaseAnalytics.getInstance(getContext()).setUserProperty("setting_private_browsing", enabledPrivateBrowsing + "");

        Log.d(TAG, "onCreate: mTwoPane: " + mTwoPane + " mDesktopSite: " + mDesktopSite + " mUrl: " + mUrl);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.fragment_full_story, container, false);
            // Both branches enable the options menu; only single pane replaces the activity's up
            // indicator with a close icon.
            if (mTwoPane) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(true);
                // Assumes the host is an AppCompatActivity with a support action bar, since
                // neither the cast nor the result is checked.
                ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
                ab.setHomeAsUpIndicator(R.drawable.ic_close_white); // Set close X button
            }

            // Display URL in Subtitle when in Single Pane mode
            if (!mTwoPane) {
                // A blank or null story title falls back to showing the URL as the title.
                if (Utils.isNotBlankString(mTitle)) {
                    setTitle(mTitle);
                } else {
                    setTitle(mUrl);
                }
                try {
                    URL url = new URL(mUrl);
                    String domain = url.getHost();
                    String principal = url.getProtocol(); // Ex. https
                    setSubTitle(principal + "://" + domain);
                } catch (Exception e) {
                }
            }

            mWebView = view.findViewById(R.id.full_story_view);
            // The WebViewClient below captures swipe and turns its refresh indicator on at page
            // start and off at page finish.
            SwipeRefreshLayout swipe = view.findViewById(R.id.full_story_swiperefresh);
            // The listener reads mWebView only when a refresh happens, not when it is set.
            swipe.setOnRefreshListener(new FullStoryFragmentRefreshListener(this));
            mWebView = view.findViewById(R.id.full_story_view);
            // Ask for the desktop version of the website when desktop site is on
            if (mDesktopSite) {
                Log.d(TAG, "onCreateView: DESKTOP_USER_AGENT");
                mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.129 Safari/537.36");
            } else {
                Log.d(TAG, "onCreateView: WEBVIEW_USER_AGENT");
                mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36");
            }
            // Wide viewport with overview mode lays pages out at their declared width and starts
            // them zoomed out to fit the screen.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            // Pinch zoom
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            mWebView.getSettings().setDisplayZoomControls(false);
            // Keeps navigation inside this WebView and keeps the refresh indicator and the find
            // item in step with page loads.
            mWebView.setWebViewClient(new WebViewClient() {
                // Load the URL within the WebView, not in an external browser
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String hitUrl) {
                    // An open find bar is collapsed because its matches belong to the page being
                    // left.
                    if (mFindMenuItem != null && mFindMenuItem.isActionViewExpanded()) {
                        mFindMenuItem.collapseActionView();
                    }

                    view.stopLoading();
                    view.loadUrl(hitUrl);
                    // Only two-pane mode records the followed URL in the view model; single pane
                    // keeps it through the WebView and onSaveInstanceState.
                    if (mTwoPane) {
                        mViewModel.url = hitUrl;
                    }
                    return true;
                }

                @Override
                @TargetApi(Build.VERSION_CODES.N)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Subframe requests such as iframes return false so the WebView loads them
                    // itself without replacing the main page.
                    if (!request.isForMainFrame()) return false;
                    if (mFindMenuItem != null && mFindMenuItem.isActionViewExpanded()) {
                        mFindMenuItem.collapseActionView();
                    }

                    view.stopLoading();
                    // request.getUrl() is a Uri, turned into its string form for loadUrl and the
                    // view model.
                    String hitUrl = "" + request.getUrl();
                    view.loadUrl(hitUrl);
                    // Save new URL in ViewModel
                    if (mTwoPane) {
                        mViewModel.url = hitUrl;
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // From page start until onPageFinished the refresh spinner shows and the find
                    // item is hidden.
                    swipe.setRefreshing(true);

                    if (mFindMenuItem != null) {
                        mFindMenuItem.setVisible(false);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    swipe.setRefreshing(false);

                    if (mFindMenuItem != null) {
                        mFindMenuItem.setVisible(true);
                    }
                }
            });
            // Loads the URL taken from the view model or the bundle in onCreate.
            mWebView.loadUrl(mUrl);

            return view;
        } catch (InflateException e) {
            // Make sure it's really the WebView error being thrown. The root cause names it: once a
            // WebView failed to inflate, LayoutInflater's message says "<unknown>" for the class.
            if (Utils.isNotBlankString(ExceptionUtils.getRootCauseMessage(e)) &&
                    (StringUtils.containsIgnoreCase(ExceptionUtils.getRootCauseMessage(e), "webview"))
            ) {
                // Other inflation failures still fall back to the plain layout, just without the
                // alert.
                displayWebViewAlert = true;
            }

            // Fall back to the layout without a WebView
            View view = inflater.inflate(R.layout.fragment_full_story_no_webview, container, false);
            // The fallback layout has no WebView, so mWebView stays null.
            return view;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // In two-pane mode the items go on the detail toolbar, and its menu replaces the passed-in
        // menu for the rest of this method; clearing first keeps repeated calls from stacking
        // duplicate items.
        if (mTwoPane) {
            Toolbar toolbar = getView().getRootView().findViewById(R.id.toolbar_detail);
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.full_story);
            // Toolbar clicks are routed to onOptionsItemSelected so both modes share one handler.
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
            menu = toolbar.getMenu();
        } else { // Single Pane
            // Add menu items
            inflater.inflate(R.menu.full_story, menu);

            // Hide the close action
            MenuItem mvClose = menu.findItem(R.id.action_close);
            if (mvClose != null) {
                mvClose.setVisible(false);
            }
        }

        // Restore checked state of desktop site
        MenuItem desktopMenu = menu.findItem(R.id.action_desktop_site);
        if (desktopMenu != null) {
            desktopMenu.setChecked(mDesktopSite);
        }

        // A final copy lets the listener reach whichever menu was chosen above.
        final Menu finalMenu = menu;
        // The full_story menu must contain action_find backed by this package's SearchView, since
        // the item and its action view are used without null checks and cast below.
        mFindMenuItem = menu.findItem(R.id.action_find);
        mFindMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // While find is open every item in the menu is hidden, leaving the toolbar to the
                // search bar.
                for (int i = 0; i < finalMenu.size(); i++) {
                    finalMenu.getItem(i).setVisible(false);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing removes the highlighted matches from the page and makes every item
                // visible again.
                mWebView.clearMatches();
                for (int i = 0; i < finalMenu.size(); i++) {
                    finalMenu.getItem(i).setVisible(true);
                }
                return true;
            }
        });

        SearchView searchView = (SearchView) mFindMenuItem.getActionView();

        searchView.setOnQueryTextListener(new FullStoryFragmentQueryListener(this));

        // The SearchView receives the WebView's find results and shows the active match and total.
        mWebView.setFindListener(searchView);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int i = item.getItemId();
        // Uses the WebView's current URL, which differs from mUrl once links have been followed.
        if (i == R.id.action_open_external_browser) { // Handle Open in External Browser
            String currentURL = mWebView.getUrl();
            try {
                Log.d(TAG, "onOptionsItemSelected: open external browser. url: " + currentURL);
                Uri webpage = Uri.parse(currentURL);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            } catch (Exception e) {
                Snackbar.make(getView(),
                        getContext().getString(R.string.alert_fail_open) + " " + currentURL,
                        Snackbar.LENGTH_SHORT).show();
            }
            return true;
        } else if (i == R.id.action_desktop_site) { // Handle Desktop site
            // Checked means the desktop site is on, so this selection switches back to the mobile
            // user-agent; the reload fetches the page again with the new one.
            if (item.isChecked()) {
                Log.d(TAG, "onOptionsItemSelected: WEBVIEW_USER_AGENT");
                item.setIcon(R.drawable.ic_desktop);
                mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36");
                mWebView.reload();
                mDesktopSite = false;
                mViewModel.desktopSite = false;
            } else {
                Log.d(TAG, "onOptionsItemSelected: DESKTOP_USER_AGENT");
                item.setIcon(R.drawable.ic_desktop_blue);
                mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.129 Safari/537.36");
                mWebView.reload();
                mDesktopSite = true;
                mViewModel.desktopSite = true;
            }

            // The check is flipped only after the branch, so the test above sees the state from
            // before this selection.
            item.setChecked(!item.isChecked());
            return true;
        } else if (i == R.id.action_close) { // Handle Close
            popBackStack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The WebView's current URL is saved so recreation reopens the page reached; mUrl is used
        // when there is no WebView or it has no URL yet.
        outState.putBoolean("two_panel", mTwoPane);
        outState.putBoolean("desktop_site", mDesktopSite);
        String currentUrl = mWebView != null ? mWebView.getUrl() : null;
        outState.putString("url", currentUrl != null ? currentUrl : mUrl);
        outState.putString("title", mTitle);
    }

    @Override
    public void onDestroy() {
        // Clear main title and subtitle
        if (!mTwoPane) {
            setTitle("");
            setSubTitle("");
        }

        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);
            mWebView.clearSslPreferences();
            // WebStorage and CookieManager are app-wide singletons, so this removes web storage
            // data and cookies for every WebView in the app, not just this one.
            WebStorage.getInstance().deleteAllData();

            CookieManager.getInstance().removeAllCookies(new FullStoryFragmentCookieCallback(this));
            // flush writes the cookie state to persistent storage now instead of waiting for a
            // later sync.
            CookieManager.getInstance().flush();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Destroyed in onDetach, which runs after onDestroy has already cleared its data.
        if (mWebView != null) {
            mWebView.destroy();
        }

        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onCreateView runs before this method, so the flag already reflects the inflation result.
        if (displayWebViewAlert) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            String title = "Android System WebView";
            builder.setTitle(title);
            String message = getString(R.string.alert_webview);
            builder.setMessage(message);

            builder.setPositiveButton(getString(R.string.frg_dg_dismiss),
                    new FullStoryFragmentExitClickListener(this));
            builder.setNegativeButton(getString(R.string.alert_private_browsing_off),
                    new FullStoryFragmentPrivateBrowsingClickListener(this));

            // Create and show dialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public final void popBackStack() {
        // Pops back to the story page in the current layout: storyPageFragment2 in the detail
        // container (passing false keeps that page on the stack), or in single-pane mode the
        // screen that opened this one (the story pager or a story page).
        if (mTwoPane) { // Two Pane
            NavController navController = Navigation.findNavController(getActivity(), R.id.story_detail_container);
            navController.popBackStack(R.id.storyPageFragment2, false);
        } else { // Single Pane
            NavController nc = getNavController();
            nc.popBackStack();
        }
    }
}
