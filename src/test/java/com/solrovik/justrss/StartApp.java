package com.solrovik.justrss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.repository.SubscriptionIconRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Starts the app as a user would, with Robolectric as its host (the README's "Start the app"; not
 * part of the test run). Optional: -Djustrss.feeds=url,url... are stored as subscriptions first,
 * with their icons, standing for an installed app's data. It launches the LAUNCHER activity of the manifest, follows
 * the activities it starts until the screen settles, prints the activity, the navigation destination
 * and the texts on screen. With -Drobolectric.graphicsMode=NATIVE (Linux x86-64) it also saves
 * target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Subscription> subscriptions = new ArrayList<>();
        for (String url : System.getProperty("justrss.feeds", "").split(",")) {
            if (!url.trim().isEmpty()) {
                Uri uri = Uri.parse(url.trim());
                String name = uri.getPathSegments().isEmpty() ? uri.getHost() : uri.getPathSegments().get(0);
                String site = url.trim().substring(0, url.trim().lastIndexOf('/') + 1);
                subscriptions.add(new Subscription(name, uri.toString(), site));
            }
        }
        // Room keeps the database off the main thread. The icons come from the favicon service, as
        // the app loads them when a subscription is added.
        Executors.newSingleThreadExecutor().submit(() -> {
            for (Subscription subscription : subscriptions) {
                long id = new SubscriptionRepository(app).insert(subscription);
                new SubscriptionIconRepository(app).loadIcon(id, subscription.siteUrl);
            }
        }).get();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        for (Intent next = settle(activity); next != null; next = settle(activity)) {
            activity = launch(next);
        }

        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Destination: " + destination(activity));
        System.out.println("Texts on screen:");
        printTexts(activity.getWindow().getDecorView());

        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("Screenshot: add -Drobolectric.graphicsMode=NATIVE (Linux x86-64) to save target/start-app.png");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "../../target/start-app.png").getCanonicalFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the activity starts another one and finishes (returned), or until
     * the texts on screen stay the same for a second (null).
     */
    private static Intent settle(Activity activity) throws InterruptedException {
        String last = null;
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            if (activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null) {
                return shadowOf(activity).getNextStartedActivity();
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            quiet = texts.toString().equals(last) ? quiet + 1 : 0;
            last = texts.toString();
        }
        return null;
    }

    private static String destination(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return "-";
        }
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (!(host instanceof NavHostFragment)) {
            return "-";
        }
        NavDestination destination = ((NavHostFragment) host).getNavController().getCurrentDestination();
        return activity.getResources().getResourceEntryName(destination.getId()) + " ("
                + ((FragmentNavigator.Destination) destination).getClassName() + ")";
    }

    private static void printTexts(View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        System.out.print(texts);
    }

    /** The non-empty texts of the views that show on screen, one a line. */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
