/*
 * Unpacks the label screen's navigation arguments from a Bundle into a map and exposes them
 * through typed getters. fromBundle requires the subscriptions and labels keys and throws
 * IllegalArgumentException when either is absent, or when subscriptions is null. labels may hold
 * null. update is optional and reads as false when it is missing.
 */
package com.solrovik.justrss.ui.edit;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;

public class EditLabelFragmentArgs {

    /**
     * Keyed by argument name; a key is present only if fromBundle found it in the bundle, and both
     * getUpdate and equals depend on that.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static EditLabelFragmentArgs fromBundle(Bundle bundle) {
        EditLabelFragmentArgs result = new EditLabelFragmentArgs();
        // Sets the class loader the bundle uses when it unparcels its contents.
        bundle.setClassLoader(EditLabelFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("subscriptions")) {
            long[] subscriptions;
            subscriptions = bundle.getLongArray("subscriptions");
            if (subscriptions == null) {
                throw new IllegalArgumentException("Argument \"subscriptions\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("subscriptions", subscriptions);
        } else {
            throw new IllegalArgumentException("Required argument \"subscriptions\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("labels")) {
            String[] labels;
            labels = bundle.getStringArray("labels");
            result.arguments.put("labels", labels);
        } else {
            throw new IllegalArgumentException("Required argument \"labels\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("update")) {
            boolean update;
            update = bundle.getBoolean("update");
            result.arguments.put("update", update);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public long[] getSubscriptions() {
        return (long[]) arguments.get("subscriptions");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String[] getLabels() {
        return (String[]) arguments.get("labels");
    }

    @SuppressWarnings("unchecked")
    public boolean getUpdate() {
        // A missing key gives false without ever storing a default.
        return arguments.containsKey("update") && (boolean) arguments.get("update");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || EditLabelFragmentArgs.class != object.getClass()) {
            return false;
        }
        EditLabelFragmentArgs that = (EditLabelFragmentArgs) object;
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
        // Presence is compared before value, so an absent update and an explicit false are unequal
        // even though getUpdate returns false for both.
        if (arguments.containsKey("update") != that.arguments.containsKey("update")) {
            return false;
        }
        if (getUpdate() != that.getUpdate()) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        int result = 1;
        // Arrays.hashCode gives 0 for a null array, so a null labels array still hashes without
        // error.
        result = 31 * result + (Arrays.hashCode(getSubscriptions()));
        result = 31 * result + (Arrays.hashCode(getLabels()));
        result = 31 * result + (getUpdate() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EditLabelFragmentArgs{" +
                "subscriptions=" + getSubscriptions() +
                ", labels=" + getLabels() +
                ", update=" + getUpdate() +
                "}";
    }

}
