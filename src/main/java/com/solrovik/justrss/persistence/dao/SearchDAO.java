/*
 * Declares the search-row operations: full-text lookup by a query string, batch insert, removal by
 * subscription, and a paged source of matching entries.
 */
package com.solrovik.justrss.persistence.dao;

import androidx.paging.DataSource;

import com.solrovik.justrss.persistence.model.EntryData;
import com.solrovik.justrss.persistence.model.SearchData;

import java.util.List;

public abstract class SearchDAO {
    public abstract List<SearchData> search(String query);

    public abstract void deleteBySubscriptionId(String subscriptionId);

    public abstract void insert(List<SearchData> list);

    public abstract DataSource.Factory<Integer, EntryData> searchPagedData(String query);
}
