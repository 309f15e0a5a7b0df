/*
 * Static navigation factory: each method forwards its arguments unchanged to the same-named method
 * of NavigationDirections and returns that result, so every action offered here is one of that
 * class's shared actions. The class holds no state and cannot be instantiated. The returned
 * NavDirections objects are meant for NavController.navigate, which reads their action id and
 * argument Bundle.
 */
package com.solrovik.justrss.ui.edit;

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

public class EditLabelFragmentDirections {
  /**
   * Private constructor, because the class is used only through its static factories.
   */
  private EditLabelFragmentDirections() {
  }

  @NonNull
  public static NavDirections gOpenSubscriptionAction() {
    return NavigationDirections.gOpenSubscriptionAction();
  }

  /**
   * This story action takes an int id while gOpenBlankStoryAction takes a long, so a caller
   * holding a long id needs an explicit cast here.
   */
  @NonNull
  public static GOpenStoryAction gOpenStoryAction(int id) {
    return NavigationDirections.gOpenStoryAction(id);
  }

  /**
   * subscriptions is marked non-null while labels may be null; both are passed through unchanged.
   */
  @NonNull
  public static GEditLabelAction gEditLabelAction(@NonNull long[] subscriptions,
      @Nullable String[] labels) {
    return NavigationDirections.gEditLabelAction(subscriptions, labels);
  }

  /**
   * gEditSubscriptionAction and gEditSubscriptionAction2 take the same nullable Subscription but
   * call separate NavigationDirections methods, so they can lead to different destinations.
   */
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

  /**
   * Both the nullable url and the int selection are forwarded unchanged.
   */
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

  /**
   * follow is marked non-null, unlike the nullable Subscription arguments of the earlier actions.
   */
  @NonNull
  public static GOpenEditFollowAction gOpenEditFollowAction(@NonNull Follow follow) {
    return NavigationDirections.gOpenEditFollowAction(follow);
  }
}
