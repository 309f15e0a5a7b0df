package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * Row of the subscription table; name is stored in the title column.
 */
public class SubscriptionData extends BaseSubscriptionData {
    public Date updated;
    public Date published;
    public boolean defaultSubscription;

    public SubscriptionData(long id, String name, String url, String label, String siteUrl) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.label = label;
        this.siteUrl = siteUrl;
    }
}
