/*
 * Reads and writes the story page screen's single required int argument, caller, which uses the
 * same key in the bundle and in the internal map. fromBundle rejects a bundle without it, and
 * toBundle writes it back, so a round trip gives an equal object. A Builder copies or creates the
 * value, and build takes a copy of the Builder's map.
 */
package com.solrovik.justrss.ui.story;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class StoryPageFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private StoryPageFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private StoryPageFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static StoryPageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Created empty and filled only if the bundle has the key. Otherwise the exception is thrown
    // and this object is never returned.
    StoryPageFragmentArgs __result = new StoryPageFragmentArgs();
    // Sets the class loader the bundle uses if it must unparcel before the lookup.
    bundle.setClassLoader(StoryPageFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("caller")) {
      int caller;
      caller = bundle.getInt("caller");
      __result.arguments.put("caller", caller);
    }
    else {
      throw new IllegalArgumentException("Required argument \"caller\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getCaller() {
    // Unboxes the stored Integer. Every shown creation path sets it first, so it never meets null.
    return (int) arguments.get("caller");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("caller")) {
      int caller = (int) arguments.get("caller");
      __result.putInt("caller", caller);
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
    StoryPageFragmentArgs that = (StoryPageFragmentArgs) object;
    if (arguments.containsKey("caller") != that.arguments.containsKey("caller")) {
      return false;
    }
    if (getCaller() != that.getCaller()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For caller 3 this gives 31 * 1 + 3 = 34.
    result = 31 * result + getCaller();
    return result;
  }

  @Override
  public String toString() {
    return "StoryPageFragmentArgs{"
        + "caller=" + getCaller()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(StoryPageFragmentArgs original) {
      // Copies the original's map, so setCaller on this Builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(int caller) {
      this.arguments.put("caller", caller);
    }

    @NonNull
    public StoryPageFragmentArgs build() {
      StoryPageFragmentArgs result = new StoryPageFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCaller(int caller) {
      this.arguments.put("caller", caller);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getCaller() {
      return (int) arguments.get("caller");
    }
  }
}
