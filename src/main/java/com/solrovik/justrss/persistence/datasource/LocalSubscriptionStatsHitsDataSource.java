/*
 * Wraps a SubscriptionStatsHitsDAO behind the SubscriptionStatsHitsDataSource interface, exposing
 * it as a public final field; this class itself never assigns INSTANCE.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.datasource.SubscriptionStatsHitsDataSource;
import com.solrovik.justrss.persistence.dao.SubscriptionStatsHitsDAO;

public class LocalSubscriptionStatsHitsDataSource implements SubscriptionStatsHitsDataSource {
    public volatile static LocalSubscriptionStatsHitsDataSource INSTANCE;
    public final SubscriptionStatsHitsDAO mDAO;

    public LocalSubscriptionStatsHitsDataSource(SubscriptionStatsHitsDAO dao) { mDAO = dao; }
}
