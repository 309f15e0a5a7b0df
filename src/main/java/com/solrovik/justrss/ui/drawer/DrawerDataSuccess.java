/*
 * The one DrawerDataResult that carries data. Its constructor stores the given lists and map
 * directly in the three inherited fields, without copying them.
 */
package com.solrovik.justrss.ui.drawer;

import android.graphics.Bitmap;

import com.solrovik.justrss.model.Subscription;

import java.util.List;
import java.util.Map;

public class DrawerDataSuccess extends DrawerDataResult {
    public DrawerDataSuccess(List<Subscription> subscriptions, List<String> labels, Map<Long, Bitmap> icons) {
        this.subscriptions = subscriptions;
        this.labels = labels;
        this.icons = icons;
    }
}
