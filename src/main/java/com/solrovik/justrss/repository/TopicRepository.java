/*
 * Counts topic occurrences per hour. upsert stamps a topic with the current year, month, day and
 * hour and looks for an entity row with the same name hash, name and hour. It then either inserts
 * a new row or adds hits and score to the existing one. Storage goes through a shared
 * LocalTopicDataSource over the entity DAO.
 */
package com.solrovik.justrss.repository;

import android.app.Application;
import android.util.Log;

import com.solrovik.justrss.datasource.TopicDataSource;
import com.solrovik.justrss.model.Topic;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.datasource.LocalTopicDataSource;
import com.solrovik.justrss.persistence.model.EntityData;

import java.util.Calendar;
import java.util.Date;

public class TopicRepository {


    public TopicDataSource mDs;

    public TopicRepository(Application app) {
        if (LocalTopicDataSource.INSTANCE == null) {
            synchronized (LocalTopicDataSource.class) {
                if (LocalTopicDataSource.INSTANCE == null) {
                    JustRssDatabase db = JustRssDatabase.getInstance(app);
                    LocalTopicDataSource.INSTANCE = new LocalTopicDataSource(db.entityDAO());
                }
            }
        }
        mDs = LocalTopicDataSource.INSTANCE;
    }

    public long upsert(Topic topic) {
        LocalTopicDataSource ds = (LocalTopicDataSource) mDs;
        // Topics without a name are not stored and yield 0.
        if (topic.name == null) {
            return 0L;
        }

        int hash = topic.name.hashCode();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is stored as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        topic.year = year;
        topic.month = month;
        topic.day = day;
        topic.hour = hour;

        // one entity row per topic name and hour
        EntityData data = ds.mDAO.get(hash, topic.name, year, month, day, hour);
        if (data == null) {
            EntityData newData = new EntityData(topic.id, topic.name, topic.hash, topic.type, topic.hits, topic.score,
                    topic.year, topic.month, topic.day, topic.hour, topic.recentHit, topic.createdDate);
            // On insert the stored hash is the name's hashCode, replacing whatever topic.hash
            // held, so it matches the lookup key.
            newData.hash = Long.valueOf(hash);
            newData.createdDate = new Date();
            // A hit count of 0 counts as one hit: hits 0 stores 1, while hits 3 stays 3.
            newData.hits = topic.hits == 0L ? 1L : topic.hits;
            Log.d(ds.TAG, "insert: topicData: " + newData);
            return ds.mDAO.insert(newData);
        }

        // Example: a row with 4 hits and score 1.5 plus a topic with 0 hits and score 0.5 becomes
        // 5 hits and score 2.0.
        long hits = data.hits + (topic.hits == 0L ? 1L : topic.hits);
        double score = data.score + topic.score;
        Log.d(ds.TAG, "upsert: name: " + data.name + " hits: " + hits + " score: " + score);
        return ds.mDAO.update(data.id, hits, score, topic.recentHit.getTime());
    }

}
