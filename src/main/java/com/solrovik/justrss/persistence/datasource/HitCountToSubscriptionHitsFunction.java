/*
 * Maps per-subscription hit-count rows to SubscriptionHits objects, one per row, keeping only the
 * id and count and filling the remaining numeric fields with -1 and the last with null.
 */
package com.solrovik.justrss.persistence.datasource;

import androidx.arch.core.util.Function;

import com.solrovik.justrss.model.stats.SubscriptionHits;
import com.solrovik.justrss.persistence.model.HitCountData;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.List;

public final class HitCountToSubscriptionHitsFunction implements Function {
    public static final HitCountToSubscriptionHitsFunction INSTANCE = new HitCountToSubscriptionHitsFunction();

    @Override
    public Object apply(Object input) {
        List<HitCountData> period = (List<HitCountData>) input;
        // Null, not an empty list, is returned when Utils.isNotEmpty rejects the input.
        List<SubscriptionHits> hits = null;
        if (Utils.isNotEmpty(period)) {
            hits = new ArrayList<>();
            for (final HitCountData hit : period) {
                // The row id is passed for both of the first two constructor arguments.
                hits.add(new SubscriptionHits(hit.id, hit.id, hit.count, -1, -1, -1, -1, null));
            }
        }
        return hits;
    }
}
