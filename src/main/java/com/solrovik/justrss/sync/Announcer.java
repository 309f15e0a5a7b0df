/*
 * Posts the "new stories" notification whose text lists feeds or topics. On Android O and later it
 * first registers a high-importance channel with lights and vibration, then builds the
 * notification against that channel ID. The tap target is chosen by the pref_notification setting:
 * "1" opens the subscriptions screen and "2" the followings screen. Any other value leaves no
 * PendingIntent, and nothing is posted. A fixed notification ID means each call replaces the one
 * shown before.
 */
package com.solrovik.justrss.sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDeepLinkBuilder;

import com.solrovik.justrss.MainActivity;
import com.solrovik.justrss.alpha.R;

public class Announcer {
    /**
     * Must match between channel creation and the builder, or the notification is not shown on
     * Android O and later.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "just_rss_notification_channel";

    /**
     * Shows a notification about new stories. The {@param notificationText} lists
     * the feeds or topics that have new stories.
     */
    public static void notifyUser(final Context context, String notificationText) {
        Log.d("Announcer", "notifyUser: notificationText: " + notificationText);

        // Notification channels exist only from Android O. Calling createNotificationChannel again
        // with the same ID keeps the existing channel rather than making a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.app_name);
            String channelDescription = context.getString(R.string.notification_new_story);

            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Milliseconds, alternating off and on: 100 off, 100 on, 100 off, 100 on.
            channel.setVibrationPattern(new long[]{100, 100, 100, 100});

            NotificationManager notificationManager = context
                    .getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        // The notification is dismissed when the user taps it.
        builder.setAutoCancel(true);

        // Priority applies only below Android O; from O onward the channel's IMPORTANCE_HIGH
        // governs.
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSmallIcon(R.drawable.ic_notification);

        builder.setContentTitle(context.getString(R.string.notification_new_story));

        builder.setContentText(notificationText);

        // A PendingIntent that opens the screen matching the notification setting.
        PendingIntent pendingIntent = null;
        // The default "1" matches the default Sync reads for the same key.
        String notificationSetting = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_notification", "1");

        // The PendingIntent is made as NavDeepLinkBuilder.createPendingIntent() makes it (request
        // code = destination id), plus FLAG_IMMUTABLE, which Android 12+ requires.
        switch (notificationSetting) {
            case "1":
                NavDeepLinkBuilder navDeepLinkBuilder = new NavDeepLinkBuilder(context)
                        .setComponentName(MainActivity.class)
                        .setGraph(R.navigation.nav_graph)
                        .setDestination(R.id.subscriptionFragment);
                // Using the destination ID as the request code keeps the two destinations'
                // PendingIntents distinct. FLAG_UPDATE_CURRENT refreshes an existing one instead
                // of reusing stale extras.
                pendingIntent = navDeepLinkBuilder.createTaskStackBuilder().getPendingIntent(R.id.subscriptionFragment,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            case "2":
                NavDeepLinkBuilder navDeepLinkBuilder2 = new NavDeepLinkBuilder(context)
                        .setComponentName(MainActivity.class)
                        .setGraph(R.navigation.nav_graph)
                        .setDestination(R.id.followingsFragment);
                pendingIntent = navDeepLinkBuilder2.createTaskStackBuilder().getPendingIntent(R.id.followingsFragment,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            default:
                break;
        }

        // For a setting such as "0", no intent was built and the method returns without showing
        // anything.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);

            // Displays the notification.
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            Notification notification = builder.build();

            // ID 1 is fixed, so a new notification replaces any earlier one still on screen.
            notificationManager.notify(1, notification);
        }
    }
}
