/*
 * Sorts entries so that the highest ScoreCalculator score comes first. An entry counts as having
 * no recorded state when the view model's mEntryState map yields null for its generated id.
 */
package com.solrovik.justrss.ui.followings;

import com.solrovik.justrss.model.Entry;

import java.util.Comparator;
import java.util.Date;

public class FollowingEntryComparator implements Comparator<Entry> {
    public FollowingsViewModel viewModel;

    public FollowingEntryComparator(FollowingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int compare(Entry lhs, Entry rhs) {
        Date currentDate = new Date();

        boolean isLHSContainNoVIcon = viewModel.mEntryState.get(lhs.generatedId) == null;
        double scoreLHS = ScoreCalculator.calculateScore(lhs, currentDate, isLHSContainNoVIcon);

        boolean isRHSContainNoVIcon = viewModel.mEntryState.get(rhs.generatedId) == null;
        double scoreRHS = ScoreCalculator.calculateScore(rhs, currentDate, isRHSContainNoVIcon);

        // A larger right-hand score returns 1 and places rhs first, which gives descending order;
        // equal scores return 0.
        int result = 0;
        if (scoreRHS > scoreLHS) {
            result = 1;
        } else if (scoreLHS != scoreRHS) {
            result = -1;
        }

        return result;
    }
}
