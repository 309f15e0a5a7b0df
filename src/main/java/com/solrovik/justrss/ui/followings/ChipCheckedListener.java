package com.solrovik.justrss.ui.followings;

import com.google.android.material.chip.ChipGroup;

/**
 * Listens to the change in a chip's checked state
 */
public final class ChipCheckedListener implements ChipGroup.OnCheckedChangeListener {
    public final FollowingsFragment target;

    public ChipCheckedListener(FollowingsFragment target) {
        this.target = target;
    }

    /**
     * A change in the checked chip has no effect here; the chip group's state alone changes.
     */
    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
    }
}
