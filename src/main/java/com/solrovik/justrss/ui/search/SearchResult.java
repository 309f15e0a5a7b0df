/*
 * Pairs a list of search entries with a list of entries in one object, keeping the references it
 * is given.
 */
package com.solrovik.justrss.ui.search;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.SearchEntry;

import java.util.List;

public class SearchResult {
    public List<SearchEntry> searchEntries;
    public List<Entry> entries;

    public SearchResult(List<SearchEntry> searchEntries, List<Entry> entries) {
        this.searchEntries = searchEntries;
        this.entries = entries;
    }
}
