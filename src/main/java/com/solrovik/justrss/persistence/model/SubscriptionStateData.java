package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * When the entries of one subscription were last stored, keyed by the subscription id.
 */
public class SubscriptionStateData {
    public long id;
    public Date updated;

    public SubscriptionStateData(long id, Date updated) {
        this.id = id;
        this.updated = updated;
    }
}
