/*
 * Supplies the NavDirections objects for leaving the subscription management screen. Four local
 * actions carry only an action id and no arguments, wrapped in ActionOnlyNavDirections, whose
 * argument Bundle is empty. The remaining methods forward to NavigationDirections so that the
 * shared actions are also reachable from this screen's directions class. The class has no fields.
 */
package com.solrovik.justrss.ui.management;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.R;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

public class ManageFragmentDirections {
  /**
   * The private constructor keeps the class from being instantiated, leaving its static factories
   * as its only use.
   */
  private ManageFragmentDirections() {
  }

  @NonNull
  public static NavDirections openManageSubscriptionsAction() {
    // ActionOnlyNavDirections carries just the id, so the destination reached by this edge
    // receives no arguments from here; each call creates a new instance.
    return new ActionOnlyNavDirections(R.id.openManageSubscriptionsAction);
  }

  @NonNull
  public static NavDirections openAddAction() {
    // Like the action above, this edge sends no arguments and differs only in the resource id it
    // names.
    return new ActionOnlyNavDirections(R.id.openAddAction);
  }

  @NonNull
  public static NavDirections openCategoryAction() {
    return new ActionOnlyNavDirections(R.id.openCategoryAction);
  }

  @NonNull
  public static NavDirections openLabelsAction() {
    return new ActionOnlyNavDirections(R.id.openLabelsAction);
  }

  /**
   * From here on, each method only delegates to NavigationDirections, so argument validation and
   * null handling for subscriptions, follows, queries and URLs happen there.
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
  public static NavigationDirections.GEditLabelAction gEditLabelAction(long[] labels,
      String[] labelNames) {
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
    // The nullable url and the int categoryId are passed on unchanged, and NavigationDirections
    // decides how a null url is stored.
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
    // A null Follow is accepted and forwarded unchanged, as the @Nullable annotation on the
    // parameter allows.
    return NavigationDirections.gOpenEditFollowAction(follow);
  }
}
