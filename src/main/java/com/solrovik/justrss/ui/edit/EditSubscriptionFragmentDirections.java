/*
 * Static navigation factory that forwards each g-prefixed method to the same-named
 * NavigationDirections method and adds one local action, editLabelAction, built here as
 * EditLabelAction. That class keeps its arguments in a map keyed by argument name, lets callers
 * change them through chaining setters, and turns them into a Bundle in getArguments, alongside
 * the action id R.id.editLabelAction. An argument that is never set, such as update, is left out
 * of the Bundle, and getUpdate reads it as false.
 */
package com.solrovik.justrss.ui.edit;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.NavigationDirections.GEditLabelAction;
import com.solrovik.justrss.NavigationDirections.GEditSubscriptionAction;
import com.solrovik.justrss.NavigationDirections.GEditSubscriptionAction2;
import com.solrovik.justrss.NavigationDirections.GManageSubscriptionAction;
import com.solrovik.justrss.NavigationDirections.GOpenAddSubscription;
import com.solrovik.justrss.NavigationDirections.GOpenBlankStoryAction;
import com.solrovik.justrss.NavigationDirections.GOpenEditFollowAction;
import com.solrovik.justrss.NavigationDirections.GOpenPopularSubscriptionsAction;
import com.solrovik.justrss.NavigationDirections.GOpenStoryAction;
import com.solrovik.justrss.NavigationDirections.GOpenStoryPageAction;
import com.solrovik.justrss.NavigationDirections.GSearchAction;
import com.solrovik.justrss.R;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

import java.util.Arrays;
import java.util.HashMap;

public class EditSubscriptionFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private EditSubscriptionFragmentDirections() {
  }

  /**
   * Unlike gEditLabelAction, which goes through NavigationDirections, this builds the local
   * EditLabelAction with action id R.id.editLabelAction; update starts unset and can be added
   * afterwards with setUpdate.
   */
  @NonNull
  public static EditLabelAction editLabelAction(@NonNull long[] subscriptions,
      @Nullable String[] labels) {
    return new EditLabelAction(subscriptions, labels);
  }

  @NonNull
  public static NavDirections gOpenSubscriptionAction() {
    return NavigationDirections.gOpenSubscriptionAction();
  }

  @NonNull
  public static GOpenStoryAction gOpenStoryAction(int id) {
    return NavigationDirections.gOpenStoryAction(id);
  }

  @NonNull
  public static GEditLabelAction gEditLabelAction(@NonNull long[] subscriptions,
      @Nullable String[] labels) {
    return NavigationDirections.gEditLabelAction(subscriptions, labels);
  }

  @NonNull
  public static GEditSubscriptionAction gEditSubscriptionAction(
      @Nullable Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction(subscription);
  }

  @NonNull
  public static GEditSubscriptionAction2 gEditSubscriptionAction2(
      @Nullable Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction2(subscription);
  }

  @NonNull
  public static GOpenPopularSubscriptionsAction gOpenPopularSubscriptionsAction(
      @Nullable String url, int selected) {
    return NavigationDirections.gOpenPopularSubscriptionsAction(url, selected);
  }

  @NonNull
  public static GSearchAction gSearchAction(@Nullable String url) {
    return NavigationDirections.gSearchAction(url);
  }

  @NonNull
  public static GOpenAddSubscription gOpenAddSubscription(@Nullable Subscription subscription) {
    return NavigationDirections.gOpenAddSubscription(subscription);
  }

  @NonNull
  public static GOpenBlankStoryAction gOpenBlankStoryAction(long id) {
    return NavigationDirections.gOpenBlankStoryAction(id);
  }

  @NonNull
  public static GManageSubscriptionAction gManageSubscriptionAction() {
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
  public static GOpenStoryPageAction gOpenStoryPageAction(int type) {
    return NavigationDirections.gOpenStoryPageAction(type);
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
  public static GOpenEditFollowAction gOpenEditFollowAction(@NonNull Follow follow) {
    return NavigationDirections.gOpenEditFollowAction(follow);
  }

  /**
   * Directions object for R.id.editLabelAction; its setters change it in place, so a built
   * instance can be adjusted before it is used to navigate.
   */
  public static class EditLabelAction implements NavDirections {
    /**
     * Holds only the arguments that were put, so containsKey tells a set value from an unset one;
     * subscriptions and labels are present from construction on, and update only after setUpdate.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Throws IllegalArgumentException on null subscriptions, because the annotation alone does not
     * stop a null at runtime; labels is stored even when it is null.
     */
    private EditLabelAction(@NonNull long[] subscriptions, @Nullable String[] labels) {
      if (subscriptions == null) {
        throw new IllegalArgumentException("Argument \"subscriptions\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("subscriptions", subscriptions);
      this.arguments.put("labels", labels);
    }

    /**
     * Repeats the constructor's null check and returns this so calls can chain, e.g.
     * editLabelAction(ids, null).setLabels(names).setUpdate(true).
     */
    public EditLabelAction setSubscriptions(@NonNull long[] subscriptions) {
      if (subscriptions == null) {
        throw new IllegalArgumentException("Argument \"subscriptions\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("subscriptions", subscriptions);
      return this;
    }

    public EditLabelAction setLabels(@Nullable String[] labels) {
      this.arguments.put("labels", labels);
      return this;
    }

    /**
     * update is boxed into the map; once set, it is written to the Bundle even when it is false.
     */
    public EditLabelAction setUpdate(boolean update) {
      this.arguments.put("update", update);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, copying only the keys present in the map; with update
      // unset, the Bundle holds just subscriptions and labels, and labels is written even when
      // null.
      Bundle __outResult = new Bundle();
      if (arguments.containsKey("subscriptions")) {
        long[] subscriptions = (long[]) arguments.get("subscriptions");
        __outResult.putLongArray("subscriptions", subscriptions);
      }
      if (arguments.containsKey("labels")) {
        String[] labels = (String[]) arguments.get("labels");
        __outResult.putStringArray("labels", labels);
      }
      if (arguments.containsKey("update")) {
        // The cast unboxes the Boolean that setUpdate stored under this key.
        boolean update = (boolean) arguments.get("update");
        __outResult.putBoolean("update", update);
      }
      return __outResult;
    }

    @Override
    public int getActionId() {
      return R.id.editLabelAction;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public long[] getSubscriptions() {
      return (long[]) arguments.get("subscriptions");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String[] getLabels() {
      return (String[]) arguments.get("labels");
    }

    @SuppressWarnings("unchecked")
    public boolean getUpdate() {
      // Falls back to false when update was never set, so an unset flag and an explicit false read
      // the same here.
      return arguments.containsKey("update") && (boolean) arguments.get("update");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EditLabelAction that = (EditLabelAction) object;
      // A key that was set and one that was never set count as different, e.g. update put as false
      // against update absent, even though getUpdate returns false for both.
      if (arguments.containsKey("subscriptions") != that.arguments.containsKey("subscriptions")) {
        return false;
      }
      if (getSubscriptions() != null ? !getSubscriptions().equals(that.getSubscriptions()) : that.getSubscriptions() != null) {
        return false;
      }
      if (arguments.containsKey("labels") != that.arguments.containsKey("labels")) {
        return false;
      }
      if (getLabels() != null ? !getLabels().equals(that.getLabels()) : that.getLabels() != null) {
        return false;
      }
      if (arguments.containsKey("update") != that.arguments.containsKey("update")) {
        return false;
      }
      if (getUpdate() != that.getUpdate()) {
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
      // Arrays.hashCode hashes the array contents and gives 0 for null; for an empty subscriptions
      // array, null labels and unset update, result goes from 1 to 31*1+1=32, then 992, then
      // 30752, before the action id is added.
      result = 31 * result + Arrays.hashCode(getSubscriptions());
      result = 31 * result + Arrays.hashCode(getLabels());
      result = 31 * result + (getUpdate() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "EditLabelAction(actionId=" + getActionId() + "){"
          + "subscriptions=" + getSubscriptions()
          + ", labels=" + getLabels()
          + ", update=" + getUpdate()
          + "}";
    }
  }

}
