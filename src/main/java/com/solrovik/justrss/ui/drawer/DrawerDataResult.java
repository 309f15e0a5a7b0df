package com.solrovik.justrss.ui.drawer;

import android.graphics.Bitmap;

import com.solrovik.justrss.model.Subscription;

import java.util.List;
import java.util.Map;

/**
 * What the drawer is built from: the subscriptions, their labels and their icons. Only a
 * DrawerDataSuccess holds them.
 */
public abstract class DrawerDataResult {
    public List<Subscription> subscriptions;
    public List<String> labels;
    public Map<Long, Bitmap> icons;
}
