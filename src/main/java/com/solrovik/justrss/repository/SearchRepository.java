/*
 * Searches local data. The query is first escaped with Utils.escapeSearchQuery, then each
 * SearchData row becomes a SearchEntry carrying its type, title, subscription id and story id. The
 * data source is a shared LocalSearchDataSource created once from the database.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.datasource.SearchDataSource;
import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.datasource.LocalSearchDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.model.SearchData;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchRepository {

    public SearchDataSource mDs;

    /**
     * Only the first construction builds the shared data source from the database; later
     * constructions reuse it.
     */
    public SearchRepository(Application app) {
        if (LocalSearchDataSource.INSTANCE == null) {
            synchronized (LocalSubscriptionDataSource.class) {
                if (LocalSearchDataSource.INSTANCE == null) {
                    JustRssDatabase db = JustRssDatabase.getInstance(app);
                    LocalSearchDataSource.INSTANCE = new LocalSearchDataSource(db.searchDAO());
                }
            }
        }
        mDs = LocalSearchDataSource.INSTANCE;
    }

    /**
     * Null comes back when no rows match. A null row in the DAO result stays a null element rather
     * than being skipped.
     */
    public List<SearchEntry> search(String query) {
        String escaped = Utils.escapeSearchQuery(query);
        List<SearchData> list = ((LocalSearchDataSource) mDs).mDAO.search(escaped);
        List<SearchEntry> entries = null;
        if (Utils.isNotEmpty(list)) {
            entries = new ArrayList<>();
            for (SearchData data : list) {
                entries.add(data == null ? null
                        : new SearchEntry(data.type, data.title, data.subscriptionId, data.storyId));
            }
        }
        return entries;
    }
}
