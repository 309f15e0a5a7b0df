/*
 * Supplies NavDirections for the argument-free action gOpenFullStoryAction2; the private
 * constructor keeps the class static-only.
 */
package com.solrovik.justrss;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class StoryNavGraphDirections {
    private StoryNavGraphDirections() {
    }

    public static NavDirections gOpenFullStoryAction2() {
        return new ActionOnlyNavDirections(R.id.gOpenFullStoryAction2);
    }
}
