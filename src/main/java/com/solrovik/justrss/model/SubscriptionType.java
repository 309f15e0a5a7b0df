package com.solrovik.justrss.model;

/**
 * Marks whether a Subscription item is a subscription or a label.
 */
public enum SubscriptionType {
    SUBSCRIPTION,         // a subscription
    LABEL                 // a label
}
