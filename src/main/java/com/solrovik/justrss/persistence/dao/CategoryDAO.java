package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.persistence.model.CategoryData;

import java.util.List;

public abstract class CategoryDAO {
    public abstract long insert(CategoryData category);

    public abstract List<CategoryData> getAll();

    public abstract LiveData<List<CategoryData>> getLiveDataAll();

    /**
     * The arguments run account, subscription, then category. All three are plain longs, so
     * swapped values still compile.
     */
    public abstract void update( final long accountId, final long subscriptionId, final long categoryId );

    public abstract CategoryData getByName(final String name);
}
