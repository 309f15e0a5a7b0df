package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * Favicon bytes of one subscription, keyed by the subscription id.
 */
public class SubscriptionIconData {
    public long id;
    public byte[] icon;
    public Date updated;

    public SubscriptionIconData(long id, byte[] icon, Date updated) {
        this.id = id;
        this.icon = icon;
        this.updated = updated;
    }
}
