/*
 * Holds navigation arguments for a subscription search screen in a raw map keyed by "input", and
 * bases equality, hashing and the string form on that one entry.
 */
package com.solrovik.justrss.ui.onboarding;

import java.util.HashMap;

public class SubscriptionSearchFragmentArgs {
    public final HashMap arguments = new HashMap();

    public String getInput() {
        return (String) this.arguments.get("input");
    }

    /**
     * Two instances are equal only when both hold or both lack the "input" key and their values
     * match, with null matching null, so a missing key and a key mapped to null are unequal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SubscriptionSearchFragmentArgs.class != object.getClass()) {
            return false;
        }
        SubscriptionSearchFragmentArgs subscriptionSearchFragmentArgs = (SubscriptionSearchFragmentArgs) object;
        if (this.arguments.containsKey("input") != subscriptionSearchFragmentArgs.arguments.containsKey("input")) {
            return false;
        }
        return getInput() == null ? subscriptionSearchFragmentArgs.getInput() == null : getInput().equals(subscriptionSearchFragmentArgs.getInput());
    }

    public int hashCode() {
        // Example: with no input, or a null one, the hash is 31 + 0 = 31; with "rss" it is 31 plus
        // "rss".hashCode().
        return 31 + (getInput() != null ? getInput().hashCode() : 0);
    }

    public String toString() {
        return "SubscriptionSearchFragmentArgs{input=" + getInput() + "}";
    }
}
