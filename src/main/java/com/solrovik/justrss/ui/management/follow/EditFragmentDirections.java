/*
 * Exposes, from the follow-editing package, static factories that forward to the same-named
 * NavigationDirections methods with unchanged arguments and return the result as given. No state
 * is kept and no action is defined locally, so destinations and argument handling come entirely
 * from NavigationDirections.
 */
package com.solrovik.justrss.ui.management.follow;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

public class EditFragmentDirections {
  /**
   * The private constructor means no instance is ever made; every method is static.
   */
  private EditFragmentDirections() {
  }

  @NonNull
  public static NavDirections gOpenSubscriptionAction() {
    return NavigationDirections.gOpenSubscriptionAction();
  }

  /**
   * storyIndex is passed on without a range check.
   */
  @NonNull
  public static NavigationDirections.GOpenStoryAction gOpenStoryAction(int storyIndex) {
    return NavigationDirections.gOpenStoryAction(storyIndex);
  }

  /**
   * The id and name arrays are forwarded by reference; neither null nor a length mismatch is
   * rejected here.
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
   * Takes the same argument as gEditSubscriptionAction but yields a distinct NavigationDirections
   * type; this class does not tell them apart otherwise.
   */
  @NonNull
  public static NavigationDirections.GEditSubscriptionAction2 gEditSubscriptionAction2(
      Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction2(subscription);
  }

  /**
   * topic and index go through as given, with no null or range check in this class.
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
   * labelId is forwarded without checking it against any known label.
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
   * The Follow is handed on unchanged; a null value is not stopped at this point.
   */
  @NonNull
  public static NavigationDirections.GOpenEditFollowAction gOpenEditFollowAction(Follow follow) {
    return NavigationDirections.gOpenEditFollowAction(follow);
  }
}
