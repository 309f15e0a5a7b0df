/*
 * Offers static factories for navigation directions from the add-subscription package. Each method
 * passes its arguments unchanged to the NavigationDirections method of the same name and returns
 * that result, typed as NavDirections or as one of NavigationDirections' nested types. The class
 * holds no state and defines no action of its own, so each destination and its arguments are
 * decided in NavigationDirections.
 */
package com.solrovik.justrss.ui.management.add;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

public class AddSubscriptionFragmentDirections {
  /**
   * The private constructor means no instance is ever made; callers use the static methods only.
   */
  private AddSubscriptionFragmentDirections() {
  }

  @NonNull
  public static NavDirections gOpenSubscriptionAction() {
    return NavigationDirections.gOpenSubscriptionAction();
  }

  /**
   * storyIndex is not range-checked here, so a negative or too-large index reaches
   * NavigationDirections as given.
   */
  @NonNull
  public static NavigationDirections.GOpenStoryAction gOpenStoryAction(int storyIndex) {
    return NavigationDirections.gOpenStoryAction(storyIndex);
  }

  /**
   * Both arrays are forwarded by reference and are not checked for null or for matching lengths
   * here.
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
   * Takes the same Subscription argument as gEditSubscriptionAction but returns a different
   * NavigationDirections type; this class treats the two alike.
   */
  @NonNull
  public static NavigationDirections.GEditSubscriptionAction2 gEditSubscriptionAction2(
      Subscription subscription) {
    return NavigationDirections.gEditSubscriptionAction2(subscription);
  }

  /**
   * topic and index are forwarded without validation, so a null topic is not rejected at this
   * point.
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
   * labelId is a long and is forwarded as is, with no check against any set of known labels.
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
   * The Follow reference is handed on unchanged; a null Follow is not rejected here.
   */
  @NonNull
  public static NavigationDirections.GOpenEditFollowAction gOpenEditFollowAction(Follow follow) {
    return NavigationDirections.gOpenEditFollowAction(follow);
  }
}
