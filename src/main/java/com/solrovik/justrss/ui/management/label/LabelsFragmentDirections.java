/*
 * Gives the labels screen static factories for navigation directions. Each one calls the
 * NavigationDirections method of the same name with its arguments untouched and returns that
 * object. Nothing is stored and no action is declared here, so what each direction carries is set
 * by NavigationDirections.
 */
package com.solrovik.justrss.ui.management.label;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

public class LabelsFragmentDirections {
  /**
   * The private constructor blocks instantiation, so the class serves only its static methods.
   */
  private LabelsFragmentDirections() {
  }

  @NonNull
  public static NavDirections gOpenSubscriptionAction() {
    return NavigationDirections.gOpenSubscriptionAction();
  }

  /**
   * No range check is made on storyIndex before it is forwarded.
   */
  @NonNull
  public static NavigationDirections.GOpenStoryAction gOpenStoryAction(int storyIndex) {
    return NavigationDirections.gOpenStoryAction(storyIndex);
  }

  /**
   * Both arrays are passed by reference; nulls or differing lengths are not caught here.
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

  /**
   * Accepts the same Subscription as gEditSubscriptionAction but returns a separate
   * NavigationDirections type; both are forwarded in the same way.
   */
  @NonNull
  public static NavigationDirections.GEditSubscriptionAction2 gEditSubscriptionAction2(
      Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction2(subscription);
  }

  /**
   * Neither topic nor index is validated here before being forwarded.
   */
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

  /**
   * The long labelId is passed on as is, with no lookup or check.
   */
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

  /**
   * The Follow reference is forwarded unchanged; a null is not rejected in this class.
   */
  @NonNull
  public static NavigationDirections.GOpenEditFollowAction gOpenEditFollowAction(Follow follow) {
    return NavigationDirections.gOpenEditFollowAction(follow);
  }
}
