/*
 * Plain holder for a subscription's id, name, label, site URL and feed URL.
 */
package com.solrovik.justrss.persistence.model;

public class BaseSubscriptionData {

    public long id;

    public String name;

    public String label;

    public String siteUrl;

    public String url;
}
