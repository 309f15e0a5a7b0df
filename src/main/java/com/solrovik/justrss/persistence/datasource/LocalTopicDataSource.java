/*
 * Wraps a TopicDAO behind the TopicDataSource interface, exposing it as a public final field
 * alongside a TAG holding the class's simple name.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.datasource.TopicDataSource;
import com.solrovik.justrss.persistence.dao.TopicDAO;

public class LocalTopicDataSource implements TopicDataSource {
    public final String TAG = LocalTopicDataSource.class.getSimpleName();

    public volatile static LocalTopicDataSource INSTANCE;
    public final TopicDAO mDAO;

    public LocalTopicDataSource(TopicDAO dao) { mDAO = dao; }
}
