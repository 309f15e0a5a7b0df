/*
 * Holds the story screen's state as plain mutable fields: the paged entry list, the selected
 * entry, its position and a related-entries array. None of these fields are observable, so readers
 * only see the value present when they read.
 */
package com.solrovik.justrss.ui.story;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.paging.PagedList;

import com.solrovik.justrss.model.Entry;

public class StoryViewModel extends AndroidViewModel {
    public Entry mEntry;
    public long[] mRelatedEntries;
    public int mPosition;
    public PagedList<Entry> mPagedEntries;

    public StoryViewModel(@NonNull Application application) {
        super(application);
    }
}
