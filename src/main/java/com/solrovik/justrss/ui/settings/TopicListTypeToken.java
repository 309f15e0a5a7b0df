/*
 * Gives Gson the full List<Topic> type, which erasure would otherwise lose.
 */
package com.solrovik.justrss.ui.settings;

import com.google.gson.reflect.TypeToken;
import com.solrovik.justrss.model.Topic;

import java.util.List;

class TopicListTypeToken extends TypeToken<List<Topic>> {
}
