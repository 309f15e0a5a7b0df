/*
 * Converts a list of stored FollowData rows into Follow model objects, copying every field one to
 * one, for use as a mapping function on observed results.
 */
package com.solrovik.justrss.persistence.datasource;

import androidx.arch.core.util.Function;

import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.persistence.model.FollowData;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.List;

public final class FollowDataToFollowFunction implements Function {
    public static final FollowDataToFollowFunction INSTANCE = new FollowDataToFollowFunction();

    @Override
    public Object apply(Object input) {
        List<FollowData> original = (List<FollowData>) input;
        // Stays null whenever Utils.isNotEmpty rejects the input, so callers get null rather than
        // an empty list.
        List<Follow> converted = null;
        if (Utils.isNotEmpty(original)) {
            converted = new ArrayList<>();
            for (FollowData data : original) {
                // Output order matches input order, one Follow per row.
                Follow follow = new Follow(data.id, data.topic, data.matchCase, data.words, data.regex, data.alias, data.display);
                converted.add(follow);
            }
        }
        return converted;
    }
}
