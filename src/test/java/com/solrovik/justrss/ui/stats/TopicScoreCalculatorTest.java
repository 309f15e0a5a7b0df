/*
 * Checks that TopicScoreCalculator.sortTopics orders topics by a weighted score and writes that
 * score onto each topic. A topic with no recent hit must age from its creation date, so a few
 * fresh hits outrank many older ones.
 */
package com.solrovik.justrss.ui.stats;

import static org.junit.Assert.assertEquals;

import com.solrovik.justrss.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicScoreCalculatorTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    @Test
    public void aTopicNeverHitAgainAgesFromItsCreation() {
        // No recent hit, created 10 days ago.
        Topic old = topic("old", 30, null, new Date(System.currentTimeMillis() - 10 * DAY));
        Topic fresh = topic("fresh", 9, new Date(), new Date());

        List<Topic> sorted = TopicScoreCalculator.sortTopics(new ArrayList<>(Arrays.asList(old, fresh)));
        // 9 / 2^1.2 against 30 / 12^1.2.
        assertEquals(Arrays.asList("fresh", "old"), Arrays.asList(sorted.get(0).name, sorted.get(1).name));
        // The divisors 2 and 12 fit an age in days plus two: fresh is 0 days old, and old is 10
        // days from its creation because its recentHit is null.
        assertEquals(3.917, fresh.weightedScore, 0.001);
        assertEquals(1.521, old.weightedScore, 0.001);
    }

    private static Topic topic(String name, long hits, Date recentHit, Date createdDate) {
        Topic topic = new Topic();
        topic.name = name;
        topic.hits = hits;
        topic.recentHit = recentHit;
        topic.createdDate = createdDate;
        return topic;
    }
}
