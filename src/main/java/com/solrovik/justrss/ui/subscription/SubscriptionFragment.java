/*
 * Shows the story list of the selected subscription stream, with a toolbar menu, a search box,
 * pull-to-refresh, swipe-to-hide and, in two-pane layouts, a nested story detail host. onCreate
 * gets the activity-scoped view models and preferences and sets up back handling. onCreateView
 * decides the pane mode from the inflated layout and wires the toolbars. onViewCreated builds the
 * RecyclerView and registers observers, and loadFeed, run when mRequestToLoadFeed is set, picks a
 * paged data source for the stream and binds new adapters. Menu actions log an analytics event,
 * then refresh, hide, remove or navigate, sending database work to the disk IO executor.
 */
package com.solrovik.justrss.ui.subscription;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Transition;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.transition.MaterialSharedAxis;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.model.SubscriptionType;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalArchiveDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.repository.ArchiveRepository;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.HideUnreadBySubscriptionIdsRunnable;
import com.solrovik.justrss.repository.HideUnreadRunnable;
import com.solrovik.justrss.tracking.FirebaseTrackingManager;
import com.solrovik.justrss.ui.UpsertReadingLog;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.dialog.HideAllUnreadDialog;
import com.solrovik.justrss.ui.dialog.RefreshAllDialog;
import com.solrovik.justrss.ui.dialog.RemoveSubscriptionDialog;
import com.solrovik.justrss.ui.story.StoryFragment;
import com.solrovik.justrss.ui.story.StoryViewModel;
import com.solrovik.justrss.util.PicassoFactory;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment for the story list. It also acts as the callback target for the hide-all, remove and
 * refresh-all dialogs, the stream settings sheet and story opening, so those components act back
 * on this fragment and its shared view model.
 */
public class SubscriptionFragment extends BaseFragment implements OpenStoryListener, HideAllUnreadDialog.OnFragmentInteractionListener, RemoveSubscriptionDialog.OnFragmentInteractionListener, RefreshAllDialog.OnFragmentInteractionListener, StreamSettingsDialogFragment.InteractionListener {

    /**
     * Instance tag used by every log call in this class, including the nested listener and the
     * back callback.
     */
    public final String TAG = SubscriptionFragment.class.getSimpleName();

    /**
     * Both view models come from mActivityViewModelProvider in onCreate, so their state (pane
     * mode, current stream, read ids, loading set) outlives this fragment's views and is shared
     * with other fragments of the activity.
     */
    public SubscriptionViewModel mViewModel;
    public StoryViewModel mStoryViewModel;
    /**
     * Snapshot of the selection taken in onViewCreated. loadFeed and the flush methods read this
     * field rather than the live selection.
     */
    public Subscription mSubscription;

    public Picasso mPicasso;
    public UserPreferences mUserPreferences;

    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLinearLayoutManager;
    public RecyclerView.SmoothScroller mSmoothScroller;
    public ItemTouchHelper mItemTouchHelper;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public AppExecutors mAppExecutors;

    /**
     * Starts true and is cleared at the end of loadFeed. onPause and hardRefresh set it again so
     * that the next observer pass reloads the feed instead of keeping the bound list.
     */
    public boolean mRequestToLoadFeed = true;

    public RecyclerView.Adapter mAdapter;

    /**
     * Set by loadFeed from the stream id and read by onPrepareOptionsMenu to choose which menu
     * items are visible.
     */
    public MenuType mMenuType = MenuType.RECENT;

    public enum MenuType {
        NORMAL, RECENT, ARCHIVE, GROUPING
    }

    /**
     * generatedIds already sent to the reading log by ViewedEntryScrollListener. The set keeps a
     * story from being logged again each time it scrolls back into view.
     */
    public Set<Long> mLoggedIds = new HashSet<>();

    /**
     * True from onCreate until the first two-pane onViewCreated. The blank detail page is
     * therefore loaded once per fragment creation, not again when only the view is recreated.
     */
    public boolean mInit = false;

    /**
     * When true, loadFeed attaches a SkeletonAdapter at once and leaves the paged adapter
     * detached. When false, it attaches the paged adapter directly.
     */
    public boolean mShowSkeleton = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is tied to this fragment's lifecycle. When this fragment is the current nav
        // destination, back first returns from any other stream to the most-recent stream and
        // finishes the activity only from the most-recent stream. When another fragment is
        // current, the callback takes the press and does nothing.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        Log.d(TAG, "handleOnBackPressed: current fragment: " + getCurrentNavigationFragment());
                        if (getCurrentNavigationFragment() == SubscriptionFragment.this) {
                            if (SubscriptionFragment.this.mViewModel.getSelectedSubscription().id != Constants.KEY_MOST_RECENT_STORIES) {
                                mViewModel.setLiveSelectedSubscription(mViewModel.getMostRecentSubscription());
                            } else {
                                requireActivity().finish();
                            }
                        }
                    }
                });

        mInit = true;
        mAppExecutors = new AppExecutors();
        mPicasso = new PicassoFactory().getSingletonPicasso();
        mUserPreferences = new UserPreferences(getContext());
        mViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);
        mStoryViewModel = mActivityViewModelProvider.get(StoryViewModel.class);

        // Runs before any list is built in this fragment instance.
        mViewModel.flushReadEntries();

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        // A layout preference of 1 is logged as "card" and any other value as "list".
        int layout = mUserPreferences.getLayout();
        Bundle bundle = new Bundle();
        if (layout != 1) {
            bundle.putString("mode", "list");
        } else {
            bundle.putString("mode", "card");
        }
        analytics.logEvent("screen_view_mode", bundle);

        // The stream story preference is sent as a string, so that tracking gets its text form.
        FirebaseTrackingManager.streamStoryTracking(getContext(), "" + mUserPreferences.getStreamStory());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the main menu and sets up the search action view. Item visibility is decided
        // later, in onPrepareOptionsMenu.
        inflater.inflate(R.menu.main, menu);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default
        // Without a maximum width, the expanded search view would not fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSubmitButtonEnabled(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // On submit, the keyboard is hidden first. In single-pane mode the current nav
                // fragment gets Z-axis shared transitions, so that the move to search and the
                // return both animate. The query then goes to the search destination under the
                // "query" key.
                Utils.hideKeyboard(getContext(), getView());

                if (!mViewModel.mTwoPane) {
                    Transition exitTransform = new MaterialSharedAxis(MaterialSharedAxis.Z, true);
                    exitTransform.setDuration(getResources().getInteger(R.integer.transition_duration));
                    Transition exitReenterTransform = new MaterialSharedAxis(MaterialSharedAxis.Z, false);
                    exitReenterTransform.setDuration(getResources().getInteger(R.integer.transition_duration));

                    Fragment currentFragment = SubscriptionFragment.this.getCurrentNavigationFragment();
                    if (currentFragment != null) {
                        currentFragment.setExitTransition(exitTransform);
                        currentFragment.setReenterTransition(exitReenterTransform);
                    }
                }

                // A null query throws before navigation, so the search destination never receives
                // a null "query" argument.
                if (s == null) {
                    throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
                }
                Bundle bundle = new Bundle();
                bundle.putString("query", s);
                getNavController().navigate(R.id.gSearchAction, bundle);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves text changes to the default handling. Searching happens
                // only on submit.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Read once for every case. Only the refresh, remove and per-subscription hide cases check
        // it for null before use.
        Subscription subscription = mViewModel.getSelectedSubscription();

        int id = item.getItemId();

        switch (id) {
            case R.id.home:
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                Bundle bundle = new Bundle();
                bundle.putString("action", "action_home");
                firebaseAnalytics.logEvent("app_op", bundle);

                // Home pops the back stack instead of navigating to a fixed destination.
                getNavController().popBackStack();
                return true;

            // Manage Subscriptions
            case R.id.action_add:
                bundle = new Bundle();
                // Opens subscription management with "position" 0.
                bundle.putInt("position", 0);
                getNavController().navigate(R.id.gManageSubscriptionAction, bundle);

                return true;
            case R.id.action_edit:
                // The edit destination receives the selected subscription through the generated
                // directions.
                NavigationDirections.GEditSubscriptionAction action2 = NavigationDirections.gEditSubscriptionAction(subscription);
                getNavController().navigate(action2);

                return true;
            case R.id.action_refresh_all:
                firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                bundle = new Bundle();
                bundle.putString("action", "refresh");
                firebaseAnalytics.logEvent("app_op", bundle);

                refreshAll();

                return true;
            case R.id.action_refresh_grouping:
                firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                bundle = new Bundle();
                bundle.putString("action", "refresh_label");
                firebaseAnalytics.logEvent("app_op", bundle);

                // The subscription name is used as the label key for the refresh throttle in
                // refreshGroupingSubscriptions. Its ids are the subscriptions that get refreshed.
                refreshGroupingSubscriptions(subscription.name, subscription.ids);

                return true;
            case R.id.action_refresh:
                firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                bundle = new Bundle();
                bundle.putString("action", "refresh_sub");
                firebaseAnalytics.logEvent("app_op", bundle);

                if (subscription != null) {
                    // In two-pane mode, unsaved read ids are flushed before the refresh. In
                    // single-pane mode the hard refresh starts directly.
                    if (mViewModel.mTwoPane) {
                        // flush first, then hard refresh
                        flushBeforeRefresh(subscription);
                    } else {
                        hardRefresh(subscription);
                    }
                } else {
                    Snackbar.make(requireView(), getString(R.string.alert_no_refresh), Snackbar.LENGTH_SHORT).show();
                }

                return true;
            case R.id.action_remove:
                firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                bundle = new Bundle();
                bundle.putString("action", "action_remove");
                firebaseAnalytics.logEvent("app_op", bundle);

                if (subscription != null) {
                    // The dialog reports a confirmed removal back through removeSubscription on
                    // this fragment.
                    new RemoveSubscriptionDialog(getContext(), getActivity(), this, subscription).createThenShow();
                } else {
                    Snackbar.make(requireView(), getString(R.string.alert_no_remove), Snackbar.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_hide_all_unread_stories:
                firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                bundle = new Bundle();
                bundle.putString("action", "hide_unread");
                firebaseAnalytics.logEvent("app_op", bundle);

                // The dialog object holds the activity and this listener, but the AlertDialog
                // itself is built here with the AlertDialogCustom theme. OK calls hideAllUnread on
                // that object, and the result is stored in its dialog field before it is shown.
                HideAllUnreadDialog hideAllUnreadDialog = new HideAllUnreadDialog(getActivity(), this);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        new ContextThemeWrapper(hideAllUnreadDialog.activity, R.style.AlertDialogCustom));
                builder.setMessage(R.string.frg_dg_hide_all_unread);
                builder.setNegativeButton(R.string.frg_dg_remove_cancel, (dialogInterface, which) -> dialogInterface.dismiss());
                builder.setPositiveButton(R.string.frg_dg_ok, (dialogInterface, which) -> hideAllUnreadDialog.hideAllUnread());
                hideAllUnreadDialog.dialog = builder.create();
                hideAllUnreadDialog.dialog.show();
                return true;
            case R.id.action_hide_unread_stories:
                firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                bundle = new Bundle();
                bundle.putString("action", "hide_unread_sub");
                firebaseAnalytics.logEvent("app_op", bundle);

                if (subscription != null) {
                    long subscriptionId = subscription.id;
                    // When both stats preferences are on, the hide goes through the view model so
                    // it can also count for stats. Otherwise HideUnreadRunnable hides the
                    // subscription's unread stories through the entry repository. Both paths run
                    // on the disk IO executor.
                    if (mUserPreferences.getStatsEnabled() && mUserPreferences.getStatsSwitch()) {
                        mViewModel.mAppExecutors.diskIO.execute(() -> mViewModel.markVisibleEntriesAsHiddenFromSub(subscriptionId, -1));
                    } else {
                        EntryRepository entryRepository = mViewModel.mEntryRepo;
                        entryRepository.mAppExecutors.diskIO.execute(new HideUnreadRunnable(entryRepository, subscriptionId));
                    }
                } else {
                    Snackbar.make(requireView(), getString(R.string.alert_no_entry_hide), Snackbar.LENGTH_SHORT).show();
                }

                return true;
            case R.id.action_hide_grouping_unread_stories:
                firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                bundle = new Bundle();
                bundle.putString("action", "hide_unread_label");
                firebaseAnalytics.logEvent("app_op", bundle);

                // The grouping hide runs only when the grouping carries a non-empty id list.
                // Otherwise the item does nothing and still reports the event as handled.
                if (Utils.isNotEmpty(subscription.ids)) {
                    List<Long> ids = subscription.ids;
                    EntryRepository entryRepository = mViewModel.mEntryRepo;
                    entryRepository.mAppExecutors.diskIO.execute(new HideUnreadBySubscriptionIdsRunnable(entryRepository, ids));
                }

                return true;
            case R.id.action_stream_setting:
                firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                bundle = new Bundle();
                bundle.putString("action", "stream_settings");
                firebaseAnalytics.logEvent("app_op", bundle);

                // The settings sheet is told whether the archive stream is shown. It is added to
                // the child fragment manager, so it belongs to this fragment.
                boolean isArchive = false;
                if (Constants.KEY_ARCHIVE_STORIES == subscription.id) {
                    isArchive = true;
                }

                StreamSettingsDialogFragment streamSettingsDialogFragment =
                        StreamSettingsDialogFragment.newInstance(isArchive);
                streamSettingsDialogFragment.show(getChildFragmentManager(), "stream_settings_bottom_sheet");

                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // findItem can return null when an item is not in the inflated menu, so every visibility
        // call below is guarded.
        MenuItem refresh = menu.findItem(R.id.action_refresh);
        MenuItem edit = menu.findItem(R.id.action_edit);
        MenuItem hideUnreadStories = menu.findItem(R.id.action_hide_unread_stories);
        MenuItem add = menu.findItem(R.id.action_add);
        MenuItem remove = menu.findItem(R.id.action_remove);
        MenuItem refreshAll = menu.findItem(R.id.action_refresh_all);
        MenuItem hideAllUnreadStories = menu.findItem(R.id.action_hide_all_unread_stories);

        MenuItem refreshGrouping = menu.findItem(R.id.action_refresh_grouping);
        MenuItem hideGroupingUnreadStories = menu.findItem(R.id.action_hide_grouping_unread_stories);

        // When stream story is 3, all nine items are hidden. Otherwise mMenuType decides. RECENT
        // shows add, refresh all and hide all. ARCHIVE hides all nine. GROUPING shows only the two
        // grouping items. NORMAL shows refresh, edit, remove and hide unread.
        if (3 == mUserPreferences.getStreamStory()) {
            if (refresh != null) refresh.setVisible(false);
            if (edit != null) edit.setVisible(false);
            if (hideUnreadStories != null) hideUnreadStories.setVisible(false);
            if (add != null) add.setVisible(false);
            if (remove != null) remove.setVisible(false);
            if (refreshAll != null) refreshAll.setVisible(false);
            if (hideAllUnreadStories != null) hideAllUnreadStories.setVisible(false);
            if (refreshGrouping != null) refreshGrouping.setVisible(false);
            if (hideGroupingUnreadStories != null) hideGroupingUnreadStories.setVisible(false);
        } else {
            if (mMenuType == MenuType.RECENT || mMenuType == MenuType.ARCHIVE) {
                if (refresh != null) refresh.setVisible(false);
                if (edit != null) edit.setVisible(false);
                if (remove != null) remove.setVisible(false);
                if (hideUnreadStories != null) hideUnreadStories.setVisible(false);

                if (mMenuType == MenuType.RECENT) {
                    if (add != null) add.setVisible(true);
                    if (refreshAll != null) refreshAll.setVisible(true);
                    if (hideAllUnreadStories != null) hideAllUnreadStories.setVisible(true);
                } else {
                    if (add != null) add.setVisible(false);
                    if (refreshAll != null) refreshAll.setVisible(false);
                    if (hideAllUnreadStories != null) hideAllUnreadStories.setVisible(false);
                }

                if (refreshGrouping != null) refreshGrouping.setVisible(false);
                if (hideGroupingUnreadStories != null) hideGroupingUnreadStories.setVisible(false);
            } else if (mMenuType == MenuType.GROUPING) {
                if (add != null) add.setVisible(false);
                if (refresh != null) refresh.setVisible(false);
                if (edit != null) edit.setVisible(false);
                if (remove != null) remove.setVisible(false);
                if (hideUnreadStories != null) hideUnreadStories.setVisible(false);
                if (refreshAll != null) refreshAll.setVisible(false);
                if (hideAllUnreadStories != null) hideAllUnreadStories.setVisible(false);
                if (refreshGrouping != null) refreshGrouping.setVisible(true);
                if (hideGroupingUnreadStories != null) hideGroupingUnreadStories.setVisible(true);
            } else {
                if (add != null) add.setVisible(false);
                if (refresh != null) refresh.setVisible(true);
                if (edit != null) edit.setVisible(true);
                if (remove != null) remove.setVisible(true);
                if (hideUnreadStories != null) hideUnreadStories.setVisible(true);
                if (refreshAll != null) refreshAll.setVisible(false);
                if (hideAllUnreadStories != null) hideAllUnreadStories.setVisible(false);
                if (refreshGrouping != null) refreshGrouping.setVisible(false);
                if (hideGroupingUnreadStories != null) hideGroupingUnreadStories.setVisible(false);
            }
        }

        // Group dividers at any API level.
        MenuCompat.setGroupDividerEnabled(menu, true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Required so that the menu callbacks above are invoked for this fragment.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_subscription, container, false);

        // The pane mode depends only on whether the inflated fragment_subscription layout contains
        // the detail container. The result is stored in the view model, where later code in this
        // class and other readers of the view model pick it up.
        mViewModel.mTwoPane = view.findViewById(R.id.story_detail_container) != null;
        if (mViewModel.mTwoPane) {
            // In two-pane mode the master toolbar inside this view becomes the support action bar,
            // with a drawer-aware configuration. The activity's main toolbar is hidden and is
            // wired to the nav controller with the graph start as the only top-level destination.
            NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
            DrawerLayout drawerLayout = getActivity().findViewById(R.id.drawer_layout);
            AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder().setDrawerLayout(drawerLayout).build();

            // Set up ActionBar
            Toolbar toolbar = view.findViewById(R.id.toolbar_master);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

            toolbar = getActivity().findViewById(R.id.main_toolbar);
            toolbar.setVisibility(View.GONE);

            // the start destination of the graph is the only top level destination
            AppBarConfiguration appBarConfiguration1 = new AppBarConfiguration.Builder(navController.getGraph()).build();
            NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration1);

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            NavigationUI.setupActionBarWithNavController(activity, navController, appBarConfiguration);
        } else {
            // Single-pane mode makes the main toolbar visible again, because the two-pane branch
            // hides it.
            Toolbar toolbar = getActivity().findViewById(R.id.main_toolbar);
            toolbar.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the screen on while this view is attached, if the user preference asks for it.
        view.setKeepScreenOn(mUserPreferences.getKeepScreenOn());

        // The master-detail analytics event is sent only in two-pane mode.
        if (mViewModel.mTwoPane) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            Bundle bundle = new Bundle();
            boolean isTwoPane = mViewModel.mTwoPane;

            if (isTwoPane) {
                bundle.putString("mode", "master_detail");
            } else {
                bundle.putString("mode", "regular");
            }

            firebaseAnalytics.logEvent("screen_view_master_detail", bundle);
        }

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView = view.findViewById(R.id.story_list);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Caches up to 18 off-screen rows. The item animator is removed so that paged list updates
        // redraw rows without change animations.
        mRecyclerView.setItemViewCacheSize(18);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setItemAnimator(null);

        // Snaps the target row to the top of the list. scroll() reuses this instance for each
        // programmatic scroll.
        mSmoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

        // An event is consumed once: an alert message is shown, a refreshed subscription scrolls
        // its list to the top.
        mViewModel.callbackEvent.observe(getViewLifecycleOwner(), new SnackbarObserver(this));
        mViewModel.refreshCallbackEvent.observe(getViewLifecycleOwner(), new ScrollToEventObserver(this));

        // Taken once per view creation. A later change of selection reaches this fragment through
        // observers outside this method, not through this field.
        mSubscription = mViewModel.getSelectedSubscription();

        if (mSubscription != null) {
            // With grouping on, a LABEL selection observes the live count for its label. A normal
            // subscription that carries a label is not shown on its own. The selection is moved
            // back to the most-recent stream, unless it is the grouping stream itself.
            if (mUserPreferences.getGrouping()) {
                if (mSubscription.type == SubscriptionType.LABEL) {
                    ((LocalSubscriptionDataSource) mViewModel.mSubRepo.mDs).mDAO.getLiveCountByLabel(mSubscription.name)
                            .observe(getViewLifecycleOwner(), new MostRecentSelectionObserver(this));
                } else if (Utils.isNotBlankString(mSubscription.label) && mSubscription.id != Constants.KEY_GROUPING_STORIES) {
                    mViewModel.setLiveSelectedSubscription(mViewModel.getMostRecentSubscription());
                }
            }
            // Puts the blank detail page into the detail host once per onCreate, so the detail
            // pane has a destination before any story is opened.
            if (mViewModel.mTwoPane && mInit) {
                loadBlankDetail(mSubscription.id);
                mInit = false;
            }

            // Sets the toolbar title from the snapshot before its stream has loaded.
            setTitle(mSubscription);
            // The spinner stays on while the shown stream is loading; once it is idle, a pending
            // feed load runs.
            mViewModel.mLiveLoadingSubscriptionSet.observe(getViewLifecycleOwner(), new ReadEntryIdsObserver(this));
        }

        // When returning from a story, a one-shot layout listener removes itself on the first
        // layout. It then checks the row at mStoryViewModel.mPosition. If that row is not laid
        // out, or isViewPartiallyVisible (not requiring full visibility, accepting edge contact)
        // reports it, a scroll to it is posted so it runs after the current layout pass.
        if (getPreviousState() == StoryFragment.class) {
            mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mRecyclerView.removeOnLayoutChangeListener(this);
                    final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                    View viewAtPosition = layoutManager.findViewByPosition(mStoryViewModel.mPosition);

                    if (viewAtPosition == null || layoutManager.isViewPartiallyVisible(viewAtPosition, false, true)) {
                        mRecyclerView.post(new ScrollToPositionRunnable(SubscriptionFragment.this, layoutManager));
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Set before super so that the feed is reloaded when observers fire after resume.
        mRequestToLoadFeed = true;
        super.onPause();
    }

    /**
     * Shows the paged stories of the given subscription in the story list.
     */
    public void loadFeed(Subscription subscription) {
        Log.d(TAG, "loadFeed: " + subscription);
        // The menu type follows the stream id: most-recent, archive, grouping, or NORMAL for any
        // real subscription.
        if (Constants.KEY_MOST_RECENT_STORIES == subscription.id) {
            mMenuType = MenuType.RECENT;
        } else if (Constants.KEY_ARCHIVE_STORIES == subscription.id) {
            mMenuType = MenuType.ARCHIVE;
        } else if (Constants.KEY_GROUPING_STORIES == subscription.id) {
            mMenuType = MenuType.GROUPING;
        } else {
            mMenuType = MenuType.NORMAL;
        }

        RecyclerView recyclerView = mRecyclerView;
        Picasso picasso = mPicasso;
        UserPreferences userPreferences = mUserPreferences;
        // Removes scroll listeners left from the previously loaded feed, so old paged lists stop
        // being logged.
        recyclerView.clearOnScrollListeners();

        // Detaches the previous swipe helper first, so the list never has two attached and never
        // keeps one bound to an old adapter.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
            mItemTouchHelper = null;
        }

        if (mShowSkeleton) {
            mAdapter = new SkeletonAdapter(mSubscription, userPreferences.getLayout(), userPreferences.getDisplayImage());
            recyclerView.setAdapter(mAdapter);
        }

        // A new paged adapter is created on every call. It shares the view model's read id set, so
        // rows marked read persist across reloads.
        PagedEntryAdapter pagedAdapter = new PagedEntryAdapter(getActivity().getApplication(), getActivity(), this, picasso, userPreferences,
                this, getView(), mViewModel.mReadEntryIds);
        mAdapter = pagedAdapter;

        if (!mShowSkeleton) {
            recyclerView.setAdapter(mAdapter);
        }

        // Swipe-to-hide is not attached for the archive stream (-2). When stream story is 3,
        // isUndo is passed to the callback.
        if (Constants.KEY_ARCHIVE_STORIES != subscription.id) {
            boolean isUndo = false;
            if (3 == userPreferences.getStreamStory()) {
                isUndo = true;
            }

            mItemTouchHelper = new ItemTouchHelper(new SwipeToHideCallback(pagedAdapter, isUndo));
            mItemTouchHelper.attachToRecyclerView(recyclerView);
        }

        boolean isAscending = false;
        // The sort preference is parsed as an integer. "0", which is also the default, gives
        // descending order, and any other number gives ascending, e.g. "1". A non-numeric value
        // makes parseInt throw.
        if (Integer.parseInt(userPreferences.mPrefs.getString("pref_story_sort", "0")) != 0) {
            isAscending = true;
        }

        // The stream key combines id, name, story preference, sort and subscription. Changing any
        // of these, as compared by equals, forces new paged data below.
        SubscriptionViewModel.Stream stream = new SubscriptionViewModel.Stream(subscription.id, subscription.name, userPreferences.getStreamStory(), isAscending, subscription);

        // When the stream is unchanged and paged data exists, the same LiveData is reused. Only a
        // new observer is attached, so the existing paged list is reused instead of being queried
        // again.
        if (mViewModel.mCurrentStream == null || !mViewModel.mCurrentStream.equals(stream) || mViewModel.mCurrentPageEntries == null)  {
            mViewModel.mCurrentStream = stream;

            // Placeholders are enabled, so the list reports its full size up front and unloaded
            // rows come back as null.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(mViewModel.PAGING_PAGE_SIZE)
                    .setPrefetchDistance(mViewModel.PAGING_PREFETCH_DISTANCE)
                    .setInitialLoadSizeHint(mViewModel.PAGING_INIT_SIZE)
                    .setEnablePlaceholders(true)
                    .build();

            // The story preference chooses the query for every stream type except the archive: 1
            // gives the unhidden query with false, 2 the unhidden query with true, and any other
            // value the all-stories query, with a flag that is true only for 3.
            int story = stream.story;
            DataSource.Factory<Integer, Entry> factory;
            if (Constants.KEY_MOST_RECENT_STORIES == stream.id) {
                if (story == 1) {
                    factory = mViewModel.mEntryRepo.getAllUnhiddenPagedData(false, stream.sort);
                } else if (story == 2) {
                    factory = mViewModel.mEntryRepo.getAllUnhiddenPagedData(true, stream.sort);
                } else {
                    factory = mViewModel.mEntryRepo.getAllPagedData(stream.sort, story == 3);
                }
            } else if (Constants.KEY_GROUPING_STORIES == stream.id) {
                if (story == 1) {
                    factory = mViewModel.mEntryRepo.getUnhiddenPagedDataByLabel(stream.subscription.name, false, stream.sort);
                } else if (story == 2) {
                    factory = mViewModel.mEntryRepo.getUnhiddenPagedDataByLabel(stream.subscription.name, true, stream.sort);
                } else {
                    factory = mViewModel.mEntryRepo.getPagedDataByLabel(stream.subscription.name, stream.sort, story == 3);
                }
            } else if (Constants.KEY_ARCHIVE_STORIES == stream.id) {
                // The archive has its own DAO. Its rows are converted to Entry, so the same paged
                // adapter can show them.
                ArchiveRepository archiveRepository = mViewModel.mArchiveRepo;
                Log.d(archiveRepository.TAG, "getAllPagedData: isAsc: " + stream.sort);
                factory = ((LocalArchiveDataSource) archiveRepository.mDs).mDAO.getAllPagedData(stream.sort)
                        .map(ModelConverters::archiveEntryDataToEntry);
            } else {
                // For a single subscription, resetNewEntries for the stream is queued on disk IO
                // alongside loading its pages.
                mViewModel.mAppExecutors.diskIO.execute(() -> mViewModel.resetNewEntries(stream));
                if (story == 1) {
                    factory = mViewModel.mEntryRepo.getUnhiddenPagedDataById(stream.id, false, stream.sort);
                } else if (story == 2) {
                    factory = mViewModel.mEntryRepo.getUnhiddenPagedDataById(stream.id, true, stream.sort);
                } else {
                    factory = mViewModel.mEntryRepo.getPagedDataById(stream.id, stream.sort, story == 3);
                }
            }

            // Pages are fetched on the disk IO executor, so no query runs on the main thread.
            mViewModel.mCurrentPageEntries = new LivePagedListBuilder<>(factory, config)
                    .setFetchExecutor(mViewModel.mAppExecutors.diskIO)
                    .build();
        }

        // Each page list goes to the adapter with what its rows bind, replacing the skeleton.
        mViewModel.mCurrentPageEntries.observe(getViewLifecycleOwner(), new SubmitPagedListObserver(this, subscription, recyclerView));

        // The grouping name is kept only while the grouping stream is shown and is cleared for
        // every other stream.
        if (subscription.id == Constants.KEY_GROUPING_STORIES) {
            mViewModel.mDisplayGrouping = subscription.name;
        } else {
            mViewModel.mDisplayGrouping = null;
        }

        // This uses the field mSubscription, not the subscription argument. A new selection is
        // compared against it (MainActivitySubscriptionObserver).
        mViewModel.mDisplaySubscription = mSubscription.id;
        // Cleared last, so that a failure earlier in this method leaves the reload pending.
        mRequestToLoadFeed = false;
    }

    public void refreshAll() {
        // In two-pane mode the detail pane is reset and read ids are flushed before the refresh.
        // In single-pane mode the view model refreshes directly.
        if (mViewModel.mTwoPane) {
            flushBeforeRefreshAll();
        } else {
            mViewModel.refreshAllWithDiskIO();
        }
    }

    public void flushBeforeRefreshAll() {
        Log.d(TAG, "flushReadEnriesBeforeRefreshAll: start flushing");

        // Replaces the detail pane with the blank page before the refresh.
        if (mSubscription != null) {
            loadBlankDetail(mSubscription.id);
        }

        // With pending read ids, FlushBeforeRefreshAllRunnable runs on disk IO. With none, the
        // refresh starts at once.
        if (Utils.isNotEmpty(mViewModel.mReadEntryIds)) {
            mAppExecutors.diskIO.execute(new FlushBeforeRefreshAllRunnable(this));
        } else {
            mViewModel.refreshAllWithDiskIO();
        }
    }

    public void refreshGroupingSubscriptions(String label, List<Long> ids) {
        // A label with no recorded refresh counts as last refreshed at 0, so its first refresh
        // always passes the check.
        Long lastRefresh = mViewModel.mLabelRefresh.get(label);
        if (lastRefresh == null) {
            lastRefresh = 0L;
        }
        long now = new Date().getTime();
        // a label is hard refreshed at most once every 5 minutes
        if (now - lastRefresh <= 300000L) {
            Log.d(mViewModel.TAG, "refreshSubscriptionsWithDiskIO: hard refresh was done not long ago!");
        } else {
            mViewModel.mLabelRefresh.put(label, now);
            mViewModel.mAppExecutors.diskIO.execute(() -> mViewModel.refreshSubscriptions(ids));
        }
    }

    public final void flushBeforeRefresh(Subscription subscription) {
        Log.d(TAG, "flushBeforeRefresh: start flushing ");

        // Same order as flushBeforeRefreshAll: blank detail first, then either a flush followed by
        // the hard refresh on disk IO, or the hard refresh at once when no read ids are pending.
        if (mSubscription != null) {
            loadBlankDetail(mSubscription.id);
        }

        if (Utils.isNotEmpty(mViewModel.mReadEntryIds)) {
            mAppExecutors.diskIO.execute(new FlushBeforeHardRefreshRunnable(this, subscription));
        } else {
            hardRefresh(subscription);
        }
    }

    /**
     * Navigates the nested host in story_detail_container to the blank story page, passing the
     * stream id as "main" with fade animations. That container exists only in the two-pane layout,
     * and the callers in this class reach here only in two-pane mode.
     */
    public final void loadBlankDetail(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("main", id);

        NavOptions navOptions =
                new NavOptions.Builder()
                        .setEnterAnim(R.anim.fade_in)
                        .setExitAnim(R.anim.fade_out)
                        .setPopEnterAnim(R.anim.fade_in)
                        .setPopExitAnim(R.anim.fade_out)
                        .build();

        NavHostFragment navHostFragment =
                (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.story_detail_container);
        navHostFragment.getNavController().navigate(R.id.storyBlankFragment2, bundle, navOptions);
    }

    public final void hardRefresh(Subscription subscription) {
        // Set even when no refresh starts, so the next observer pass reloads the feed.
        mRequestToLoadFeed = true;

        // The most-recent and archive streams are never hard refreshed. For other streams, the
        // subscription refreshed is the current selection from the view model, not the argument.
        if (subscription.id != Constants.KEY_MOST_RECENT_STORIES && subscription.id != Constants.KEY_ARCHIVE_STORIES) {
            Subscription selectedSubscription = mViewModel.getSelectedSubscription();
            // The refresh runs only when addToLoadingSet returns true for the id. The loading set
            // is the same state the spinner observer in onViewCreated watches.
            if (mViewModel.addToLoadingSet(selectedSubscription.id)) {
                mViewModel.refresh(selectedSubscription, true);
            }
        }
    }

    @Override
    public void removeSubscription(Subscription subscription) {
        if (subscription != null) {
            // The delete is queued on disk IO, but the selection moves to the most-recent stream
            // at once, without waiting for it to finish.
            mViewModel.mAppExecutors.diskIO.execute(() -> mViewModel.removeSubscriptionById(subscription, true));
            mViewModel.setLiveSelectedSubscription(mViewModel.getMostRecentSubscription());
        }
    }

    /**
     * Uses the snap-to-start scroller, so the row at the given position ends at the top of the
     * list.
     */
    public final void scroll(int position) {
        mSmoothScroller.setTargetPosition(position);
        mRecyclerView.getLayoutManager().startSmoothScroll(mSmoothScroller);
    }

    public final void setTitle(@Nullable Subscription subscription) {
        if (subscription != null) {

            // Applies to every stream except the archive when stream story is 3. The toolbar then
            // gets a logo, and title and subtitle are padded with leading spaces to clear it, e.g.
            // "News" becomes "  News".
            boolean hbs = false;
            if (Constants.KEY_ARCHIVE_STORIES != subscription.id && 3 == mUserPreferences.getStreamStory()) {
                hbs = true;
            }

            Toolbar toolbar = null;
            // In two-pane mode the title goes to the master toolbar in this view, otherwise to the
            // activity's main toolbar.
            if (mViewModel.mTwoPane) {
                toolbar = requireView().findViewById(R.id.toolbar_master);
            } else {
                toolbar = getActivity().findViewById(R.id.main_toolbar);
            }

            if (hbs) {
                toolbar.setLogo(R.drawable.ic_not_interested_white_pad_right);
                toolbar.setTitle("  " + subscription.name);
            } else {
                toolbar.setLogo(null);
                toolbar.setTitle(subscription.name);
            }

            // A blank label sets an empty subtitle, clearing any subtitle left by a previous
            // stream.
            if (Utils.isNotBlankString(subscription.label)) {
                if (hbs) {
                    toolbar.setSubtitle("   " + subscription.label);
                } else {
                    toolbar.setSubtitle(subscription.label);
                }
            } else {
                toolbar.setSubtitle("");
            }
        }
    }

    /**
     * true shows the refresh spinner and hides the list, false does the reverse. A null Boolean
     * throws on unboxing.
     */
    public final void switchProgressBarStoryList(Boolean toogle) {
        if (toogle) {
            mSwipeRefreshLayout.setRefreshing(true);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the first fully visible story of the paged list for the stats, once per story.
     */
    public class ViewedEntryScrollListener extends RecyclerView.OnScrollListener {
        public final PagedList<Entry> pagedList;

        public ViewedEntryScrollListener(PagedList<Entry> pagedList) {
            this.pagedList = pagedList;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            // Does nothing unless both stats preferences are on. The checks run on every scroll
            // callback.
            if (mUserPreferences.getStatsEnabled() && mUserPreferences.getStatsSwitch()) {
                // Returns -1 when no row is completely visible, which the check below skips.
                int firstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition >= 0 && Utils.isNotEmpty(pagedList)) {
                    Entry viewedEntry = null;
                    try {
                        // An exception from get is logged and treated as no entry. A null from a
                        // placeholder row is skipped in the same way.
                        viewedEntry = pagedList.get(firstCompletelyVisibleItemPosition);
                    } catch (Exception e) {
                        Log.e(TAG, "onScrolled: failed to get viewed entry!", e);
                    }
                    if (viewedEntry != null && !mLoggedIds.contains(viewedEntry.generatedId)) {
                        final Entry loggedEntry = viewedEntry;
                        // The reading log write runs on disk IO with 0. The id is added right
                        // after queuing, on the same thread as the check, so a later scroll does
                        // not queue the same story twice.
                        mViewModel.mAppExecutors.diskIO.execute(new UpsertReadingLog(mViewModel, 0, loggedEntry));
                        mLoggedIds.add(viewedEntry.generatedId);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            //nothing
        }
    }
}
