/*
 * Wraps a CategoryDAO behind the CategoryDataSource interface, exposing it through a public final
 * field; this class itself never assigns the static INSTANCE.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.datasource.CategoryDataSource;
import com.solrovik.justrss.persistence.dao.CategoryDAO;

public class LocalCategoryDataSource implements CategoryDataSource {
    public volatile static LocalCategoryDataSource INSTANCE;
    public final CategoryDAO mDAO;

    public LocalCategoryDataSource(CategoryDAO categoryDAO) {
        mDAO = categoryDAO;
    }
}
