/*
 * Builds navigation directions for the add-subscription search screen. Its own
 * AddSubscriptionAction stores a required Subscription in a map under the key "subscription" and
 * reports R.id.addSubscriptionAction as its id. When getArguments is called, it copies that value
 * into a new Bundle as a Parcelable or a Serializable, depending on which interface the
 * Subscription class implements. Callers create the action with addSubscriptionAction, may replace
 * the value with setSubscription, and pass it to a navigation controller, which reads getActionId
 * and getArguments. The other static methods forward their arguments unchanged to
 * NavigationDirections.
 */
package com.solrovik.justrss.ui.management.add;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.R;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

import java.io.Serializable;
import java.util.HashMap;

public class AddSubscriptionSearchFragmentDirections {
  /**
   * The private constructor means only the static factories are used and no instance of this
   * holder exists.
   */
  private AddSubscriptionSearchFragmentDirections() {
  }

  @NonNull
  public static AddSubscriptionAction addSubscriptionAction(@NonNull Subscription subscription) {
    return new AddSubscriptionAction(subscription);
  }

  @NonNull
  public static NavDirections gOpenSubscriptionAction() {
    return NavigationDirections.gOpenSubscriptionAction();
  }

  /**
   * The index is forwarded without a range check, so a bad value only shows up wherever
   * NavigationDirections or the target uses it.
   */
  @NonNull
  public static NavigationDirections.GOpenStoryAction gOpenStoryAction(int storyIndex) {
    return NavigationDirections.gOpenStoryAction(storyIndex);
  }

  /**
   * Both arrays are passed by reference and are not checked for null or for matching lengths here.
   */
  @NonNull
  public static NavigationDirections.GEditLabelAction gEditLabelAction(long[] ids,
      String[] checkedNames) {
    return NavigationDirections.gEditLabelAction(ids, checkedNames);
  }

  @NonNull
  public static NavigationDirections.GEditSubscriptionAction gEditSubscriptionAction(
      Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction(subscription);
  }

  @NonNull
  public static NavigationDirections.GEditSubscriptionAction2 gEditSubscriptionAction2(
      Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction2(subscription);
  }

  @NonNull
  public static NavigationDirections.GOpenPopularSubscriptionsAction gOpenPopularSubscriptionsAction(
      String topic, int index) {
    return NavigationDirections.gOpenPopularSubscriptionsAction(topic, index);
  }

  @NonNull
  public static NavigationDirections.GSearchAction gSearchAction(String searchQuery) {
    return NavigationDirections.gSearchAction(searchQuery);
  }

  @NonNull
  public static NavigationDirections.GOpenAddSubscription gOpenAddSubscription(
      Subscription subscription) {
    return NavigationDirections.gOpenAddSubscription(subscription);
  }

  @NonNull
  public static NavigationDirections.GOpenBlankStoryAction gOpenBlankStoryAction(long labelId) {
    return NavigationDirections.gOpenBlankStoryAction(labelId);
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
  public static NavigationDirections.GOpenStoryPageAction gOpenStoryPageAction(int storyIndex) {
    return NavigationDirections.gOpenStoryPageAction(storyIndex);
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
  public static NavigationDirections.GOpenEditFollowAction gOpenEditFollowAction(Follow follow) {
    return NavigationDirections.gOpenEditFollowAction(follow);
  }

  /**
   * A NavDirections whose only argument is the subscription. The null checks in the constructor
   * and in setSubscription keep that argument present and non-null for the whole life of the
   * object.
   */
  public static class AddSubscriptionAction implements NavDirections {
    /**
     * A raw map keyed by argument name; only the key "subscription" is ever written. It stores the
     * caller's Subscription reference rather than a copy.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private AddSubscriptionAction(@NonNull Subscription subscription) {
      // The check runs at runtime so a null argument fails when the action is built, not later
      // when the Bundle is made.
      if (subscription == null) {
        throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("subscription", subscription);
    }

    /**
     * Replaces the stored subscription and returns this for chaining. The same null check keeps
     * the non-null invariant that the getters rely on.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public AddSubscriptionAction setSubscription(@NonNull Subscription subscription) {
      if (subscription == null) {
        throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("subscription", subscription);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes a caller makes to it do not reach the
      // action's own map.
      Bundle bundle = new Bundle();
      if (arguments.containsKey("subscription")) {
        Subscription subscription = (Subscription) arguments.get("subscription");
        // The branch depends on Subscription's declared class, not on the instance. If
        // Subscription implements Parcelable, putParcelable is used; a null value would also take
        // this branch, though the constructor and setter never store one.
        if (Parcelable.class.isAssignableFrom(Subscription.class) || subscription == null) {
          bundle.putParcelable("subscription", Parcelable.class.cast(subscription));
        } else if (Serializable.class.isAssignableFrom(Subscription.class)) {
          bundle.putSerializable("subscription", Serializable.class.cast(subscription));
        } else {
          // This is reached only when Subscription implements neither interface. In that case
          // every call fails, at navigation time rather than when the action is built.
          throw new UnsupportedOperationException(Subscription.class.getName()
              + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return bundle;
    }

    /**
     * The unchecked cast relies on the map holding only Subscription values under this key. The
     * null checks make the result non-null.
     */
    @NonNull
    public Subscription getSubscription() {
      return (Subscription) arguments.get("subscription");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      AddSubscriptionAction that = (AddSubscriptionAction) object;
      // The constructor always puts the key, so two AddSubscriptionAction instances agree here and
      // the check only guards the general form.
      if (arguments.containsKey("subscription") != that.arguments.containsKey("subscription")) {
        return false;
      }
      // A null-safe comparison that delegates to Subscription.equals, so equality depends on how
      // Subscription defines it.
      if (getSubscription() != null ? !getSubscription().equals(that.getSubscription())
          : that.getSubscription() != null) {
        return false;
      }
      // getActionId is the same constant for every instance, so for two AddSubscriptionAction
      // objects equality rests on the subscription alone.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // Combines the subscription hash h and the action id with multiplier 31, in line with
      // equals. For example, the result is 31*(31*1+h)+id, which is 961+31h+id with int wraparound
      // on overflow.
      int result = 1;
      result = 31 * result + (getSubscription() != null ? getSubscription().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The subscription part is whatever Subscription.toString returns.
      return "AddSubscriptionAction(actionId=" + getActionId() + "){"
          + "subscription=" + getSubscription()
          + "}";
    }

    @Override
    public int getActionId() {
      // The resource id the navigation controller uses to look up this action; it does not depend
      // on the stored argument.
      return R.id.addSubscriptionAction;
    }
  }
}
