package com.solrovik.justrss.ui.management.follow;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;
import com.solrovik.justrss.persistence.model.FollowData;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Test helpers for followed topics: topics stored as the editor stores them, the stories matched to
 * a topic, and the chips on screen.
 */
public final class FollowRobot {

    /** Stores a followed topic shown under its own name; returns its id. */
    public static long storeFollow(String topic, boolean matchCase, boolean words, boolean regex) throws Exception {
        return TestDatabase.call(() -> ds().mFollowDAO.upsert(
                new FollowData(0, topic, matchCase, words, regex, null, topic)));
    }

    /** The topics as stored. */
    public static List<String> topics() throws Exception {
        return TestDatabase.call(() -> {
            List<String> topics = new ArrayList<>();
            for (FollowData follow : ds().mFollowDAO.getAll()) {
                topics.add(follow.topic);
            }
            return topics;
        });
    }

    /** The titles of the stories matched to the topic with this id. */
    public static Set<String> matched(long followId) {
        return TestDatabase.call(() -> {
            Set<String> titles = new HashSet<>();
            for (Entry entry : ModelConverters.toEntry(ds().mFollowEntryDAO.getEntriesByFollow(followId))) {
                titles.add(entry.title);
            }
            return titles;
        });
    }

    /** The id of the stored topic. */
    public static long id(String topic) throws Exception {
        return TestDatabase.call(() -> {
            for (FollowData follow : ds().mFollowDAO.getAll()) {
                if (follow.topic.equals(topic)) {
                    return follow.id;
                }
            }
            throw new AssertionError("no topic " + topic);
        });
    }

    /** The texts of the chips in the group, in order. */
    public static List<String> chips(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((Chip) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The chip showing this text. */
    public static Chip chip(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (((Chip) child).getText().toString().equals(text)) {
                return (Chip) child;
            }
        }
        throw new AssertionError("no chip " + text);
    }

    private static LocalTransactionalDataSource ds() {
        return LocalTransactionalDataSource.getInstance(RuntimeEnvironment.getApplication());
    }
}
