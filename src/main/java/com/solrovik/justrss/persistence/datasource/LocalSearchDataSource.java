/*
 * Wraps a SearchDAO behind the SearchDataSource interface, exposing it as a public final field;
 * this class itself never assigns INSTANCE.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.datasource.SearchDataSource;
import com.solrovik.justrss.persistence.dao.SearchDAO;

public class LocalSearchDataSource implements SearchDataSource {
    public volatile static LocalSearchDataSource INSTANCE;
    public final SearchDAO mDAO;

    public LocalSearchDataSource(SearchDAO searchDAO) {
        mDAO = searchDAO;
    }
}
