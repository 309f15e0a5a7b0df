/*
 * Reads app settings from the default SharedPreferences for the given Context, and each getter
 * supplies the default used when its key is unset. getDisplayImage combines the image settings
 * with the current connection type. It asks ConnectivityManager through NetworkCapabilities on
 * Android M and later, and through NetworkInfo on earlier versions. One setter writes the private
 * browsing flag.
 */
package com.solrovik.justrss.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import com.solrovik.justrss.alpha.R;

public class UserPreferences {
    public SharedPreferences mPrefs;
    public Context mContext;

    public UserPreferences(Context context) {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Returns false when there is no active network. Otherwise it returns true only when
     * pref_show_image is on and either the connection is not cellular or pref_show_image_mobile is
     * on. Example: on cellular, with show image true and show image mobile false, the first term
     * fails on isMobile and the second fails on the mobile flag, so no images are shown.
     */
    public boolean getDisplayImage() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean hasNetwork = false;
        boolean isWifi = false;
        boolean isMobile = false;

        NetworkConnectionInfo connectionInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities networkCapabilities = null;
            if (activeNetwork != null) {
                networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            }

            // Null capabilities, from no active network or an unknown one, leave all three flags
            // false, so the method returns false.
            if (networkCapabilities != null) {
                hasNetwork = true;
                isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                isMobile = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }

            connectionInfo = new NetworkConnectionInfo(hasNetwork, isWifi, isMobile);
        } else {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

            if (activeNetworkInfo != null) {
                hasNetwork = true;
                isWifi = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                isMobile = activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }

            connectionInfo = new NetworkConnectionInfo(hasNetwork, isWifi, isMobile);
        }

        if (!connectionInfo.hasNetwork) {
            return false;
        }

        return getShowImage() && !connectionInfo.isMobile ||
                getShowImage() && mPrefs.getBoolean("pref_show_image_mobile", true);
    }

    public boolean getKeepScreenOn() {
        return mPrefs.getBoolean("pref_keep_screen_on", false);
    }

    public boolean getShowImage() {
        return mPrefs.getBoolean("pref_show_image", true);
    }

    public boolean getSync() {
        return mPrefs.getBoolean("pref_sync", true);
    }

    public boolean getSyncWakeup() {
        return mPrefs.getBoolean("pref_sync_wakeup", false);
    }

    /**
     * Integer.parseInt throws NumberFormatException if the stored string is not a whole number;
     * the same holds for getFontSize and getStreamStory.
     */
    public int getLayout() {
        return Integer.parseInt(mPrefs.getString("pref_layout", "0"));
    }

    public int getFontSize() {
        return Integer.parseInt(mPrefs.getString("pref_font_size", "0"));
    }

    public int getStreamStory() {
        return Integer.parseInt(mPrefs.getString("pref_stream_story", "0"));
    }

    public boolean getGrouping() {
        // Any stored value other than the string 0 turns grouping on.
        return !"0".equals(mPrefs.getString("pref_grouping", "0"));
    }

    public boolean getStatsEnabled() {
        // Reads a string resource rather than a preference, so the value is fixed with the app's
        // resources; getStatsSwitch reads the user's own toggle.
        return "true".equals(mContext.getString(R.string.stats_enabled));
    }

    public boolean getStatsSwitch() {
        return mPrefs.getBoolean("pref_stats", false);
    }

    /**
     * commit() writes synchronously, so the setting is stored before the caller moves on.
     */
    public void setPrivateBrowsing(boolean privateBrowsing) {
        mPrefs.edit().putBoolean("pref_private_browsing", privateBrowsing).commit();
    }

    public class NetworkConnectionInfo {
        public NetworkConnectionInfo(boolean hasNetwork, boolean isWifi, boolean isMobile) {
            this.hasNetwork = hasNetwork;
            this.isMobile = isMobile;
        }

        public boolean hasNetwork;
        public boolean isMobile;
    }
}
