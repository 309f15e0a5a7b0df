/*
 * Declares per-subscription update times, upserted, read and deleted by id; delete returns an int.
 */
package com.solrovik.justrss.datasource;

import java.util.Date;

public interface SubscriptionStateDataSource {
    void upsert(long id, Date updated);

    int deleteById(long id);

    Date getUpdated(long id);
}
