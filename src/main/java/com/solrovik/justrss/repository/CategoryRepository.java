/*
 * Records uses of a category by name in a shared LocalCategoryDataSource that is created once per
 * process. upsert either inserts a new row with fresh timestamps and a starting hit count, or adds
 * to the stored count of the category that has the same name.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.datasource.CategoryDataSource;
import com.solrovik.justrss.model.Category;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.dao.CategoryDAO;
import com.solrovik.justrss.persistence.datasource.LocalArchiveDataSource;
import com.solrovik.justrss.persistence.datasource.LocalCategoryDataSource;
import com.solrovik.justrss.persistence.model.CategoryData;
import com.solrovik.justrss.util.Utils;

import java.util.Date;

public class CategoryRepository {
    public CategoryDataSource mDs;

    public CategoryRepository(Application application) {
        if (LocalCategoryDataSource.INSTANCE == null) {
            synchronized (LocalArchiveDataSource.class) {
                if (LocalCategoryDataSource.INSTANCE == null) {
                    JustRssDatabase database = JustRssDatabase.getInstance(application);
                    LocalCategoryDataSource.INSTANCE = new LocalCategoryDataSource(database.categoryDAO());
                }
            }
        }
        mDs = LocalCategoryDataSource.INSTANCE;
    }

    public void upsert(final Category category) {
        // sanity check
        if (category == null) {
            return;
        }

        String name = category.name;
        // A blank name is dropped just like a null category, because the name is the lookup key.
        if (Utils.isBlankString(name)) {
            return;
        }

        // Looks the category up by name only, so the incoming category's id plays no part in
        // finding a match.
        Category existingCategory = ModelConverters.toCategory(
                ((LocalCategoryDataSource) mDs).mDAO.getByName(name));
        long now = new Date().getTime();
        long defaultHits = 1;

        if (existingCategory == null) {
            // Changes the caller's category, setting both dates to now and setting hits to 1 when
            // it arrived as 0.
            category.createdDate = now;
            category.recentHit = now;
            category.hits = category.hits != 0 ? category.hits : defaultHits;
            CategoryDAO dao = ((LocalCategoryDataSource) mDs).mDAO;
            CategoryData data = new CategoryData(category.id, category.name, category.hits,
                    new Date(category.recentHit), new Date(category.createdDate));
            dao.insert(data);
        } else {
            // Adds to the stored count rather than replacing it. Example: stored hits 5 and
            // incoming hits 0 give 5 + 1 = 6, with recentHit set to now.
            long newHits = category.hits != 0 ? category.hits : defaultHits;
            ((LocalCategoryDataSource) mDs).mDAO.update(existingCategory.id,
                    existingCategory.hits + newHits, now);
        }
    }
}
