package com.solrovik.justrss.ui.stats;

import com.solrovik.justrss.model.Topic;
import com.solrovik.justrss.util.Utils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Ranks topics: weightedScore = hits / (days since the recent hit + 2)^1.2, the age decay of
 * followings/ScoreCalculator. A topic read often and lately comes first.
 */
public class TopicScoreCalculator {

    /**
     * Date decay determines how much affect the age of a topic has on its score.
     */
    private static final double DATE_DECAY = 1.2;

    /**
     * Sets each topic's weightedScore and sorts the list in place, highest first.
     */
    public static List<Topic> sortTopics(List<Topic> topics) {
        Date now = new Date();
        for (Topic topic : topics) {
            // A topic that was never hit again counts from its creation.
            Date hitDate = topic.recentHit != null ? topic.recentHit : topic.createdDate;
            double dayDifference = Utils.dateDifference(hitDate, now);
            topic.weightedScore = topic.hits / Math.pow(dayDifference + 2, DATE_DECAY);
        }
        Collections.sort(topics);
        return topics;
    }
}
