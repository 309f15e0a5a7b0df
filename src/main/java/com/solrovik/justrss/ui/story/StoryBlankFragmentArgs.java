/*
 * Converts the blank story screen's argument between a Bundle and a typed object, with a Builder
 * for creating or changing one. fromBundle and toBundle translate between the bundle key and the
 * internal map key, so a round trip yields an equal object. equals, hashCode and toString use only
 * that one value.
 */
package com.solrovik.justrss.ui.story;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Typed access to the blank story screen's single required argument, a long subscriptionId. It
 * travels in the bundle under "main", the argument name that the fragment and the graphs use.
 */
public class StoryBlankFragmentArgs implements NavArgs {
  /**
   * Keyed by "subscriptionId" rather than the bundle key, and every getter reads from here.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map right after creating the object.
   */
  private StoryBlankFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private StoryBlankFragmentArgs(HashMap argumentsMap) {
    // Copies the entries so that later changes to the Builder's map do not reach this object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static StoryBlankFragmentArgs fromBundle(@NonNull Bundle bundle) {
    StoryBlankFragmentArgs __result = new StoryBlankFragmentArgs();
    // Sets the loader the bundle uses if it has to unparcel its contents before the read.
    bundle.setClassLoader(StoryBlankFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("main")) {
      long subscriptionId;
      subscriptionId = bundle.getLong("main");
      __result.arguments.put("subscriptionId", subscriptionId);
    }
    else {
      // There is no default value, so a bundle without the id fails here rather than later.
      throw new IllegalArgumentException("Required argument \"main\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public long getSubscriptionId() {
    // Unboxes the stored Long. Every shown path that creates an instance puts this key first, so
    // the cast never meets null.
    return (long) arguments.get("subscriptionId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("subscriptionId")) {
      long subscriptionId = (long) arguments.get("subscriptionId");
      __result.putLong("main", subscriptionId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    StoryBlankFragmentArgs that = (StoryBlankFragmentArgs) object;
    if (arguments.containsKey("subscriptionId") != that.arguments.containsKey("subscriptionId")) {
      return false;
    }
    if (getSubscriptionId() != that.getSubscriptionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int the same way Long.hashCode does. For id 5 the result is 31 +
    // 5 = 36.
    result = 31 * result + (int)(getSubscriptionId() ^ (getSubscriptionId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "StoryBlankFragmentArgs{"
        + "subscriptionId=" + getSubscriptionId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(StoryBlankFragmentArgs original) {
      // Copies the original's entries, so setters on this Builder leave the original untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder(long subscriptionId) {
      this.arguments.put("subscriptionId", subscriptionId);
    }

    @NonNull
    public StoryBlankFragmentArgs build() {
      StoryBlankFragmentArgs result = new StoryBlankFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSubscriptionId(long subscriptionId) {
      this.arguments.put("subscriptionId", subscriptionId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getSubscriptionId() {
      return (long) arguments.get("subscriptionId");
    }
  }
}
