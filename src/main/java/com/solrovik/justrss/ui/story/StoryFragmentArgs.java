/*
 * Reads the required "caller" int from a navigation arguments bundle into a map. fromBundle throws
 * IllegalArgumentException when the key is absent, and getCaller, equals, hashCode and toString
 * all read that map entry.
 */
package com.solrovik.justrss.ui.story;

import android.os.Bundle;

import java.util.HashMap;

public class StoryFragmentArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static StoryFragmentArgs fromBundle(Bundle bundle) {
        StoryFragmentArgs __result = new StoryFragmentArgs();
        // Sets the class loader on the bundle before values are read from it.
        bundle.setClassLoader(StoryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("caller")) {
            int caller;
            caller = bundle.getInt("caller");
            __result.arguments.put("caller", caller);
        } else {
            throw new IllegalArgumentException("Required argument \"caller\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        StoryFragmentArgs that = (StoryFragmentArgs) object;
        // The key's presence is compared first, then its value.
        if (arguments.containsKey("caller") != that.arguments.containsKey("caller")) {
            return false;
        }
        if (getCaller() != that.getCaller()) {
            return false;
        }
        return true;
    }

    public int getCaller() {
        // The value is unboxed, so an instance that holds no "caller" entry throws
        // NullPointerException here.
        return (int) arguments.get("caller");
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For caller 7 the hash is 31 * 1 + 7 = 38.
        result = 31 * result + getCaller();
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "StoryFragmentArgs{"
                + "caller=" + getCaller()
                + "}";
    }
}
