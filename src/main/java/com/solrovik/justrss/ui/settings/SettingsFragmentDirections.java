/*
 * Builds the navigation actions reachable from the settings screen. openImportedSubscriptions
 * wraps a required, non-null "file" Uri in an OpenImportedSubscriptions object, whose getArguments
 * writes a Bundle under the "file" key and whose getActionId returns
 * R.id.openImportedSubscriptions. That object keeps the Uri in a private map, can be changed
 * through setFile after creation, and uses both the Uri and the action id in equals and hashCode.
 * The remaining static methods forward to NavigationDirections and keep no state of their own.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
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

public class SettingsFragmentDirections {
    private SettingsFragmentDirections() {
    }

    @NonNull
    public static OpenImportedSubscriptions openImportedSubscriptions(@NonNull Uri file) {
        return new OpenImportedSubscriptions(file);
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
        return NavigationDirections.gEditSubscriptionAction2(subscription);
    }

    @NonNull
    public static NavigationDirections.GOpenPopularSubscriptionsAction gOpenPopularSubscriptionsAction(@NonNull String keyword, int type) {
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

    public static class OpenImportedSubscriptions implements NavDirections {
        /**
         * Holds only the "file" entry; setFile replaces it in place, so a Bundle already taken
         * from getArguments keeps the old value.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from openImportedSubscriptions and always start with a
         * non-null file.
         */
        private OpenImportedSubscriptions(@NonNull Uri file) {
            if (file == null) {
                throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
            }
            arguments.put("file", file);
        }

        @NonNull
        public OpenImportedSubscriptions setFile(@NonNull Uri file) {
            if (file == null) {
                throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("file", file);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is created on each call; the "file" key matches the one
            // ImportSubscriptionsFragmentArgs.fromBundle requires.
            Bundle result = new Bundle();
            if (arguments.containsKey("file")) {
                Uri file = (Uri) arguments.get("file");
                // Uri implements Parcelable, so the value is written with putParcelable.
                if (Parcelable.class.isAssignableFrom(Uri.class) || file == null) {
                    result.putParcelable("file", (Parcelable) Parcelable.class.cast(file));
                } else if (Serializable.class.isAssignableFrom(Uri.class)) {
                    result.putSerializable("file", (Serializable) Serializable.class.cast(file));
                } else {
                    throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Uri getFile() {
            return (Uri) arguments.get("file");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenImportedSubscriptions that = (OpenImportedSubscriptions) object;
            // Key presence is checked before the values, so a missing key and a null value are not
            // treated as equal.
            if (arguments.containsKey("file") != that.arguments.containsKey("file")) {
                return false;
            }
            if (getFile() != null ? !getFile().equals(that.getFile()) : that.getFile() != null) {
                return false;
            }
            // Equality needs a matching action id as well as a matching file.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With file hash h this yields 31 * (31 + h) + the action id; a null file counts as 0.
            result = 31 * result + (getFile() != null ? getFile().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints as OpenImportedSubscriptions(actionId=<id>){file=<uri>}, with the action id
            // ahead of the braces.
            return "OpenImportedSubscriptions(actionId=" + getActionId() + "){"
                    + "file=" + getFile()
                    + "}";
        }

        @Override
        public int getActionId() {
            // The navigation resource id that NavController uses to resolve this action from the
            // current destination.
            return R.id.openImportedSubscriptions;
        }
    }
}
