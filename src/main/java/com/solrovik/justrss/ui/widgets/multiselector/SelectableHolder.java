/*
 * Contract for holders whose position and activated and selectable states a selector reads and
 * sets.
 */
package com.solrovik.justrss.ui.widgets.multiselector;

public interface SelectableHolder {

    int getAdapterPosition();

    void setActivated(boolean isActivated);

    void setSelectable(boolean isActivatable);
}
