/*
 * Builds the navigation requests that move the app between its screens, each a NavDirections that
 * pairs an action id from R.id with an optional Bundle of arguments. Callers go through the static
 * factories on this holder class: actions without arguments come back as ActionOnlyNavDirections,
 * and the rest come back as nested builder classes. Each nested class keeps its arguments in a
 * private HashMap keyed by argument name, filled by its private constructor and its chainable
 * setters. getArguments turns that map into a fresh Bundle when the navigation library asks for
 * it. equals and hashCode are derived from the same map values plus the action id.
 */
package com.solrovik.justrss;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.Subscription;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class NavigationDirections {
    /**
     * Private, so the class is never instantiated and only serves as a home for the static factory
     * methods and nested builders.
     */
    private NavigationDirections() {
    }

    /**
     * An action with no arguments is wrapped in ActionOnlyNavDirections, which carries only the
     * action id and yields an empty argument Bundle.
     */
    @NonNull
    public static NavDirections gOpenSubscriptionAction() {
        return new ActionOnlyNavDirections(R.id.gOpenSubscriptionAction);
    }

    /**
     * The caller int is stored without any range check; any value, including zero or negative, is
     * passed through to the Bundle unchanged.
     */
    @NonNull
    public static GOpenStoryAction gOpenStoryAction(int caller) {
        return new GOpenStoryAction(caller);
    }

    /**
     * A null subscriptions array makes the constructor throw IllegalArgumentException. Labels are
     * stored as given. The optional update flag is left unset, so it reads as false and is left
     * out of the Bundle until setUpdate is called on the returned builder.
     */
    @NonNull
    public static GEditLabelAction gEditLabelAction(long[] subscriptions, @NonNull String[] labels) {
        return new GEditLabelAction(subscriptions, labels);
    }

    /**
     * Shares its argument shape with gEditSubscriptionAction2; the two builders differ only in the
     * action id they report, so they lead to different destinations.
     */
    @NonNull
    public static GEditSubscriptionAction gEditSubscriptionAction(@NonNull Subscription subscription) {
        return new GEditSubscriptionAction(subscription);
    }

    /**
     * Same null rule as gEditSubscriptionAction: a null subscription throws
     * IllegalArgumentException before any builder is returned.
     */
    @NonNull
    public static GEditSubscriptionAction2 gEditSubscriptionAction2(@NonNull Subscription subscription) {
        return new GEditSubscriptionAction2(subscription);
    }

    /**
     * Both arguments are stored at once, so the Bundle always gets category and id keys. A null
     * category throws IllegalArgumentException.
     */
    @NonNull
    public static GOpenPopularSubscriptionsAction gOpenPopularSubscriptionsAction(String category, int id) {
        return new GOpenPopularSubscriptionsAction(category, id);
    }

    /**
     * A null query throws IllegalArgumentException from the constructor; an empty string is
     * accepted and passed on as is.
     */
    @NonNull
    public static GSearchAction gSearchAction(@NonNull String query) {
        return new GSearchAction(query);
    }

    /**
     * The subscription is checked for null in the constructor and stored by reference in the
     * builder's map.
     */
    @NonNull
    public static GOpenAddSubscription gOpenAddSubscription(@NonNull Subscription subscription) {
        return new GOpenAddSubscription(subscription);
    }

    /**
     * The long id is boxed to Long when stored, which is the type getArguments and
     * getSubscriptionId later cast back to.
     */
    @NonNull
    public static GOpenBlankStoryAction gOpenBlankStoryAction(long subscriptionId) {
        return new GOpenBlankStoryAction(subscriptionId);
    }

    /**
     * No argument is required. The position is optional and only reaches the Bundle if setPosition
     * is called on the result.
     */
    @NonNull
    public static GManageSubscriptionAction gManageSubscriptionAction() {
        return new GManageSubscriptionAction();
    }

    /**
     * Argument-free action, like gOpenSubscriptionAction; the destination receives an empty
     * Bundle.
     */
    @NonNull
    public static NavDirections gOpenSettingsAction() {
        return new ActionOnlyNavDirections(R.id.gOpenSettingsAction);
    }

    @NonNull
    public static NavDirections gOpenStatsAction() {
        return new ActionOnlyNavDirections(R.id.gOpenStatsAction);
    }

    /**
     * Another id-only action; no data travels with it.
     */
    @NonNull
    public static NavDirections gOpenJ4uAction() {
        return new ActionOnlyNavDirections(R.id.gOpenJ4uAction);
    }

    /**
     * Built the same way as gOpenStoryAction, but the result reports a different action id.
     */
    @NonNull
    public static GOpenStoryPageAction gOpenStoryPageAction(int caller) {
        return new GOpenStoryPageAction(caller);
    }

    @NonNull
    public static NavDirections gOpenFullStoryAction() {
        return new ActionOnlyNavDirections(R.id.gOpenFullStoryAction);
    }

    /**
     * Id-only action whose Bundle stays empty.
     */
    @NonNull
    public static NavDirections gOpenFollowingsAction() {
        return new ActionOnlyNavDirections(R.id.gOpenFollowingsAction);
    }

    /**
     * Unlike the Subscription-based builders, the constructor runs no null check, so a null follow
     * is stored and later written through putParcelable as a null entry.
     */
    @NonNull
    public static GOpenEditFollowAction gOpenEditFollowAction(@NonNull Follow follow) {
        return new GOpenEditFollowAction(follow);
    }

    /**
     * Carries one Follow argument under the key "follow" for the edit-follow action.
     */
    public static class GOpenEditFollowAction implements NavDirections {
        /**
         * Maps argument name to boxed value. A key being present is what marks an argument as set,
         * and the getArguments, equals and toString methods read only from here.
         */
        private final HashMap arguments = new HashMap();

        private GOpenEditFollowAction(@NonNull Follow follow) {
            arguments.put("follow", follow);
        }

        @NonNull
        public GOpenEditFollowAction setFollow(@NonNull Follow follow) {
            arguments.put("follow", follow);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, and only keys present in the map are written
            // into it.
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("follow")) {
                Follow follow = (Follow) arguments.get("follow");
                // The branch is chosen from the declared Follow class by reflection, not from the
                // runtime value. A null value goes down the Parcelable path and is stored as a
                // null entry. If Follow implements neither Parcelable nor Serializable, the
                // UnsupportedOperationException is thrown here, when the arguments are read, not
                // when the builder is created.
                if (Parcelable.class.isAssignableFrom(Follow.class) || follow == null) {
                    __outBundle.putParcelable("follow", (Parcelable) Parcelable.class.cast(follow));
                } else if (Serializable.class.isAssignableFrom(Follow.class)) {
                    __outBundle.putSerializable("follow", (Serializable) Serializable.class.cast(follow));
                } else {
                    throw new UnsupportedOperationException(Follow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @NonNull
        public Follow getFollow() {
            // Returns null if the key is absent, although the constructor always inserts it.
            return (Follow) arguments.get("follow");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Requires the exact same class, so an instance of another builder never compares
            // equal even when it holds the same Follow.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GOpenEditFollowAction that = (GOpenEditFollowAction) object;
            // Presence is compared before values, so an absent key and a key mapped to null are
            // told apart.
            if (arguments.containsKey("follow") != that.arguments.containsKey("follow")) {
                return false;
            }
            // A null Follow equals only another null; otherwise Follow.equals decides.
            if (getFollow() != null ? !getFollow().equals(that.getFollow()) : that.getFollow() != null) {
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
            // Starts from 1 and folds in each field times 31. With a follow hash of 10 and action
            // id A, the result is 31 * (31 * 1 + 10) + A = 1271 + A. A null follow contributes 0.
            result = 31 * result + (getFollow() != null ? getFollow().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Used only for display; it calls getFollow, so a null follow prints as "null".
            return "GOpenEditFollowAction(actionId=" + getActionId() + "){"
                    + "follow=" + getFollow()
                    + "}";
        }

        @Override
        public int getActionId() {
            // The fixed action id from the generated resource table that the navigation graph maps
            // to a destination.
            return R.id.gOpenEditFollowAction;
        }
    }

    /**
     * Carries one int, "caller", which the receiving destination can read to know where it was
     * opened from.
     */
    public static class GOpenStoryPageAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private GOpenStoryPageAction(int caller) {
            // The int is autoboxed to Integer, which the (Integer) casts in getArguments and
            // getCaller rely on.
            arguments.put("caller", caller);
        }

        @NonNull
        public GOpenStoryPageAction setCaller(int caller) {
            arguments.put("caller", caller);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("caller")) {
                // Unboxes the stored Integer before writing it with putInt, so the Bundle holds a
                // primitive int.
                int caller = (Integer) arguments.get("caller");
                __outBundle.putInt("caller", caller);
            }
            return __outBundle;
        }

        public int getCaller() {
            // The key is always present because the constructor inserts it, so unboxing here does
            // not meet a missing value.
            return (Integer) arguments.get("caller");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GOpenStoryPageAction that = (GOpenStoryPageAction) object;
            if (arguments.containsKey("caller") != that.arguments.containsKey("caller")) {
                return false;
            }
            // Primitive comparison of the two caller values after the presence check above.
            if (getCaller() != that.getCaller()) {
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
            // With caller 2 and action id A: 31 * (31 * 1 + 2) + A = 31 * 33 + A = 1023 + A.
            result = 31 * result + getCaller();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GOpenStoryPageAction(actionId=" + getActionId() + "){"
                    + "caller=" + getCaller()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.gOpenStoryPageAction;
        }
    }

    /**
     * Has no required arguments; position is the only optional value and is absent until
     * setPosition is called.
     */
    public static class GManageSubscriptionAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Leaves the map empty, so getArguments returns an empty Bundle unless setPosition has
         * run.
         */
        private GManageSubscriptionAction() {
        }

        @NonNull
        public GManageSubscriptionAction setPosition(int position) {
            // Boxes the int to Integer and replaces any earlier position.
            arguments.put("position", position);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Writes "position" only when set, so the receiving side must handle the key being
            // missing.
            if (arguments.containsKey("position")) {
                int position = (Integer) arguments.get("position");
                __outBundle.putInt("position", position);
            }
            return __outBundle;
        }

        public int getPosition() {
            // Needs setPosition to have run first, since unboxing an absent value throws
            // NullPointerException.
            return (Integer) arguments.get("position");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GManageSubscriptionAction that = (GManageSubscriptionAction) object;
            if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
                return false;
            }
            if (getPosition() != that.getPosition()) {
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
            result = 31 * result + getPosition();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GManageSubscriptionAction(actionId=" + getActionId() + "){"
                    + "position=" + getPosition()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.gManageSubscriptionAction;
        }
    }

    /**
     * Carries one long subscription id for the blank-story action.
     */
    public static class GOpenBlankStoryAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private GOpenBlankStoryAction(long subscriptionId) {
            arguments.put("subscriptionId", subscriptionId);
        }

        @NonNull
        public GOpenBlankStoryAction setSubscriptionId(long subscriptionId) {
            arguments.put("subscriptionId", subscriptionId);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("subscriptionId")) {
                long subscriptionId = (Long) arguments.get("subscriptionId");
                // The Bundle key is "main", not the map key "subscriptionId", so the receiving
                // destination must read "main" to get this value.
                __outBundle.putLong("main", subscriptionId);
            }
            return __outBundle;
        }

        public long getSubscriptionId() {
            // The (Long) cast matches the Long that autoboxing stored in the constructor or
            // setter.
            return (Long) arguments.get("subscriptionId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GOpenBlankStoryAction that = (GOpenBlankStoryAction) object;
            if (arguments.containsKey("subscriptionId") != that.arguments.containsKey("subscriptionId")) {
                return false;
            }
            // Compares the two ids as primitive longs after unboxing.
            if (getSubscriptionId() != that.getSubscriptionId()) {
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
            // Folds the long into an int by XORing its high and low 32 bits. For id 5 the term is
            // 5. For id 4294967297 (2^32 + 1) the XOR gives 2^32, whose int cast is 0.
            result = 31 * result + (int) (getSubscriptionId() ^ (getSubscriptionId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GOpenBlankStoryAction(actionId=" + getActionId() + "){"
                    + "subscriptionId=" + getSubscriptionId()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.gOpenBlankStoryAction;
        }
    }

    /**
     * Carries one required Subscription for the add-subscription action, under the key
     * "subscription".
     */
    public static class GOpenAddSubscription implements NavDirections {
        private final HashMap arguments = new HashMap();

        private GOpenAddSubscription(@NonNull Subscription subscription) {
            // Rejects null at construction, so the map always holds a non-null Subscription once a
            // builder exists.
            if (subscription == null) {
                throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
            }
            arguments.put("subscription", subscription);
        }

        @NonNull
        public GOpenAddSubscription setSubscription(@NonNull Subscription subscription) {
            // Same null rule as the constructor; on failure the previously stored subscription is
            // kept.
            if (subscription == null) {
                throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
            }
            arguments.put("subscription", subscription);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("subscription")) {
                Subscription subscription = (Subscription) arguments.get("subscription");
                // Same type dispatch as the Follow builder: the declared Subscription class
                // decides whether putParcelable or putSerializable is used, and a class that is
                // neither throws only when this method runs.
                if (Parcelable.class.isAssignableFrom(Subscription.class) || subscription == null) {
                    __outBundle.putParcelable("subscription", (Parcelable) Parcelable.class.cast(subscription));
                } else if (Serializable.class.isAssignableFrom(Subscription.class)) {
                    __outBundle.putSerializable("subscription", (Serializable) Serializable.class.cast(subscription));
                } else {
                    throw new UnsupportedOperationException(Subscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @NonNull
        public Subscription getSubscription() {
            return (Subscription) arguments.get("subscription");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GOpenAddSubscription that = (GOpenAddSubscription) object;
            if (arguments.containsKey("subscription") != that.arguments.containsKey("subscription")) {
                return false;
            }
            // Delegates to Subscription.equals, so equality depends on how that class defines it.
            if (getSubscription() != null ? !getSubscription().equals(that.getSubscription()) : that.getSubscription() != null) {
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
            // Delegates to Subscription.hashCode, keeping the hash consistent with the equals
            // check above as long as Subscription's own pair is consistent.
            result = 31 * result + (getSubscription() != null ? getSubscription().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GOpenAddSubscription(actionId=" + getActionId() + "){"
                    + "subscription=" + getSubscription()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.gOpenAddSubscription;
        }
    }

    /**
     * Carries one non-null search string under the key "query".
     */
    public static class GSearchAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private GSearchAction(@NonNull String query) {
            // Null is refused here, but any non-null string, including an empty one, is stored.
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            arguments.put("query", query);
        }

        @NonNull
        public GSearchAction setQuery(@NonNull String query) {
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            arguments.put("query", query);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("query")) {
                String query = (String) arguments.get("query");
                // The string is written with putString under the same key the map uses.
                __outBundle.putString("query", query);
            }
            return __outBundle;
        }

        @NonNull
        public String getQuery() {
            return (String) arguments.get("query");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GSearchAction that = (GSearchAction) object;
            if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
                return false;
            }
            // String.equals compares content case-sensitively, so queries "Rss" and "rss" make
            // unequal actions.
            if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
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
            // Uses String.hashCode, so equal query text gives equal hashes.
            result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GSearchAction(actionId=" + getActionId() + "){"
                    + "query=" + getQuery()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.gSearchAction;
        }
    }

    /**
     * Carries a required category string and an int id, each under its own key.
     */
    public static class GOpenPopularSubscriptionsAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Both keys are inserted here, so every builder starts with category and id set.
         */
        private GOpenPopularSubscriptionsAction(@NonNull String category, int id) {
            if (category == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            arguments.put("category", category);
            arguments.put("id", id);
        }

        @NonNull
        public GOpenPopularSubscriptionsAction setCategory(@NonNull String category) {
            if (category == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            arguments.put("category", category);
            return this;
        }

        @NonNull
        public GOpenPopularSubscriptionsAction setId(int id) {
            arguments.put("id", id);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Each key is written independently, so a Bundle from this builder always has both
            // "category" and "id".
            if (arguments.containsKey("category")) {
                String category = (String) arguments.get("category");
                __outBundle.putString("category", category);
            }
            if (arguments.containsKey("id")) {
                int id = (Integer) arguments.get("id");
                __outBundle.putInt("id", id);
            }
            return __outBundle;
        }

        @NonNull
        public String getCategory() {
            return (String) arguments.get("category");
        }

        public int getId() {
            // Safe to unbox because the constructor always puts an id.
            return (Integer) arguments.get("id");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GOpenPopularSubscriptionsAction that = (GOpenPopularSubscriptionsAction) object;
            // Fields are compared in declaration order, category first and then id, each with a
            // presence check before the value check.
            if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
                return false;
            }
            if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
                return false;
            }
            if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
                return false;
            }
            if (getId() != that.getId()) {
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
            // With category "a" (hash 97), id 3 and action id A: 31 + 97 = 128, then 128 * 31 + 3
            // = 3971, then 3971 * 31 + A = 123101 + A.
            result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
            result = 31 * result + getId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GOpenPopularSubscriptionsAction(actionId=" + getActionId() + "){"
                    + "category=" + getCategory()
                    + ", id=" + getId()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.gOpenPopularSubscriptionsAction;
        }
    }

    /**
     * Holds the same single Subscription argument as GEditSubscriptionAction; only the class and
     * the action id differ.
     */
    public static class GEditSubscriptionAction2 implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Null is rejected here, so getSubscription returns non-null for any builder that exists.
         */
        private GEditSubscriptionAction2(@NonNull Subscription subscription) {
            if (subscription == null) {
                throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
            }
            arguments.put("subscription", subscription);
        }

        @NonNull
        public GEditSubscriptionAction2 setSubscription(@NonNull Subscription subscription) {
            if (subscription == null) {
                throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
            }
            arguments.put("subscription", subscription);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("subscription")) {
                Subscription subscription = (Subscription) arguments.get("subscription");
                // Type dispatch on the declared Subscription class, as in the other Subscription
                // builders.
                if (Parcelable.class.isAssignableFrom(Subscription.class) || subscription == null) {
                    __outBundle.putParcelable("subscription", (Parcelable) Parcelable.class.cast(subscription));
                } else if (Serializable.class.isAssignableFrom(Subscription.class)) {
                    __outBundle.putSerializable("subscription", (Serializable) Serializable.class.cast(subscription));
                } else {
                    throw new UnsupportedOperationException(Subscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @NonNull
        public Subscription getSubscription() {
            return (Subscription) arguments.get("subscription");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Because of the exact class check, this never equals a GEditSubscriptionAction
            // holding the same subscription.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GEditSubscriptionAction2 that = (GEditSubscriptionAction2) object;
            if (arguments.containsKey("subscription") != that.arguments.containsKey("subscription")) {
                return false;
            }
            if (getSubscription() != null ? !getSubscription().equals(that.getSubscription()) : that.getSubscription() != null) {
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
            result = 31 * result + (getSubscription() != null ? getSubscription().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GEditSubscriptionAction2(actionId=" + getActionId() + "){"
                    + "subscription=" + getSubscription()
                    + "}";
        }

        @Override
        public int getActionId() {
            // This id is what sends navigation down the second edit-subscription route instead of
            // the first.
            return R.id.gEditSubscriptionAction2;
        }
    }

    /**
     * Carries one required Subscription for the first edit-subscription route.
     */
    public static class GEditSubscriptionAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Throws IllegalArgumentException for null before anything is stored.
         */
        private GEditSubscriptionAction(@NonNull Subscription subscription) {
            if (subscription == null) {
                throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
            }
            arguments.put("subscription", subscription);
        }

        @NonNull
        public GEditSubscriptionAction setSubscription(@NonNull Subscription subscription) {
            if (subscription == null) {
                throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
            }
            arguments.put("subscription", subscription);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("subscription")) {
                Subscription subscription = (Subscription) arguments.get("subscription");
                // The Parcelable branch also takes a null value, though the constructor and setter
                // never let one in.
                if (Parcelable.class.isAssignableFrom(Subscription.class) || subscription == null) {
                    __outBundle.putParcelable("subscription", (Parcelable) Parcelable.class.cast(subscription));
                } else if (Serializable.class.isAssignableFrom(Subscription.class)) {
                    __outBundle.putSerializable("subscription", (Serializable) Serializable.class.cast(subscription));
                } else {
                    throw new UnsupportedOperationException(Subscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @NonNull
        public Subscription getSubscription() {
            return (Subscription) arguments.get("subscription");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GEditSubscriptionAction that = (GEditSubscriptionAction) object;
            if (arguments.containsKey("subscription") != that.arguments.containsKey("subscription")) {
                return false;
            }
            if (getSubscription() != null ? !getSubscription().equals(that.getSubscription()) : that.getSubscription() != null) {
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
            // A subscription's hash contributes first, then the fixed action id, so two builders
            // with equal subscriptions hash the same.
            result = 31 * result + (getSubscription() != null ? getSubscription().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GEditSubscriptionAction(actionId=" + getActionId() + "){"
                    + "subscription=" + getSubscription()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.gEditSubscriptionAction;
        }
    }

    /**
     * Carries an array of subscription ids, an array of label strings and an optional update flag
     * for the label editor.
     */
    public static class GEditLabelAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private GEditLabelAction(@NonNull long[] subscriptions, @NonNull String[] labels) {
            if (subscriptions == null) {
                throw new IllegalArgumentException("Argument \"subscriptions\" is marked as non-null but was passed a null value.");
            }
            // The arrays are stored by reference, so changes the caller makes to them afterwards
            // show up in later Bundles.
            arguments.put("subscriptions", subscriptions);
            // Labels are stored without a null check, so a null array is kept and later written to
            // the Bundle as null.
            arguments.put("labels", labels);
        }

        @NonNull
        public GEditLabelAction setSubscriptions(@NonNull long[] subscriptions) {
            if (subscriptions == null) {
                throw new IllegalArgumentException("Argument \"subscriptions\" is marked as non-null but was passed a null value.");
            }
            arguments.put("subscriptions", subscriptions);
            return this;
        }

        @NonNull
        public GEditLabelAction setLabels(@NonNull String[] labels) {
            arguments.put("labels", labels);
            return this;
        }

        @NonNull
        public GEditLabelAction setUpdate(boolean update) {
            // The boolean is boxed to Boolean; once set, the "update" key is present even when the
            // value is false.
            arguments.put("update", update);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Each of the three keys is written only when present, so "update" is missing from the
            // Bundle until setUpdate runs.
            if (arguments.containsKey("subscriptions")) {
                long[] subscriptions = (long[]) arguments.get("subscriptions");
                // putLongArray and putStringArray match the array types cast back out of the map.
                __outBundle.putLongArray("subscriptions", subscriptions);
            }
            if (arguments.containsKey("labels")) {
                String[] labels = (String[]) arguments.get("labels");
                __outBundle.putStringArray("labels", labels);
            }
            if (arguments.containsKey("update")) {
                // Unboxed from the Boolean stored by setUpdate.
                boolean update = (Boolean) arguments.get("update");
                __outBundle.putBoolean("update", update);
            }
            return __outBundle;
        }

        @NonNull
        public long[] getSubscriptions() {
            // Returns the stored array itself, not a copy.
            return (long[]) arguments.get("subscriptions");
        }

        @NonNull
        public String[] getLabels() {
            return (String[]) arguments.get("labels");
        }

        public boolean getUpdate() {
            // False until setUpdate has run.
            return arguments.containsKey("update") && (Boolean) arguments.get("update");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GEditLabelAction that = (GEditLabelAction) object;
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
            // An update explicitly set to false differs from an unset one here, even though
            // getUpdate returns false for both.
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
            // Arrays.hashCode hashes element by element and gives 0 for a null array. For
            // subscriptions {1} it is 31 * 1 + 1 = 32.
            result = 31 * result + Arrays.hashCode(getSubscriptions());
            result = 31 * result + Arrays.hashCode(getLabels());
            // Maps the flag to 1 or 0 before folding it in.
            result = 31 * result + (getUpdate() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GEditLabelAction(actionId=" + getActionId() + "){"
                    + "subscriptions=" + getSubscriptions()
                    + ", labels=" + getLabels()
                    + ", update=" + getUpdate()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.gEditLabelAction;
        }
    }

    /**
     * Carries one int, "caller", like GOpenStoryPageAction, but reports its own action id, so the
     * two lead to different destinations.
     */
    public static class GOpenStoryAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private GOpenStoryAction(int caller) {
            // Autoboxed to Integer for the later (Integer) casts.
            arguments.put("caller", caller);
        }

        @NonNull
        public GOpenStoryAction setCaller(int caller) {
            arguments.put("caller", caller);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("caller")) {
                // The stored Integer is unboxed and written with putInt under "caller".
                int caller = (Integer) arguments.get("caller");
                __outBundle.putInt("caller", caller);
            }
            return __outBundle;
        }

        public int getCaller() {
            return (Integer) arguments.get("caller");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // The exact class check keeps this from equalling a GOpenStoryPageAction with the same
            // caller.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            GOpenStoryAction that = (GOpenStoryAction) object;
            if (arguments.containsKey("caller") != that.arguments.containsKey("caller")) {
                return false;
            }
            if (getCaller() != that.getCaller()) {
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
            // With caller 0 and action id A the hash is 31 * 31 + A = 961 + A.
            result = 31 * result + getCaller();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "GOpenStoryAction(actionId=" + getActionId() + "){"
                    + "caller=" + getCaller()
                    + "}";
        }

        @Override
        public int getActionId() {
            // Fixed id of the open-story action.
            return R.id.gOpenStoryAction;
        }
    }
}
