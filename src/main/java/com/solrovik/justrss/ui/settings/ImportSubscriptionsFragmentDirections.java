/*
 * Supplies the import screen with static factories for the app-wide navigation actions, each
 * passing its arguments straight to the NavigationDirections method of the same name and returning
 * that result unchanged. The class holds no state and, with its private constructor, is used only
 * through these static methods.
 */
package com.solrovik.justrss.ui.settings;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

public class ImportSubscriptionsFragmentDirections {
    private ImportSubscriptionsFragmentDirections() {
    }

    @NonNull
    public static NavDirections gOpenSubscriptionAction() {
        return NavigationDirections.gOpenSubscriptionAction();
    }

    @NonNull
    public static NavigationDirections.GOpenStoryAction gOpenStoryAction(int position) {
        return NavigationDirections.gOpenStoryAction(position);
    }

    @NonNull
    public static NavigationDirections.GEditLabelAction gEditLabelAction(@NonNull long[] ids, @NonNull String[] names) {
        return NavigationDirections.gEditLabelAction(ids, names);
    }

    @NonNull
    public static NavigationDirections.GEditSubscriptionAction gEditSubscriptionAction(@NonNull Subscription subscription) {
        return NavigationDirections.gEditSubscriptionAction(subscription);
    }

    @NonNull
    public static NavigationDirections.GEditSubscriptionAction2 gEditSubscriptionAction2(@NonNull Subscription subscription) {
        // Takes the same Subscription as gEditSubscriptionAction but returns the separate
        // GEditSubscriptionAction2 type, so pick by the action type needed, not by argument.
        return NavigationDirections.gEditSubscriptionAction2(subscription);
    }

    @NonNull
    public static NavigationDirections.GOpenPopularSubscriptionsAction gOpenPopularSubscriptionsAction(@NonNull String keyword, int type) {
        // keyword and type are forwarded unchanged; no range of type is checked here.
        return NavigationDirections.gOpenPopularSubscriptionsAction(keyword, type);
    }

    @NonNull
    public static NavigationDirections.GSearchAction gSearchAction(@NonNull String keyword) {
        return NavigationDirections.gSearchAction(keyword);
    }

    @NonNull
    public static NavigationDirections.GOpenAddSubscription gOpenAddSubscription(@NonNull Subscription subscription) {
        return NavigationDirections.gOpenAddSubscription(subscription);
    }

    @NonNull
    public static NavigationDirections.GOpenBlankStoryAction gOpenBlankStoryAction(long storyId) {
        // storyId is a long, unlike the int position of gOpenStoryAction, so the two factories
        // aren't interchangeable.
        return NavigationDirections.gOpenBlankStoryAction(storyId);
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
    public static NavigationDirections.GOpenStoryPageAction gOpenStoryPageAction(int currentPage) {
        // currentPage is an int forwarded unchanged; no bounds check is done here.
        return NavigationDirections.gOpenStoryPageAction(currentPage);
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
    public static NavigationDirections.GOpenEditFollowAction gOpenEditFollowAction(@NonNull Follow follow) {
        return NavigationDirections.gOpenEditFollowAction(follow);
    }
}
