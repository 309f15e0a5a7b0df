package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.persistence.model.CategoryData;

import java.util.List;

public abstract class CategoryDAO {
    public abstract long insert(CategoryData category);

    public abstract List<CategoryData> getAll();

    public abstract LiveData<List<CategoryData>> getLiveDataAll();

    /**
     * Sets the category's hit count and the time of its latest hit. All three are plain longs, so
     * swapped values still compile.
     */
    public abstract void update( final long id, final long hits, final long currentTime );

    public abstract CategoryData getByName(final String name);
}
