/*
 * Hosts the main screen: it wires the toolbar, the navigation graph and a navigation drawer built
 * from an expandable list, then feeds that drawer from a MediatorLiveData that merges
 * subscriptions, labels and icon bitmaps held by SubscriptionViewModel. The order in onCreate
 * matters, because the content view must exist before views are looked up, and the NavController,
 * list view and adapter must exist before DrawerBuilder and the observers receive them. On each
 * creation it also starts sync unless a wake-up alarm is already pending, keeps one daily
 * maintenance job queued, and runs a database cleanup off the main thread.
 */
package com.solrovik.justrss;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;

import com.google.android.material.navigation.NavigationView;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.maintanance.MaintenanceWorker;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.sync.AlarmReceiver;
import com.solrovik.justrss.sync.SyncAlarmManager;
import com.solrovik.justrss.sync.SyncViewModel;
import com.solrovik.justrss.ui.CombineDrawerOnMapChanged;
import com.solrovik.justrss.ui.CombineDrawerOnSubscriptionsChanged;
import com.solrovik.justrss.ui.CombineDrawerOnUnreadChanged;
import com.solrovik.justrss.ui.FragmentStateViewModel;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.drawer.DrawerBuilder;
import com.solrovik.justrss.ui.settings.SettingsViewModel;
import com.solrovik.justrss.ui.widgets.AnimatedExpandableListView;
import com.solrovik.justrss.ui.widgets.drawer.DrawerExpandableListAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {
    /**
     * The public fields below are handed, through this activity, to the listener and observer
     * classes built in onCreate; all of them stay null until onCreate assigns them.
     */
    public final String TAG = MainActivity.class.getSimpleName();

    public DrawerLayout mDrawer;
    public Toolbar mToolbar;
    public DrawerExpandableListAdapter mDrawerExpandableListAdapter;

    public SubscriptionViewModel mViewModel;
    public SettingsViewModel mSettingsViewModel;
    public SyncViewModel mSyncViewModel;

    public DrawerBuilder mDrawerBuilder;

    public AnimatedExpandableListView mExpandableListView;
    public NavigationView mNavigationView;

    public NavController mNavController;
    public AppBarConfiguration mAppBarConfiguration;

    // Return the AssetManager of the activity's own resources
    @TargetApi(23)
    @Override
    public AssetManager getAssets() {
        // Answers asset lookups from the AssetManager behind getResources(), so assets come from
        // the same Resources object the activity uses.
        return getResources().getAssets();
    }

    // Handle onback press for drawer
    @Override
    public void onBackPressed() {
        // A back press first closes an open drawer and only otherwise leaves the screen.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // layoutInDisplayCutoutMode exists only from API 28, hence the version check; the
        // attributes object is changed in place before the layout is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // never let the window extend into the cutout area
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_main);

        // View models come from the activity scope, so they survive configuration changes and
        // their LiveData values are retained across recreation.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        mViewModel = viewModelProvider.get(SubscriptionViewModel.class);
        mSettingsViewModel = viewModelProvider.get(SettingsViewModel.class);
        mSyncViewModel = viewModelProvider.get(SyncViewModel.class);

        FragmentStateViewModel fsvm = viewModelProvider.get(FragmentStateViewModel.class);

        mToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);

        mDrawer = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.nav_view);

        mAppBarConfiguration = AppBarConfigBuilder.build(mDrawer);
        // The NavController is taken from the NavHostFragment declared in activity_main, so it is
        // available right after setContentView.
        mNavController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
        NavigationUI.setupWithNavController(mNavigationView, mNavController);
        // Needs the support action bar set earlier from mToolbar; it keeps the toolbar title and
        // up button in step with the current destination.
        NavigationUI.setupActionBarWithNavController(this, mNavController, mAppBarConfiguration);

        // Lock the drawer outside the top-level destinations
        mNavController.addOnDestinationChangedListener(new MainActivityDestinationChangedListener(this));

        UserPreferences userPreferences = new UserPreferences(getApplicationContext());

        mExpandableListView = findViewById(R.id.expandable_listview);
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup listHeader = (ViewGroup) inflater.inflate(R.layout.nav_header_main,
                mExpandableListView, false);
        // The header is passed as not selectable, so taps on it produce no click callback.
        mExpandableListView.addHeaderView(listHeader, null, false);
        mDrawerExpandableListAdapter = new DrawerExpandableListAdapter(
                this,
                getApplicationContext(),
                this
        );
        mExpandableListView.setAdapter(mDrawerExpandableListAdapter);
        mExpandableListView.setDividerHeight(0);
        // A null indicator removes the default expand arrow.
        mExpandableListView.setGroupIndicator(null); //just empty the place

        mDrawerBuilder = new DrawerBuilder(
                getApplication(),
                this,
                mNavController,
                mExpandableListView,
                mDrawer,
                mDrawerExpandableListAdapter
        );
        Log.d(mDrawerBuilder.TAG, "build: changed observed!");
        // Group and child taps are handled by DrawerBuilder, which received the NavController and
        // DrawerLayout above.
        mDrawerBuilder.mExpandableListView.setOnGroupClickListener(mDrawerBuilder::onGroupClick);
        mDrawerBuilder.mExpandableListView.setOnChildClickListener(mDrawerBuilder::onChildClick);

        // Tied to this activity's lifecycle, so the title only updates while the activity is
        // started and the observer is dropped on destroy.
        mViewModel.getLiveSelectedSubscription().observe(this,
                selectedSub -> mToolbar.setTitle(
                        selectedSub.name
                )
        );
        // A new selection reopens the stream
        mViewModel.getLiveSelectedSubscription().observe(this, new MainActivitySubscriptionObserver(this));

        // Combine subscriptions, labels and icons into one live stream
        LiveData<List<Subscription>> subList = mViewModel.getAllLiveSubscriptions();
        LiveData<List<String>> labels = mViewModel.getAllLiveLabels();
        LiveData<Map<Long, Bitmap>> iconMapLiveData = mViewModel.getLiveIconMap();
        // MediatorLiveData only observes its sources while it has an active observer itself, so
        // the three sources take effect once the observer on finalData is registered below.
        MediatorLiveData<Object> finalData = new MediatorLiveData<>();
        // Each source rebuilds the drawer data from all three, so a change in any one of them
        // refreshes the drawer.
        finalData.addSource(subList,
                new CombineDrawerOnSubscriptionsChanged(mViewModel, finalData, subList, labels, iconMapLiveData));
        finalData.addSource(labels,
                new CombineDrawerOnUnreadChanged(mViewModel, finalData, subList, labels, iconMapLiveData));
        finalData.addSource(iconMapLiveData,
                new CombineDrawerOnMapChanged(mViewModel, finalData, subList, labels, iconMapLiveData));

        finalData.observe(this, new MainActivityDrawerDataObserver(this, userPreferences));

        // Sets FALSE only when no value exists, so a value retained in the view model across
        // recreation is not overwritten; observe then delivers the current value once the activity
        // starts.
        if (mSettingsViewModel.mBuildDrawerRequest.getValue() == null)
            mSettingsViewModel.mBuildDrawerRequest.setValue(Boolean.FALSE);
        mSettingsViewModel.mBuildDrawerRequest.observe(this, new MainActivityBuildDrawerObserver(this));

        // With sync on and wake-up alarms off, isScheduled stays false and startSync runs on every
        // onCreate; with wake-up on and a matching alarm pending, the call is skipped.
        if (userPreferences.getSync()) {
            // A wake-up alarm already pending means sync is scheduled
            boolean isScheduled = false;
            if (mSyncViewModel.mUserPreferences.getSyncWakeup()) {
                SyncAlarmManager alarmManager = mSyncViewModel.mAlarmManager;
                // With FLAG_NO_CREATE this returns null when no matching PendingIntent exists and
                // never creates one. The check must use the same kind (broadcast), request code 0
                // and target class as the scheduling call.
                isScheduled = PendingIntent.getBroadcast(alarmManager.context, 0,
                        new Intent(alarmManager.context, AlarmReceiver.class),
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
            }
            if (!isScheduled)
                mSyncViewModel.startSync();
        }

        // The maintenance job only runs while a network connection is available.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest maintenanceRequest = new PeriodicWorkRequest.Builder(
                MaintenanceWorker.class, 1L, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build();
        // KEEP leaves an already queued "maintenance_work" in place, so creating the activity
        // again does not reset the one-day period.
        mViewModel.mWorkManager.enqueueUniquePeriodicWork("maintenance_work",
                ExistingPeriodicWorkPolicy.KEEP, maintenanceRequest);
        // The cleanup runs on the disk I/O executor so the database work stays off the main
        // thread; it is queued on every onCreate.
        mViewModel.mAppExecutors.diskIO.execute(mViewModel::cleanUpDatabase);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Lets the navigation component handle up first, using mAppBarConfiguration to decide what
        // counts as top level, and falls back to the default handling only when it returns false.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
