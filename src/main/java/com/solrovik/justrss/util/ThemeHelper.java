/*
 * Maps the theme preference to AppCompat's night mode and answers whether the dark theme is in
 * effect. Both methods read the values "0", "1" and "2" the same way, and any unknown value is
 * treated like "2", which means follow the system. Before Android Q the system case means
 * battery-saver based dark mode, so isDarkTheme then checks power save mode instead of the
 * configuration's night bit.
 */
package com.solrovik.justrss.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

public class ThemeHelper {

    // Theme preference values: "0" dark, "1" light, anything else follows the system.
    public static void applyTheme(String theme) {
        // A switch on a String throws NullPointerException if theme is null.
        switch (theme) {
            case "2":
            default:
                Log.d("ThemeHelper", "applyTheme: system");
                // Below Q the follow-system mode is replaced by the battery-saver mode.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
            case "1":
                Log.d("ThemeHelper", "applyTheme: light");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "0":
                Log.d("ThemeHelper", "applyTheme: dark");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
    }

    public static boolean isDarkTheme(Context context) {
        SharedPreferences defPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the "pref_theme" key, and a missing value falls back to "2", the system case.
        String theme = defPref.getString("pref_theme", "2");

        switch (theme) {
            case "0":
                return true;
            case "1":
                return false;
            case "2":
            default:
                // Below Q this mirrors MODE_NIGHT_AUTO_BATTERY from applyTheme, which means dark
                // exactly when power save mode is on.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    return powerManager.isPowerSaveMode();

                } else if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES) {
                    return true;
                }
        }
        // Reached on Q and later when the configuration's night bit is not set.
        return false;
    }
}
