/*
 * Reads the popular subscriptions screen's navigation arguments out of a Bundle into a map and
 * exposes them as typed getters. fromBundle validates both keys and fails fast with
 * IllegalArgumentException, so getters on an instance it returns never see a missing value.
 */
package com.solrovik.justrss.ui.management.popular;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Typed access to the popular subscriptions screen's arguments: the category name and its id,
 * both required.
 */
public class PopularSubscriptionsFragmentArgs {
    /**
     * Raw map keyed by argument name, holding a String under "category" and an Integer under "id".
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static PopularSubscriptionsFragmentArgs fromBundle(Bundle bundle) {
        PopularSubscriptionsFragmentArgs __result = new PopularSubscriptionsFragmentArgs();
        // Sets the class loader before any value is read, as Bundle unparceling may need it.
        bundle.setClassLoader(PopularSubscriptionsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("category")) {
            String category = bundle.getString("category");
            // A present but null category is rejected the same way as a missing one.
            if (category == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("category", category);
        } else {
            throw new IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("id")) {
            // The id is stored as an autoboxed Integer. Only the key's presence is checked, since
            // getInt cannot yield null.
            __result.arguments.put("id", bundle.getInt("id"));
        } else {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getCategory() {
        return (String) arguments.get("category");
    }

    public int getId() {
        // Unboxes the Integer stored by fromBundle. On an instance created without fromBundle the
        // entry is absent, and unboxing null throws NullPointerException.
        return (int) arguments.get("id");
    }
}
