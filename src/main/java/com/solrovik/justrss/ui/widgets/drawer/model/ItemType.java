/*
 * The five kinds of row a GroupItem can be, held in GroupItem.type.
 */
package com.solrovik.justrss.ui.widgets.drawer.model;

public enum ItemType {
    OP, LABEL, SUBSCRIPTION, SETTING, FOLLOW;
}
