/*
 * Builds the NavDirections objects used to leave the followings screen: one local action that
 * opens a story and carries an int caller argument, plus pass-through methods that return the
 * app-wide actions built by NavigationDirections. A caller picks a static factory and gets back an
 * object whose getActionId names the navigation edge and whose getArguments supplies the Bundle
 * for the destination. The class itself keeps no state between calls.
 */
package com.solrovik.justrss.ui.followings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.R;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

import java.util.HashMap;

public class FollowingsFragmentDirections {
  /**
   * The private constructor leaves the static factories as the only entry points.
   */
  private FollowingsFragmentDirections() {
  }

  /**
   * The caller value is a required parameter, so every OpenStoryAction starts with its one
   * argument already set.
   */
  @NonNull
  public static OpenStoryAction openStoryAction(int caller) {
    return new OpenStoryAction(caller);
  }

  /**
   * This and every g-prefixed method below add nothing of their own: each forwards to
   * NavigationDirections, so null handling and argument checks are whatever that class applies.
   */
  @NonNull
  public static NavDirections gOpenSubscriptionAction() {
    return NavigationDirections.gOpenSubscriptionAction();
  }

  @NonNull
  public static NavigationDirections.GOpenStoryAction gOpenStoryAction(int caller) {
    return NavigationDirections.gOpenStoryAction(caller);
  }

  @NonNull
  public static NavigationDirections.GEditLabelAction gEditLabelAction(long[] labels, String[] labelNames) {
    return NavigationDirections.gEditLabelAction(labels, labelNames);
  }

  @NonNull
  public static NavigationDirections.GEditSubscriptionAction gEditSubscriptionAction(
      @Nullable Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction(subscription);
  }

  @NonNull
  public static NavigationDirections.GEditSubscriptionAction2 gEditSubscriptionAction2(
      @Nullable Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction2(subscription);
  }

  @NonNull
  public static NavigationDirections.GOpenPopularSubscriptionsAction gOpenPopularSubscriptionsAction(
      @Nullable String url, int categoryId) {
    return NavigationDirections.gOpenPopularSubscriptionsAction(url, categoryId);
  }

  @NonNull
  public static NavigationDirections.GSearchAction gSearchAction(String query) {
    return NavigationDirections.gSearchAction(query);
  }

  @NonNull
  public static NavigationDirections.GOpenAddSubscription gOpenAddSubscription(
      @Nullable Subscription subscription) {
    return NavigationDirections.gOpenAddSubscription(subscription);
  }

  @NonNull
  public static NavigationDirections.GOpenBlankStoryAction gOpenBlankStoryAction(long id) {
    return NavigationDirections.gOpenBlankStoryAction(id);
  }

  @NonNull
  public static NavigationDirections.GManageSubscriptionAction gManageSubscriptionAction() {
    return NavigationDirections.gManageSubscriptionAction();
  }

  @NonNull
  public static NavDirections gOpenSettingsAction() {
    return NavigationDirections.gOpenSettingsAction();
  }

  @NonNull
  public static NavDirections gOpenStatsAction() {
    return NavigationDirections.gOpenStatsAction();
  }

  @NonNull
  public static NavDirections gOpenJ4uAction() {
    return NavigationDirections.gOpenJ4uAction();
  }

  @NonNull
  public static NavigationDirections.GOpenStoryPageAction gOpenStoryPageAction(int caller) {
    return NavigationDirections.gOpenStoryPageAction(caller);
  }

  @NonNull
  public static NavDirections gOpenFullStoryAction() {
    return NavigationDirections.gOpenFullStoryAction();
  }

  @NonNull
  public static NavDirections gOpenFollowingsAction() {
    return NavigationDirections.gOpenFollowingsAction();
  }

  @NonNull
  public static NavigationDirections.GOpenEditFollowAction gOpenEditFollowAction(
      @Nullable Follow follow) {
    return NavigationDirections.gOpenEditFollowAction(follow);
  }

  /**
   * Holds the arguments of the local story action in an untyped map keyed by Bundle key names
   * until getArguments copies them into a Bundle.
   */
  public static class OpenStoryAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OpenStoryAction(int caller) {
      // The int is stored boxed as an Integer, and nothing in this class removes the key, so the
      // unboxing cast in getCaller always finds a value.
      this.arguments.put("caller", caller);
    }

    @NonNull
    public OpenStoryAction setCaller(int caller) {
      // HashMap.put replaces the earlier value, and returning this lets the setter be chained
      // before the object is handed to navigation.
      this.arguments.put("caller", caller);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The destination finds the value as an int under the key "caller", so renaming the map key
      // here breaks what it receives.
      if (arguments.containsKey("caller")) {
        int caller = (int) arguments.get("caller");
        __result.putInt("caller", caller);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getCaller() {
      return (int) arguments.get("caller");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenStoryAction that = (OpenStoryAction) object;
      // Two instances are equal only if they have the same key presence, the same caller and the
      // same action id; since getActionId is a constant, in practice only the caller can differ.
      if (arguments.containsKey("caller") != that.arguments.containsKey("caller")) {
        return false;
      }
      if (getCaller() != that.getCaller()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, caller 2 gives 31*1+2 = 33, then 31*33 = 1023 plus the action id; any int
      // overflow simply wraps, which hashCode tolerates.
      result = 31 * result + getCaller();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Yields text of the form OpenStoryAction(actionId=<id>){caller=2}.
      return "OpenStoryAction(actionId=" + getActionId() + "){"
          + "caller=" + getCaller()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed resource id for the story edge, identical for every instance.
      return R.id.openStoryAction;
    }
  }
}
