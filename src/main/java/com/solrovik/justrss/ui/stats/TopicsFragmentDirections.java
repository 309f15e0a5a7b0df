/*
 * Gives the topics screen its navigation actions. Each is a static method that passes its
 * parameters to NavigationDirections and returns the result unchanged. No action is defined
 * locally, so every action this class offers is a global one. The class holds no state, so the
 * methods can be called in any order.
 */
package com.solrovik.justrss.ui.stats;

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
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

public class TopicsFragmentDirections {
  /**
   * The private constructor keeps the class from being instantiated, so only its static methods
   * are used.
   */
  private TopicsFragmentDirections() {
  }

  @NonNull
  public static NavDirections gOpenSubscriptionAction() {
    return NavigationDirections.gOpenSubscriptionAction();
  }

  @NonNull
  public static GOpenStoryAction gOpenStoryAction(int storyId) {
    // storyId is an int with no bounds check here, and whatever value is given is handed on.
    return NavigationDirections.gOpenStoryAction(storyId);
  }

  @NonNull
  public static GEditLabelAction gEditLabelAction(long[] labelId,
      @Nullable String[] assignedLabelName) {
    // labelId and assignedLabelName are separate arrays. Only the second is marked nullable, and
    // this method neither copies nor checks either of them.
    return NavigationDirections.gEditLabelAction(labelId, assignedLabelName);
  }

  @NonNull
  public static GEditSubscriptionAction gEditSubscriptionAction(Subscription subscription) {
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
    // The annotation allows null for fixedSubscription, and a null is forwarded as null.
    return NavigationDirections.gOpenAddSubscription(fixedSubscription);
  }

  @NonNull
  public static GOpenBlankStoryAction gOpenBlankStoryAction(long folderId) {
    // folderId is a long, so it is forwarded without narrowing.
    return NavigationDirections.gOpenBlankStoryAction(folderId);
  }

  @NonNull
  public static GManageSubscriptionAction gManageSubscriptionAction() {
    // Returns the specific GManageSubscriptionAction type even though it takes no arguments.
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
    // The int caller is forwarded as given. This class offers no other way to build a story-page
    // action.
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
    // The Follow object is forwarded by reference, and this method makes no copy of it.
    return NavigationDirections.gOpenEditFollowAction(follow);
  }
}
