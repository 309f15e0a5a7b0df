/*
 * Builds the navigation action from the search screen to the subscription review screen.
 * openSubscriptionAction rejects a null subscription when the action is built and keeps it in a
 * private map. Each time the Navigation component asks, getArguments copies it into a new Bundle
 * as a Serializable, next to the fixed action id.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.R;
import com.solrovik.justrss.model.Subscription;

import java.util.HashMap;

/**
 * The search screen's action to the review screen, carrying the found Subscription under
 * "subscription", as SubscriptionFragment reads it.
 */
public class SubscriptionSearchFragmentDirections {
  private SubscriptionSearchFragmentDirections() {
  }

  @NonNull
  public static OpenSubscriptionAction openSubscriptionAction(@NonNull Subscription subscription) {
    return new OpenSubscriptionAction(subscription);
  }

  public static class OpenSubscriptionAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OpenSubscriptionAction(@NonNull Subscription subscription) {
      // The annotation alone does not stop a null at run time, so the check here makes a null fail
      // before any navigation happens.
      if (subscription == null) {
        throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("subscription", subscription);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putSerializable("subscription", (Subscription) arguments.get("subscription"));
      return bundle;
    }

    @Override
    public int getActionId() {
      return R.id.openSubscriptionAction;
    }
  }
}
