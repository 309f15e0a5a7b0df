/*
 * Data for one child row: a title, an icon as an int, a subscription id and an optional bitmap
 * icon.
 */
package com.solrovik.justrss.ui.widgets.drawer.model;

import android.graphics.Bitmap;

public class ChildItem {
    public String title;
    public int icon;

    public long subscriptionId;
    public Bitmap iconBitmap;

    @Override
    public String toString() {
        // The count and isOperation parts are fixed literals, -1 and false, because this class has
        // no fields for them.
        return "ChildItem{" +
                "title='" + title + '\'' +
                ", count=" + -1 +
                ", icon=" + icon +
                ", isOperation=" + false +
                ", subscriptionId=" + subscriptionId +
                '}';
    }
}
