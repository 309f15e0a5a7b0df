/*
 * Data for one group row: its ItemType, title, child items, icon as an int or bitmap, selection
 * and operation flags, divider visibility and subscription id.
 */
package com.solrovik.justrss.ui.widgets.drawer.model;

import android.graphics.Bitmap;

import java.util.List;

public class GroupItem {

    public ItemType type;
    public String title;
    public List<ChildItem> items;
    public int icon;
    public boolean isSelectable;
    public boolean isOperation;

    public boolean showTopDivider;
    public boolean showBottomDivider;

    public long subscriptionId;
    public Bitmap iconBitmap;

    @Override
    public String toString() {
        // The count shown is always the literal -1; the divider flags and iconBitmap are left out,
        // and items prints through each ChildItem's own toString.
        return "GroupItem{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", count=" + -1 +
                ", items=" + items +
                ", icon=" + icon +
                ", isSelectable=" + isSelectable +
                ", isOperation=" + isOperation +
                ", subscriptionId=" + subscriptionId +
                '}';
    }
}
