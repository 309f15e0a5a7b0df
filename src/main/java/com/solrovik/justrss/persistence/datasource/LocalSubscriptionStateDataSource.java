/*
 * Holds a SubscriptionStateDAO in a public final field for callers; this class itself never
 * assigns INSTANCE.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.persistence.dao.SubscriptionStateDAO;

public class LocalSubscriptionStateDataSource {
    public volatile static LocalSubscriptionStateDataSource INSTANCE;
    public final SubscriptionStateDAO mDAO;

    public LocalSubscriptionStateDataSource(SubscriptionStateDAO subscriptionStateDAO ) { mDAO = subscriptionStateDAO; }
}
