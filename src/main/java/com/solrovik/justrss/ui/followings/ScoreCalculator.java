package com.solrovik.justrss.ui.followings;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.Utils;

import java.util.Date;

/**
 * Score = gravity / (age + 2)^1.2 * 0.75^views. For a fresh entry with no state, a thumbnail and 0
 * views, gravity is 1/2*2 = 1 and the score is 1/2^1.2 ≈ 0.435. After 2 views it is ≈ 0.435 *
 * 0.5625 ≈ 0.245.
 */
public class ScoreCalculator {

    /**
     * Date decay determines how much affect the age of an entry has on its score. The larger the value
     * the more affect the age has.
     */
    private static final double DATE_DECAY = 1.2;

    /**
     * View decay is similar to date decay and determines how views affect the story. A value less than 1.0
     * means that more views decreases the score of the story.
     */
    private static final double VIEW_DECAY = 0.75;

    /**
     * Added to the gravity divisor of entries without a recorded state.
     */
    private static final double NO_VICON_GRAVITY = 1d;

    /**
     * Added to the gravity of entries that have a thumbnail.
     */
    private static final double NO_TI_GRAVITY = 1d;

    /**
     * Calculates the score of a single entry.
     *
     * @param entry         The entry which the score should be calculated for
     * @param date          The date that should be used to calculate the score.
     * @param entryStateMap Whether the entry has no recorded state.
     * @return The calculated score
     */
    public static double calculateScore(Entry entry, Date date, boolean entryStateMap) {
        // Keeps the divisor at 2 or more for a non-negative age, so a brand-new entry does not
        // divide by zero.
        double dayFade = 2;
        double currentGravity = 1d;

        // Get different between now and the story release.
        Date storyDate = new Date(entry.publishedDate);
        double dayDifference = Utils.dateDifference(storyDate, date);

        // Add the day fade.
        double dayDivisor = dayDifference + dayFade;

        // Entries without a recorded state.
        currentGravity /= entryStateMap ? 1.0 + NO_VICON_GRAVITY : 1.0;

        // Entries that have a thumbnail.
        currentGravity *= Utils.isNotBlankString(entry.thumbnail) ? 1.0 + NO_TI_GRAVITY : 1.0;

        // Now actually ranking the story score
        double score = (currentGravity / Math.pow(dayDivisor, DATE_DECAY));

        score *= Math.pow(VIEW_DECAY, entry.viewCount);

        return score;
    }
}
