package com.solrovik.justrss.ui.settings;

import com.google.gson.reflect.TypeToken;
import com.solrovik.justrss.model.Category;

import java.util.List;

/**
 * Same role as TopicListTypeToken, for List<Category>.
 */
class CategoryListTypeToken extends TypeToken<List<Category>> {
    // Just need a token, no need of implementation
}
