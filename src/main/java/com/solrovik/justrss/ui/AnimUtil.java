/*
 * Static helpers that load an animation resource, make it loop forever on a view, and later clear
 * it; the loop keeps running until stopAnimation clears the view's animation.
 */
package com.solrovik.justrss.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrovik.justrss.R;

public class AnimUtil {
    public static void startAnimation(Context context, View v) {
        final Animation clockwiseRepeatingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation);
        // Without INFINITE the loaded animation would play once and then stop.
        clockwiseRepeatingAnimation.setRepeatCount(Animation.INFINITE);
        v.startAnimation(clockwiseRepeatingAnimation);
    }
    public static void startReverseAnimation(Context context, View v, int anim) {
        final Animation clockwiseRepeatingAnimation = AnimationUtils.loadAnimation(context, anim);
        clockwiseRepeatingAnimation.setRepeatCount(Animation.INFINITE);
        // REVERSE plays every other repeat backwards, so the view moves back and forth instead of
        // jumping back to its start.
        clockwiseRepeatingAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(clockwiseRepeatingAnimation);
    }
    public static void stopAnimation(View v) {
        v.clearAnimation();
    }
}
