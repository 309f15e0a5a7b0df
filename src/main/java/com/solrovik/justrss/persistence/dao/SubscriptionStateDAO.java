/*
 * Declares storage for a per-id updated time: upsert, set the time by id, read by id, delete by
 * id.
 */
package com.solrovik.justrss.persistence.dao;

import com.solrovik.justrss.persistence.model.SubscriptionStateData;

public abstract class SubscriptionStateDAO {

    public abstract void upsert(SubscriptionStateData data);

    public abstract int updateUpdated(long id, long updated);

    public abstract SubscriptionStateData getById(long id);

    public abstract int deleteById(long id);
}
