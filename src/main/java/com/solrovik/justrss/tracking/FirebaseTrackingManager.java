/*
 * Static helpers that log analytics events through FirebaseAnalytics. Each builds a Bundle of
 * string parameters and logs it under a fixed event name: sync and image switches, stream view
 * mode, story title and URL, and added subscriptions. startAnimation is separate and loops the
 * rotation animation on a given view.
 */
package com.solrovik.justrss.tracking;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;

public class FirebaseTrackingManager {

    public static void startAnimation(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotation);
        // Repeats without end, so the view keeps spinning until its animation is cleared or
        // replaced.
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    public static void syncTracking(Context context, boolean flag) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle event = new Bundle();
        // Concatenating with "" turns the boolean into the text "true" or "false".
        event.putString("switch", flag + "");
        firebaseAnalytics.logEvent("setting_sync", event);

    }

    public static void imageTracking(Context context, boolean flag) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle imageSettingEvent = new Bundle();
        imageSettingEvent.putString("switch", flag + "");
        firebaseAnalytics.logEvent("setting_image", imageSettingEvent);

    }

    public static void streamStoryTracking(Context context, String selectedValue) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle streamViewEvent = new Bundle();
        // selectedValue must be numeric, or parseInt throws NumberFormatException. For example,
        // "1" logs "unread", "2" logs "read", "3" logs "deleted", and any other number such as "0"
        // logs "all".
        switch (Integer.parseInt(selectedValue)) {
            case 1:
                streamViewEvent.putString("mode", "unread");
                break;
            case 2:
                streamViewEvent.putString("mode", "read");
                break;
            case 3:
                streamViewEvent.putString("mode", "deleted");
                break;
            default:
                streamViewEvent.putString("mode", "all");
                break;
        }
        firebaseAnalytics.logEvent("screen_view_stream_story", streamViewEvent);

    }

    public static void viewStoryTitleTracking(Context context, String storyTitle) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle storyOpenEvent = new Bundle();
        storyOpenEvent.putString("title", storyTitle);
        firebaseAnalytics.logEvent("story_view_title", storyOpenEvent);

    }

    public static void viewStoryUrlTracking(Context context, String storyUrl) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle storyOpenEvent = new Bundle();
        storyOpenEvent.putString("url", storyUrl);
        firebaseAnalytics.logEvent("story_view_url", storyOpenEvent);

    }

    /**
     * Logs both the subscription name and its URL as parameters of one event.
     */
    public static void addSubscriptionTracking(Context context, String subTitle, String subUrl) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle subAddEvent = new Bundle();
        subAddEvent.putString("name", subTitle);
        subAddEvent.putString("url", subUrl);
        firebaseAnalytics.logEvent("subscription_add", subAddEvent);

    }
}
