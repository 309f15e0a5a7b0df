package com.solrovik.justrss;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.ViewModelProvider;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * The app as Robolectric hosts it (robolectric.properties): the host's part of a process start that
 * Robolectric leaves out. The platform starts the manifest's content providers (androidx.startup's,
 * which sets up WorkManager, and Picasso's) before Application.onCreate. And Robolectric creates
 * the Application for every test in one JVM, while Picasso, androidx.startup, WorkManager (and its
 * constraint trackers), the view-model factory and Material's snackbar queue keep the previous test's
 * instance (and Application, or a snackbar that never goes) in static fields, so those are cleared
 * first.
 */
public class JustRssTestApplication extends JustRssApplication {
    @Override
    public void attachBaseContext(Context base) {
        clear(Picasso.class, "singleton");
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(WorkManagerImpl.class, "sDefaultInstance");
        clear(Trackers.class, "sInstance");
        clear(AppInitializer.class, "sInstance");
        clear(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        clear("com.google.android.material.snackbar.SnackbarManager", "snackbarManager");
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void clear(String owner, String name) {
        try {
            clear(Class.forName(owner), name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
