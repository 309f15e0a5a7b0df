/*
 * Holds the editor's navigation argument in a map under the "follow" key and gives it value
 * equality based on that Follow.
 */
package com.solrovik.justrss.ui.management.follow;

import androidx.annotation.Nullable;

import com.solrovik.justrss.model.Follow;

import java.util.HashMap;

public class EditFragmentArgs {
    public final HashMap arguments = new HashMap<>();

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || EditFragmentArgs.class != object.getClass()) {
            return false;
        }
        EditFragmentArgs that = (EditFragmentArgs) object;
        // Presence of the key is compared on its own, so a missing key and a key mapped to null
        // are not equal.
        if (arguments.containsKey("follow") != that.arguments.containsKey("follow")) {
            return false;
        }
        if (getFollow() != null ? !getFollow().equals(that.getFollow()) : that.getFollow() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1;
        // Only the Follow feeds the hash, so objects that equals treats as equal always hash the
        // same.
        result = 31 * result + (getFollow() != null ? getFollow().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "EditFragmentArgs{" +
                "follow=" + getFollow() +
                "}";
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Follow getFollow() {
        return (Follow) arguments.get("follow");
    }
}
