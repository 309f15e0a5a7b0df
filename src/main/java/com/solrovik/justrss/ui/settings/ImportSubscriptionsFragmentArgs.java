/*
 * Converts the single required "file" Uri argument between a Bundle and a typed object. fromBundle
 * checks and reads the "file" entry, toBundle writes it back under the same key, and Builder
 * assembles an instance from a Uri or from a copy of another instance's entries. Every instance
 * keeps the value in a private map that equals, hashCode and toString read through getFile. A
 * missing or null file is rejected with IllegalArgumentException.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ImportSubscriptionsFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private ImportSubscriptionsFragmentArgs() {
    }

    /**
     * Copies the entries, so later setFile calls on the Builder that supplied this map don't
     * change the instance built from it.
     */
    private ImportSubscriptionsFragmentArgs(@NonNull HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    public static ImportSubscriptionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ImportSubscriptionsFragmentArgs n = new ImportSubscriptionsFragmentArgs();
        // The class loader is set before any read so the Uri can be unparcelled from the Bundle.
        bundle.setClassLoader(ImportSubscriptionsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("file")) {
            // Uri implements Parcelable, so this check passes; the else branch is for a type that
            // is neither Parcelable nor Serializable.
            if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
                Uri file = (Uri) bundle.get("file");
                // A key that is present but mapped to null is rejected just like a missing key.
                if (file == null) {
                    throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
                }
                n.arguments.put("file", file);
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue");
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Uri getFile() {
        return (Uri) arguments.get("file");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        if (arguments.containsKey("file")) {
            Uri file = (Uri) arguments.get("file");
            // Uri is Parcelable, so the value is written with putParcelable; a null value would
            // take this branch too.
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

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ImportSubscriptionsFragmentArgs that = (ImportSubscriptionsFragmentArgs) object;
        // Key presence is compared first, so a missing key and a key mapped to null are told
        // apart, although getFile returns null for both.
        if (arguments.containsKey("file") != that.arguments.containsKey("file")) {
            return false;
        }
        return getFile() != null ? getFile().equals(that.getFile()) : that.getFile() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Gives 31 plus the Uri's hash, or 31 for a null file, so equal instances hash alike.
        result = 31 * result + (getFile() != null ? getFile().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImportSubscriptionsFragmentArgs{"
                + "file=" + getFile()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the original's entries, so setFile on this Builder leaves the original instance
         * unchanged.
         */
        public Builder(@NonNull ImportSubscriptionsFragmentArgs original) {
            arguments.putAll(original.arguments);
        }

        public Builder(@NonNull Uri file) {
            if (file == null) {
                throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
            }
            arguments.put("file", file);
        }

        @NonNull
        public ImportSubscriptionsFragmentArgs build() {
            ImportSubscriptionsFragmentArgs result = new ImportSubscriptionsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setFile(@NonNull Uri file) {
            if (file == null) {
                throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
            }
            arguments.put("file", file);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Uri getFile() {
            return (Uri) arguments.get("file");
        }
    }
}
