/*
 * Builds the navigation actions the story screen can start. One of them, openStoryPage, is defined
 * here as OpenStoryPage. It is a NavDirections that stores an int caller and writes it into its
 * bundle under "caller" for the local action id. The rest pass their parameters to
 * NavigationDirections and return its result unchanged. OpenStoryPage's equals and hashCode cover
 * both the caller and the action id, so two instances match only when both agree.
 */
package com.solrovik.justrss.ui.story;

import android.os.Bundle;

import androidx.annotation.IdRes;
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

import java.util.HashMap;

public class StoryFragmentDirections {
  /**
   * Cannot be instantiated, so every entry point is static.
   */
  private StoryFragmentDirections() {
  }

  @NonNull
  public static OpenStoryPage openStoryPage(int caller) {
    // Returns a new OpenStoryPage on each call, so one caller's setCaller does not affect
    // another's instance.
    return new OpenStoryPage(caller);
  }

  @NonNull
  public static NavDirections gOpenSubscriptionAction() {
    return NavigationDirections.gOpenSubscriptionAction();
  }

  @NonNull
  public static GOpenStoryAction gOpenStoryAction(int storyId) {
    return NavigationDirections.gOpenStoryAction(storyId);
  }

  @NonNull
  public static GEditLabelAction gEditLabelAction(long[] labelId,
      @Nullable String[] assignedLabelName) {
    return NavigationDirections.gEditLabelAction(labelId, assignedLabelName);
  }

  @NonNull
  public static GEditSubscriptionAction gEditSubscriptionAction(Subscription subscription) {
    // The Subscription reference is forwarded, and no copy is made here.
    return NavigationDirections.gEditSubscriptionAction(subscription);
  }

  @NonNull
  public static GEditSubscriptionAction2 gEditSubscriptionAction2(Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction2(subscription);
  }

  @NonNull
  public static GOpenPopularSubscriptionsAction gOpenPopularSubscriptionsAction(
      String subscriptionId, int categoryId) {
    return NavigationDirections.gOpenPopularSubscriptionsAction(subscriptionId, categoryId);
  }

  @NonNull
  public static GSearchAction gSearchAction(String query) {
    return NavigationDirections.gSearchAction(query);
  }

  @NonNull
  public static GOpenAddSubscription gOpenAddSubscription(@Nullable Subscription fixedSubscription) {
    // A null fixedSubscription is forwarded as null.
    return NavigationDirections.gOpenAddSubscription(fixedSubscription);
  }

  @NonNull
  public static GOpenBlankStoryAction gOpenBlankStoryAction(long folderId) {
    return NavigationDirections.gOpenBlankStoryAction(folderId);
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
  public static GOpenStoryPageAction gOpenStoryPageAction(int caller) {
    // Takes the same int caller parameter as openStoryPage, but its result comes from
    // NavigationDirections rather than from the local OpenStoryPage class.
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
  public static GOpenEditFollowAction gOpenEditFollowAction(Follow follow) {
    return NavigationDirections.gOpenEditFollowAction(follow);
  }

  /**
   * Holds its one argument in a map keyed "caller", which is the same key used in the bundle.
   */
  public static class OpenStoryPage implements NavDirections {
    private final HashMap arguments = new HashMap();

    private OpenStoryPage(int caller) {
      // The constructor always sets caller, so getCaller never unboxes a missing value.
      this.arguments.put("caller", caller);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OpenStoryPage setCaller(int caller) {
      // Changes this instance in place, and returning it lets calls be chained.
      this.arguments.put("caller", caller);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes to it do not alter this object.
      Bundle __result = new Bundle();
      if (arguments.containsKey("caller")) {
        int caller = (int) arguments.get("caller");
        // Written under "caller", which is the key StoryPageFragmentArgs.fromBundle requires; if
        // the key were different, that method would throw.
        __result.putInt("caller", caller);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed for every instance, so only the caller argument varies.
      return R.id.openStoryPage;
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
      OpenStoryPage that = (OpenStoryPage) object;
      // Both sides always hold the key once constructed, so this check never decides the result by
      // itself.
      if (arguments.containsKey("caller") != that.arguments.containsKey("caller")) {
        return false;
      }
      if (getCaller() != that.getCaller()) {
        return false;
      }
      // The same class means the same fixed action id, so this comparison holds whenever the class
      // check has passed.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, caller 2 gives 31 * 1 + 2 = 33, and the next line then adds the action id to
      // 31 * 33.
      result = 31 * result + getCaller();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenStoryPage(actionId=" + getActionId() + "){"
          + "caller=" + getCaller()
          + "}";
    }
  }
}
