/*
 * Holds a "subscription" entry in a raw HashMap and bases equality, hash and text on that entry.
 * No code in this class puts a value into the map, so getSubscription returns null unless
 * something writes to the public arguments field.
 */
package com.solrovik.justrss.ui.onboarding;

import com.solrovik.justrss.model.Subscription;

import java.util.HashMap;

public class SubscriptionFragmentArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Subscription getSubscription() {
        return (Subscription) this.arguments.get("subscription");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SubscriptionFragmentArgs.class != object.getClass()) {
            return false;
        }

        SubscriptionFragmentArgs that = (SubscriptionFragmentArgs) object;
        // An instance whose map has the key mapped to null differs from one without the key,
        // although both return null from getSubscription.
        if (arguments.containsKey("subscription") != that.arguments.containsKey("subscription")) {
            return false;
        }
        if (getSubscription() != null ? !getSubscription().equals(that.getSubscription()) : that.getSubscription() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With no subscription the hash is 31 * 1 + 0 = 31.
        result = 31 * result + (getSubscription() != null ? getSubscription().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SubscriptionFragmentArgs{"
                + "subscription=" + getSubscription()
                + "}";
    }
}
