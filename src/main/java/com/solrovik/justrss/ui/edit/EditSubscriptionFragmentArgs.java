/*
 * Stores the "subscription" navigation argument in a map and reads it back with a cast. Equality
 * needs the same class, the same presence of the key, and equal subscriptions or both null. A
 * missing key and a null value both read as null, so either case hashes to 31 * 1 + 0 = 31.
 */
package com.solrovik.justrss.ui.edit;

import com.solrovik.justrss.model.Subscription;

import java.util.HashMap;

public class EditSubscriptionFragmentArgs {
    public final HashMap arguments = new HashMap();

    public Subscription getSubscription() {
        return (Subscription)this.arguments.get("subscription");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && EditSubscriptionFragmentArgs.class == object.getClass()) {
            EditSubscriptionFragmentArgs that = (EditSubscriptionFragmentArgs)object;
            // A map holding the key with a null value differs from one without the key, even
            // though both read as null.
            if (this.arguments.containsKey("subscription") != that.arguments.containsKey("subscription")) {
                return false;
            } else {
                return this.getSubscription() != null ? this.getSubscription().equals(that.getSubscription()) : that.getSubscription() == null;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getSubscription() != null ? this.getSubscription().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "EditSubscriptionFragmentArgs{subscription=" + this.getSubscription() + "}";
    }
}
