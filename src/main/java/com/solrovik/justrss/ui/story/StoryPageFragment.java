/*
 * Shows one feed entry as a story page and handles what the reader can do with it. onCreate
 * restores the page mode from arguments or saved state and takes the entry from the
 * activity-scoped StoryViewModel, either by pager position or as the single current entry.
 * onViewCreated fills the header views and builds an HTML document from the entry's content or
 * description for the WebView; if the WebView fails to inflate, a layout without it is used and
 * the full-story button takes its place. The options menu archives, shares, copies the link or
 * turns on JavaScript for this page only. Text-to-speech starts in onActivityResult, continues in
 * onInit and reads the story through speak. openLink picks the in-app full-story screen, a Custom
 * Tabs intent or an external browser according to preferences.
 */
package com.solrovik.justrss.ui.story;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.primitives.Longs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalArchiveDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.datasource.NonNullLongFunction;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.tracking.FirebaseTrackingManager;
import com.solrovik.justrss.ui.UpsertReadingLog;
import com.solrovik.justrss.ui.ArchiveViewModel;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.TrackingViewModel;
import com.solrovik.justrss.ui.j4u.TopicStoryAdapter;
import com.solrovik.justrss.util.ThemeHelper;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * A fragment representing a story page
 */
public class StoryPageFragment extends BaseFragment implements TopicStoryAdapter.InteractionListener,  TextToSpeech.OnInitListener {

    /**
     * Entry shown on this page, resolved in onCreate. It can stay null, and onViewCreated then
     * pops back in single-pane mode.
     */
    public Entry mEntry;
    /**
     * Final HTML built in onViewCreated, kept so the JavaScript action can load it again on SDKs
     * below N.
     */
    private String mContent;
    public StoryViewModel mStoryViewModel;
    private ArchiveViewModel mArchiveViewModel;
    public TrackingViewModel mTrackingViewModel;
    private SubscriptionViewModel mSubscriptionViewModel;
    public StoryPageViewModel mViewModel;
    private FullStoryViewModel mFullStoryViewModel;
    public UserPreferences mUserPreferences;
    public MenuItem mArchiveMenuItem;
    public MenuItem mOpenWebsiteMenuItem;
    /**
     * Per-page JavaScript opt-in set by the menu action. It is saved in instance state, so after
     * recreation onViewCreated re-enables JavaScript and onCreateOptionsMenu shows the yellow icon
     * again.
     */
    private boolean mTmpEnabledJavaScript;
    private WebView mWebView;
    /**
     * Navigation destination id to pop back to when there is no entry. -1 means none, and
     * subscriptionFragment is used instead.
     */
    private int mCaller = -1;
    /**
     * Index into mStoryViewModel.mPagedEntries; -1 selects single-entry mode, which reads
     * mStoryViewModel.mEntry.
     */
    private int mPosition = -1;
    public TextToSpeech mTts;
    public FloatingActionButton mTtsBtn;
    public final String TAG = StoryPageFragment.class.getSimpleName();
    /**
     * Set by onCreateView when inflation failed and the root cause mentions a WebView;
     * onViewCreated reads it to decide whether to show the WebView alert.
     */
    private boolean displayWebViewAlert = false;

    /**
     * True when the page sits in the detail container beside a list. It changes where the menu is
     * inflated, which NavController is used and whether onPause stops speech.
     */
    private boolean mTwoPane;

    public StoryPageFragment() {

    }

    /**
     * Handles only the voice-data check result. On pass a TextToSpeech engine is created with this
     * fragment as the init listener, and speaking continues in onInit. Otherwise a dialog offers
     * to install voice data or to turn the feature off. The outer if has no braces, so the whole
     * if/else is its body.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_CODE_CHECK_TTS_DATA)
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Engine setup is asynchronous; nothing can be spoken until onInit reports
                // success.
                mTts = new TextToSpeech(getContext(), this);
            } else {
                //TTSBtn might have red animation, in a case to recheck sound.
                mTtsBtn.clearAnimation();
                AlertDialog.Builder a = new AlertDialog.Builder(getContext());
                a.setTitle(getString(R.string.alert_tts_title));
                a.setMessage(getString(R.string.alert_tts_message));

                // missing data, install it
                a.setPositiveButton(getString(R.string.alert_tts_install), new StoryPageInstallTtsClickListener(this));

                // set preference to false.
                a.setNegativeButton(getString(R.string.alert_tts_off), new StoryPageTtsDisableClickListener(this));
                a.create().show();
            }

    }

    /**
     * ArchiveViewModel and StoryPageViewModel are scoped to this fragment, while Tracking,
     * Subscription, Story and FullStory view models come from the activity provider and are shared
     * with other screens. Mode fields come from arguments on first creation and from saved state
     * afterwards; the entry is resolved from them last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUserPreferences = new UserPreferences(getContext());
        ViewModelProvider provider = new ViewModelProvider(this);
        mArchiveViewModel = provider.get(ArchiveViewModel.class);
        mTrackingViewModel = mActivityViewModelProvider.get(TrackingViewModel.class);
        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);
        mStoryViewModel = mActivityViewModelProvider.get(StoryViewModel.class);
        mViewModel = provider.get(StoryPageViewModel.class);
        mFullStoryViewModel = mActivityViewModelProvider.get(FullStoryViewModel.class);
        if (savedInstanceState == null) {
            // getArguments() can be null; the exception is swallowed and the fields keep their
            // defaults (false and -1).
            try {
                mTwoPane = getArguments().getBoolean("two_panel", false);
            } catch (Exception ignore) {
            }
            try {
                mCaller = getArguments().getInt("caller", -1);
                mPosition = getArguments().getInt("position", -1);
            } catch (Exception ignore) {
            }
        } else {
            mTwoPane = savedInstanceState.getBoolean("two_panel", false);
            // Only restored from saved state; a fresh page always starts with JavaScript not
            // temporarily enabled.
            mTmpEnabledJavaScript = savedInstanceState.getBoolean("tmp_javascript_enabled", false);
            mCaller = savedInstanceState.getInt("caller", -1);
            mPosition = savedInstanceState.getInt("position", -1);
        }

        // Paged mode: position 3 with ten paged entries picks the fourth. An out-of-range position
        // throws, is reported as error code 1001, and leaves mEntry null. An empty or null paged
        // list also leaves mEntry null.
        if (mPosition > -1) {
            //paged list mode
            if (mStoryViewModel.mPagedEntries != null && mStoryViewModel.mPagedEntries.size() > 0) {
                try {
                    mEntry = mStoryViewModel.mPagedEntries.get(mPosition);
                } catch (Exception e) {
                    Bundle errorBundle = new Bundle();
                    errorBundle.putString("code", "1001");
                    errorBundle.putString("message", e.getMessage());
                    FirebaseAnalytics.getInstance(getContext()).logEvent("error_code", errorBundle);

                    }
            }
        } else {
            //list mode
            mEntry = mStoryViewModel.mEntry;
        }
    }

    /**
     * In two-pane mode the menu goes into the activity's detail toolbar rather than the supplied
     * menu. The toolbar is cleared first so repeated calls do not stack items, and its clicks are
     * routed back to onOptionsItemSelected. The JavaScript item is hidden when JavaScript is on
     * globally, and the open-website item starts hidden.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Menu menuTmp;
        if (mTwoPane) {
            Toolbar toolbar = requireView().getRootView().findViewById(R.id.toolbar_detail);
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.story);
            toolbar.setOnMenuItemClickListener(item -> onOptionsItemSelected(item));
            menuTmp = toolbar.getMenu();
        }else{
            inflater.inflate(R.menu.story, menu);
            menuTmp = menu;
        }
        mArchiveMenuItem = menuTmp.findItem(R.id.action_archive);
        MenuItem jsItem = menuTmp.findItem(R.id.action_javascript);
        if (jsItem != null) {
            if (mUserPreferences.mPrefs.getBoolean("pref_javascript", false))
                jsItem.setVisible(false);
            else if (mTmpEnabledJavaScript)
                jsItem.setIcon(R.drawable.ic_code_yellow);
        }
        mOpenWebsiteMenuItem = menuTmp.findItem(R.id.action_open_website);
        if (mOpenWebsiteMenuItem != null) mOpenWebsiteMenuItem.setVisible(false);
    }

    /**
     * Inflation failure falls back to a layout without a WebView instead of crashing the page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        try {
            rootView = inflater.inflate(R.layout.fragment_story_page, container, false);
        } catch (InflateException e) {
            // The root cause names the WebView: once a WebView failed to inflate, LayoutInflater's
            // message says "<unknown>" for the class.
            if (Utils.isNotBlankString(ExceptionUtils.getRootCauseMessage(e)) &&
                    StringUtils.containsIgnoreCase(ExceptionUtils.getRootCauseMessage(e), "webview"))
                displayWebViewAlert = true;
            // In this layout R.id.content is absent, so onViewCreated finds no WebView and shows
            // the full-story button instead.
            rootView = inflater.inflate(R.layout.fragment_story_page_no_webview, container, false);
        }
        return rootView;
    }

    /**
     * Stops any speech and shuts the engine down so it is released along with the fragment.
     */
    @Override
    public void onDestroy() {
        if (mTts != null) {
            if (mTts.isSpeaking()) mTts.stop();
            mTts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The WebView is destroyed on detach; mWebView stays non-null afterwards but must not be used.
     */
    @Override
    public void onDetach() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDetach();
    }

    /**
     * Called by the engine created in onActivityResult. On success the progress listener is
     * attached and the story is spoken right away. On failure the button is hidden and the engine
     * is shut down; the finally block nulls mTts so the null checks in onPause, setMenuVisibility
     * and onDestroy skip it.
     */
    @Override
    public void onInit(int status) {
        // check for successful instantiation
        if (status == TextToSpeech.SUCCESS) {
            UtteranceProgressListener progressListener = new StoryPageFragmentUtteranceListener(this);

            mTts.setOnUtteranceProgressListener(progressListener);
            speak(mTts, mEntry);

        } else {
            // Initialization failed.
            try {
                mTtsBtn.setVisibility(View.GONE);
                mTts.shutdown();
            } catch (Exception ignore) {
            } finally {
                mTts = null;
            }
        }
    }

    /**
     * Each handled item returns true; anything else goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_archive: {
                // The result is reported through mArchiveEvent, which onViewCreated observes.
                mArchiveViewModel.archive(mEntry);
                return true;
            }

            case R.id.action_share: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the localized prefix, the title and the link, each separated
                // by a blank line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_language)
                        + "\n\n" + mEntry.title
                        + "\n\n" + mEntry.link + "\n\n");
                startActivity(Intent.createChooser(sendIntent, null));
                return true;
            }

            // Consumed without action.
            case R.id.home: {
                return true;
            }

            case R.id.action_copy_link: {
                //Below lines of codes are for copying link to clipboard.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getString(R.string.action_copy_link), mEntry.link);
                clipboard.setPrimaryClip(clip);
                // The confirmation is shown only if the host layout provides snackbar_view; the
                // copy happens either way.
                View snackbarView = getActivity().findViewById(R.id.snackbar_view);
                if (snackbarView != null)
                    Snackbar.make(snackbarView, getString(R.string.alert_link_copid), Snackbar.LENGTH_SHORT).show();
                return true;
            }

            case R.id.action_javascript:{
                //our approach to handle javascript embedded in a bodytext
                if (mWebView != null) {
                    // Enabling JavaScript does not re-run an already rendered page, so it is
                    // rendered again: below N from the stored mContent, and from N with reload().
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        mWebView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
                    } else {
                        mWebView.reload();
                    }
                }
                item.setIcon(R.drawable.ic_code_yellow);
                // Remembered for this page so a recreated view and menu keep JavaScript on.
                mTmpEnabledJavaScript = true;

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the two-pane layout stops speech on pause; in single-pane mode speech stops through
     * setMenuVisibility or onDestroy.
     */
    @Override
    public void onPause() {
        if (mTwoPane){
            if (mTts != null) {
                if (mTts.isSpeaking()) mTts.stop();
            }
        }
        super.onPause();
    }

    /**
     * Returns early without an entry. The archive id LiveData is mapped through
     * NonNullLongFunction and observed with the view lifecycle so the archive item can reflect the
     * archived state.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (mEntry == null) return;
        // Update the text of the archive menu item accordingly.
        Transformations.map(((LocalArchiveDataSource) mArchiveViewModel.mArchiveRepo.mDs).mDAO
                        .getLiveId(mEntry.subscriptionId, mEntry.id), NonNullLongFunction.INSTANCE)
                .observe(
                getViewLifecycleOwner(),
                new StoryPageArchiveObserver(this));
        // The subscription is observed only when the menu has an open-website item for the
        // observer to update.
        if (mOpenWebsiteMenuItem != null) {
            Transformations.map(((LocalSubscriptionDataSource) mSubscriptionViewModel.mSubRepo.mDs).mDAO
                            .getLiveSubscription(mEntry.subscriptionId), ModelConverters::toSubscription)
                    .observe(
                    getViewLifecycleOwner(),
                    new StoryPageSubscriptionObserver(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the four values that onCreate reads back when savedInstanceState is not null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("two_panel", mTwoPane);
        outState.putBoolean("tmp_javascript_enabled", mTmpEnabledJavaScript);
        outState.putInt("caller", mCaller);
        outState.putInt("position", mPosition);
        super.onSaveInstanceState(outState);
    }


    /**
     * Builds the page: the header texts, the HTML body for the WebView or the fallback, font
     * sizes, and the optional TTS button.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        
        // Single-pane with no entry: pop back to the caller, or to subscriptionFragment when
        // mCaller is -1. Passing false keeps that destination on the stack. Returning here also
        // skips setHasOptionsMenu, so this page adds no menu.
        if (mEntry == null && !mTwoPane) {
            if (mCaller == -1) {
                getNavController().popBackStack(R.id.subscriptionFragment, false);
            } else
                getNavController().popBackStack(mCaller, false);
            return;
        }
        // The archive event is observed even in two-pane mode with a null entry; the rest of the
        // setup needs an entry.
        mArchiveViewModel.mArchiveEvent.observe(getViewLifecycleOwner(), new StoryPageEventObserver(this));

        view.setKeepScreenOn(mUserPreferences.getKeepScreenOn());
        final Context context = view.getContext();
        final Entry entry = mEntry;
        if (entry != null) {
            // The transition name is unique per entry through generatedId, so shared-element
            // transitions match the right page.
            view.setTransitionName("story_page_" + entry.generatedId);
            TextView titleTv = view.findViewById(R.id.title);
            titleTv.setText(entry.title);
            TextView subscriptionTv = view.findViewById(R.id.subscription);
            if (Utils.isNotBlankString(entry.subscription)) {
                subscriptionTv.setText(entry.subscription);
                subscriptionTv.setVisibility(View.VISIBLE);
            } else
                subscriptionTv.setVisibility(View.GONE);
            // Falls back to creator when author is null or blank.
            String author = entry.author;
            if (author == null || author.trim().equals(""))
                author = entry.creator;
            // With a non-zero date and author "Ann" this gives the formatted date followed by "
            // <author_by> Ann   ". A zero date drops the date part, a blank author leaves just the
            // date, and with neither the text is empty.
            String authorDate = (entry.getDisplayDate() != 0 ?
                    Utils.convertStringDate(entry.getDisplayDate(), "yyyy/MM/dd HH:mm") : "") +
                    (((author == null || author.trim().equals("")) ? "" :
                            "   " + context.getString(R.string.author_by) + " " + author + "   "));
            TextView authorDateTv = view.findViewById(R.id.author_date);
            authorDateTv.setText(authorDate);
            Button fullStoryBtn = view.findViewById(R.id.full_story_btn);
            // Works only when the link is non-blank. Arguments reach the full-story screen through
            // FullStoryViewModel fields rather than the Bundle, always with desktopSite false. In
            // two-pane mode navigation happens inside story_detail_container.
            fullStoryBtn.setOnClickListener((View button) -> {
                if (Utils.isNotBlankString(entry.link)){
                    Log.d(TAG, "open full story in webView");
                    Log.d(mFullStoryViewModel.TAG,
                            "setFullStoryArgs: title: " + entry.title + " twoPane: " + mTwoPane + " desktopSite: false");
                    mFullStoryViewModel.url = entry.link;
                    mFullStoryViewModel.title = entry.title;
                    mFullStoryViewModel.twoPane = mTwoPane;
                    mFullStoryViewModel.desktopSite = false;
                    if (mTwoPane) {
                        Navigation.findNavController(getActivity(), R.id.story_detail_container)
                                .navigate(R.id.gOpenFullStoryAction2,
                                        new Bundle(),
                                        null,
                                        null);
                    }else{
                        getNavController().navigate(R.id.gOpenFullStoryAction,
                                new Bundle(),
                                null,
                                null);
                    }
                }
            });

            // Null when the fallback layout was inflated.
            mWebView = view.findViewById(R.id.content);
            if (mWebView != null) {
                String body;
                final android.webkit.WebView webView = mWebView;
                int sdk = Build.VERSION.SDK_INT;
                boolean darkMode = ThemeHelper.isDarkTheme(context);
                String darkStyle = darkMode ? "   body {background: #000; color: #DDDDDD;} " +
                        "   a {color: #3368E4;} " : "";
                // From LOLLIPOP_MR1 the image rule also caps max-height at 100%. The dark-theme
                // rules are appended to both variants.
                if (sdk >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    body = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>" +
                            "   img {max-height:100%;max-width:100%;width:auto;height:auto;}" +
                            "    iframe {display: block;max-width:100%;margin-top:10px;margin-bottom:10px;} " + darkStyle +
                            "</style></head>";
                } else {
                    body = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>" +
                            "   img {max-width:100%;width:auto;height:auto;}" +
                            "    iframe {display: block;max-width:100%;margin-top:10px;margin-bottom:10px;} " + darkStyle +
                            "</style></head>";
                }

                // The body comes from content when it is non-blank, otherwise from description. If
                // both are blank the document has only the head.
                if (Utils.isBlankString(mEntry.content)) {
                    String description = mEntry.description;
                    if (Utils.isNotBlankString(description)){

                        // Only the first <img> tag is located, but replace() wraps every
                        // occurrence of that exact tag text in the centered wrapper div.
                        Pattern p = Pattern.compile("(<img[^>]*?>)");
                        Matcher m = p.matcher(description);
                        if (m.find(0)){
                            String img_tag = m.group(1);
                            if (Utils.isNotBlankString(img_tag))
                                description = description.replace(img_tag, "<p><div id=\"wrapper\" style=\"width:100%; text-align:center\">" + img_tag + "</div></p>");
                        }

                        body += "<body>" + "<p>"+ description +"</p>" + "<body>";
                    }
                } else
                    body += "<body>" + mEntry.content + "</body>";

                // Wraps head and body in a single html element.
                body = "<html>" + body + "</html>";

                // When offline, alt attributes are stripped from every img so images that cannot
                // be fetched show no alt text in their place. Jsoup re-serializes the whole
                // document.
                boolean networkAvailable = Utils.checkConnection(context);
                if(!networkAvailable) {
                    Document document = Jsoup.parse(body);
                    for (Element element : document.select("img")) {
                        element.removeAttr("alt");
                    }
                    body = document.outerHtml();
                }
                // The stored copy is what the JavaScript action reloads below N.
                mContent = body;
                if (darkMode) webView.setBackgroundColor(Color.BLACK);
                else webView.setBackgroundColor(Color.WHITE);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                // Loads the HTML string directly as UTF-8 with no base URL.
                webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);
                //enable zoom
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setDisplayZoomControls(false);
                mWebView.getSettings().setSupportZoom(true);

                File file = new File(context.getCacheDir(), "webview-cache");
                if (!file.exists())
                    file.mkdirs();

                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                // JavaScript is on when either the global preference or this page's temporary flag
                // is set.
                if (mUserPreferences.mPrefs.getBoolean("pref_javascript", false) || mTmpEnabledJavaScript) {
                    mWebView.getSettings().setJavaScriptEnabled(true);
                }
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                mWebView.setFocusable(false);
                // The client gets the entry and the full-story button, so page events can act on
                // both.
                mWebView.setWebViewClient(new StoryPageWebViewClient(this, entry, fullStoryBtn));
            } else {
                // isWebViewAlertShow lives in the activity-scoped SubscriptionViewModel, so the
                // alert appears at most once for all pages sharing that model.
                if (displayWebViewAlert && !mSubscriptionViewModel.isWebViewAlertShow) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Android System WebView");
                    builder.setMessage(getString(R.string.alert_webview));
                    builder.setPositiveButton(getString(R.string.frg_dg_dismiss), StoryPageNoOpClickListener.INSTANCE);
                    builder.create().show();
                    mSubscriptionViewModel.isWebViewAlertShow = true;
                }
                // Without a WebView the button is the only way to reach the story content.
                fullStoryBtn.setVisibility(View.VISIBLE);
            }

            //inner_content_font-size
            final WebSettings wSettings = mWebView != null ? mWebView.getSettings() : null;
            // Three sizes are handled; any other value leaves the layout defaults. Text zoom is
            // applied only when a WebView exists.
            switch (mUserPreferences.getFontSize()) {
                case Constants.FONT_SIZE_MEDIUM: {
                    titleTv.setTextSize(Constants.MEDIUM_DETAIL_TEXT);
                    subscriptionTv.setTextSize(Constants.MEDIUM_DETAIL_TEXT);
                    authorDateTv.setTextSize(Constants.MEDIUM_DETAIL_TEXT);
                    if (wSettings != null) {
                        wSettings.setTextZoom(Constants.MEDIUM_WEBVIEW_ZOOM);
                    }
                    break;
                }
                case Constants.FONT_SIZE_BIG: {
                    titleTv.setTextSize(Constants.BIG_DETAIL_TEXT);
                    subscriptionTv.setTextSize(Constants.BIG_DETAIL_TEXT);
                    authorDateTv.setTextSize(Constants.BIG_DETAIL_TEXT);
                    if (wSettings != null) {
                        wSettings.setTextZoom(Constants.BIG_WEBVIEW_ZOOM);
                    }
                    break;
                }
                case Constants.FONT_SIZE_GIANT: {
                    titleTv.setTextSize(Constants.GIANT_DETAIL_TEXT);
                    subscriptionTv.setTextSize(Constants.GIANT_DETAIL_TEXT);
                    authorDateTv.setTextSize(Constants.GIANT_DETAIL_TEXT);
                    if (wSettings != null) {
                        wSettings.setTextZoom(Constants.GIANT_WEBVIEW_ZOOM);
                    }
                }
            }


        }

        // The TTS button is shown only when the pref_story_tts preference is on;
        // StoryPageTtsClickListener handles its clicks.
        boolean isSttEnabled = mUserPreferences.mPrefs
                .getBoolean("pref_story_tts", false);
        if (isSttEnabled){
            mTtsBtn = requireView().findViewById(R.id.tts_btn);
            mTtsBtn.setOnClickListener(new StoryPageTtsClickListener(this));
            mTtsBtn.setVisibility(View.VISIBLE);
        }

        // Not reached when the page popped back early, so such a page adds no options menu.
        setHasOptionsMenu(true);

    }

    /**
     * Routing: with the in-app preference (default true) and private browsing on, the URL opens in
     * the full-story screen the same way as the full-story button. With in-app on and private
     * browsing off, an ACTION_VIEW intent carrying Custom Tabs extras is started, and any
     * exception falls back to the external browser. With in-app off the external browser is used
     * directly. A null title becomes empty, and the in-app setting is recorded as an analytics
     * user property.
     */
    public final void openLink(String url, String title) {
        if (title == null) title = "";
        boolean inAppBrows = mUserPreferences.mPrefs.getBoolean("pref_in_app_browser", true);
        if (inAppBrows) {
            if(mUserPreferences.mPrefs.getBoolean("pref_private_browsing", false)){
                Log.d(TAG, "open full story in WebView");
                Log.d(mFullStoryViewModel.TAG,
                        "setFullStoryArgs: title: " + title + " twoPane: " + mTwoPane + " desktopSite: false");
                mFullStoryViewModel.url = url;
                mFullStoryViewModel.title = title;
                mFullStoryViewModel.twoPane = mTwoPane;
                mFullStoryViewModel.desktopSite = false;
                if (mTwoPane) {
                    Navigation.findNavController(getActivity(), R.id.story_detail_container)
                            .navigate(R.id.gOpenFullStoryAction2,
                                    new Bundle(),
                                    null,
                                    null);
                }else{
                    getNavController().navigate(R.id.gOpenFullStoryAction,
                            new Bundle(),
                            null,
                            null);
                }
            }else {

                Intent intent = null;
                try {
                    intent = new Intent(Intent.ACTION_VIEW);

                    // ORing with 0xff000000 forces a fully opaque alpha on the toolbar color.
                    Integer colorInt = ContextCompat.getColor(getContext(), R.color.colorPrimary) | 0xff000000;

                    intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                    // The intent is new, so this check always adds the extra. A session extra,
                    // even with a null binder, is what marks an ACTION_VIEW intent as a Custom
                    // Tabs request.
                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle m = new Bundle();
                        m.putBinder("android.support.customtabs.extra.SESSION", null);
                        intent.putExtras(m);
                    }
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    Bundle b = new Bundle();
                    if (colorInt != null) b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                    intent.putExtras(b);
                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

                    Context context = getContext();
                    intent.setData(Uri.parse(url));
                    ContextCompat.startActivity(context, intent, null);
                    Log.d(TAG, "open full story in Custom Tabs");

                } catch (Exception e) {
                    Log.d(TAG, "open full story in External Browser");
                    openLinkInExternalBrowser(url);
                }
            }
        } else {
            openLinkInExternalBrowser(url);
        }
        //Analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setUserProperty( "setting_in_app_browser", inAppBrows + "");
    }

    /**
     * Any failure to start a viewer shows a snackbar with the URL. requireView() throws if the
     * page has no view.
     */
    public final void openLinkInExternalBrowser(String url) {
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } catch (Exception e){
            View snackbarView = requireView().findViewById(R.id.snackbar_view);
            Snackbar.make(snackbarView, getContext().getString(R.string.alert_fail_open)+" "+ url, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by TopicStoryAdapter for a related story. The first time an unread entry is opened it
     * is marked read on disk I/O and tracked; stats and reading logs are recorded only when both
     * stats preferences are on. The related ids become a long[], or null when the list is empty or
     * null, and are passed with the entry through StoryViewModel. The caller is forwarded so
     * popping back from the new page returns to the same origin.
     */
    @Override
    public void openStory(Entry entry, @Nullable List<Long> relatedEntries) {

        if (!entry.isRead) {
            entry.isRead = true;
            mSubscriptionViewModel.setReadWithDiskIO(entry.subscriptionId, entry.id, true);
            //Firebase Analytics
            FirebaseTrackingManager.viewStoryTitleTracking(getContext(), entry.title);
            FirebaseTrackingManager.viewStoryUrlTracking(getContext(), entry.link);

            if (mUserPreferences.getStatsEnabled() && mUserPreferences.getStatsSwitch()) {
                mSubscriptionViewModel.addStatsJob(entry, 1);
                mSubscriptionViewModel.mAppExecutors.diskIO.execute(new UpsertReadingLog(mSubscriptionViewModel, 1, entry));
                mSubscriptionViewModel.upsertSubscriptionHits(entry.subscriptionId);
            }
        }
        long[] ids = Utils.isNotEmpty(relatedEntries) ? Longs.toArray(relatedEntries) : null;
        mStoryViewModel.mEntry = entry;
        mStoryViewModel.mRelatedEntries = ids;
        Bundle args = new Bundle();
        args.putInt("caller", mCaller);
        getNavController().navigate(R.id.gOpenStoryPageAction,
                args,
                null,
                null);
    }

    /**
     * Hiding this page's menu also stops any speech in progress; the engine itself stays alive.
     */
    @Override
    public void setMenuVisibility(boolean visible) {

        super.setMenuVisibility(visible);
        if (! visible){
            if (mTts != null){
                if (mTts.isSpeaking()) mTts.stop();
            }
        }
    }

    /**
     * The null check is on mEntry, but the text spoken comes from the entry argument. The title is
     * spoken with QUEUE_FLUSH, dropping anything queued, and the body follows with QUEUE_ADD.
     * Unlike onViewCreated, description is used only when content is null, not when it is blank.
     * img and small elements are removed before the plain text is taken.
     */
    public final void speak(TextToSpeech tts, Entry entry) {
        if (mEntry != null) {
            try {
                tts.speak(entry.title, TextToSpeech.QUEUE_FLUSH, null, "TTS_JR");
            }catch (Exception e){
                Log.e(TAG, "speak: error!", e);
            }
            String content = entry.content == null ? entry.description : entry.content;
            if (content != null){
                try {
                    Element elements = Jsoup.parse(content);
                    elements.select("img").remove();
                    elements.select("small").remove();//smallは要検討。

                    String text = elements.text();
                    // Text longer than the engine limit is split into chunks, each cut at the last
                    // space inside the limit, or exactly at the limit when there is no space. With
                    // a limit of 10, "aaaa bbbb cccc dd" (17 chars) gives end 9 and speaks "aaaa
                    // bbbb"; the space at 9 moves start to 10; then 10+10 > 17, so "cccc dd" is
                    // spoken and the loop ends.
                    if (text.length() > TextToSpeech.getMaxSpeechInputLength()) {

                        int READ_LIMIT = TextToSpeech.getMaxSpeechInputLength();
                        int max_count = text.length();
                        int start = 0;
                        int end = 0;

                        // speak the text in chunks split at the last blank space within the limit, or at the limit if there is none
                        while (end < max_count) {
                            int tmp = start + READ_LIMIT;
                            end = tmp > max_count ? -1 : text.substring(start, tmp).lastIndexOf(" ");
                            if (tmp > max_count) {
                                end = max_count;
                            } else if (end == -1) {
                                end = tmp;
                            } else {
                                end += start;
                            }
                            tts.speak(text.substring(start, end), TextToSpeech.QUEUE_ADD, null, "TTS_JR");
                            start = end < max_count && text.charAt(end) == ' ' ? end + 1 : end;//+1 to remove blank space on head
                        }
                    } else {
                        tts.speak(text, TextToSpeech.QUEUE_ADD, null, "TTS_JR");
                    }
                }catch (Exception e){
                    Log.e(TAG, "speak: error!", e);
                }
            }
            //Title
            Bundle titleBundle = new Bundle();
            titleBundle.putString("title", entry.title);
            FirebaseAnalytics.getInstance(getContext()).logEvent("story_speak_title", titleBundle);
            //Url
            Bundle urlBundle = new Bundle();
            urlBundle.putString("url", entry.link);
            FirebaseAnalytics.getInstance(getContext()).logEvent("story_speak_url", urlBundle);
        }
    }

    /**
     * An empty array does nothing, and relatedIds must not be null. The runnable runs
     * synchronously inside a disk I/O task; only after it returns is the loader hidden, through
     * view.post on the UI thread.
     */
    void loadTopicStories(View view, long[] relatedIds) {
        if (relatedIds.length != 0) {
            List<Long> relatedIdList = Arrays.asList(ArrayUtils.toObject(relatedIds));
            Executor executor = mSubscriptionViewModel.mAppExecutors.diskIO;
            // run a task in a background thread:
            executor.execute(() -> {
                new StoryPageLoadTopicsRunnable(this, relatedIdList, view).run();
                // run a task in the main thread:
                view.post(() -> {
                    Log.d(TAG, "onPageFinished: loading stories");
                    // hide loader:
                    view.findViewById(R.id.loading).setVisibility(View.GONE);
                });
            });
        }
    }
}
