package com.solrovik.justrss.ui.management;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.repository.SubscriptionRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers for the manage and edit screens: the app started on its main screen, the screen
 * shown, the rows of a list and the subscriptions as stored.
 */
public final class ManageRobot {
    public final MainActivity mActivity;

    private ManageRobot(MainActivity activity) {
        mActivity = activity;
    }

    /** Starts the main screen and waits for the drawer. */
    public static ManageRobot launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ManageRobot robot = new ManageRobot(activity);
        AppRobot.settle(() -> !AppRobot.texts(AppRobot.drawer(activity), R.id.drawer_item_title).isEmpty());
        return robot;
    }

    /** Taps Manage in the drawer, which opens the Manage tab, and then the tab at this position. */
    public ManageFragment openManage(int tab) throws Exception {
        AppRobot.tapDrawer(mActivity, "Manage");
        waitFor(R.id.manageFragment);
        ManageFragment manage = (ManageFragment) current();
        manage.requireView().<TabLayout>findViewById(R.id.manage_tab_layout).getTabAt(tab).select();
        AppRobot.settle(() -> manage.mPosition == tab);
        return manage;
    }

    public void waitFor(int destination) throws Exception {
        AppRobot.settle(() -> mActivity.mNavController.getCurrentDestination().getId() == destination
                && current() != null && current().getView() != null && current().isResumed());
    }

    /** The fragment of the navigation destination shown. */
    public Fragment current() {
        return AppRobot.screen(mActivity);
    }

    /** Taps an options menu item, as the toolbar does. */
    public void tapMenu(int id) {
        shadowOf(mActivity).clickMenuItem(id);
    }

    /** The texts with this id in the list's rows, in order. */
    public static List<String> rows(RecyclerView list, int id) {
        return AppRobot.texts(list, id);
    }

    /** The row of the list showing this text. */
    public static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRobot.texts(row, id).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The names and labels of the stored subscriptions, as "name:label". */
    public static List<String> stored() {
        return TestDatabase.call(() -> {
            List<String> names = new ArrayList<>();
            SubscriptionRepository repo = new SubscriptionRepository(RuntimeEnvironment.getApplication());
            for (Subscription s : ModelConverters.toSubscription(((LocalSubscriptionDataSource) repo.mDs).mDAO.getAll())) {
                names.add(s.name + ":" + s.label);
            }
            return names;
        });
    }
}
