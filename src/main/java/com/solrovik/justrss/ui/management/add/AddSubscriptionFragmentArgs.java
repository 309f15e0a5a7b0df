/*
 * Value holder for AddSubscriptionFragment's navigation arguments, keyed by "subscription" in a
 * raw map; equality, hashing and the text form all go through getSubscription.
 */
package com.solrovik.justrss.ui.management.add;

import com.solrovik.justrss.model.Subscription;

import java.util.HashMap;

public class AddSubscriptionFragmentArgs {
  public final HashMap arguments = new HashMap();

  public Subscription getSubscription() {
    return (Subscription) this.arguments.get("subscription");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AddSubscriptionFragmentArgs that = (AddSubscriptionFragmentArgs) object;
    if (arguments.containsKey("subscription") != that.arguments.containsKey("subscription")) {
      return false;
    }
    // Null-safe comparison: two null subscriptions match; otherwise Subscription.equals decides.
    if (getSubscription() != null ? !getSubscription().equals(that.getSubscription()) : that.getSubscription() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null subscription hashes to 31 * 1 + 0 = 31.
    result = 31 * result + (getSubscription() != null ? getSubscription().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddSubscriptionFragmentArgs{"
        + "subscription=" + getSubscription()
        + "}";
  }
}
