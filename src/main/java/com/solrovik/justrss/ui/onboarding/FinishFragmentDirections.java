/*
 * Builds the navigation action from the finish screen to its info screen: openFinishInfo wraps the
 * type code in an OpenFinishInfo, which gives the Navigation component its action id and a Bundle
 * holding that code.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.solrovik.justrss.R;

import java.util.HashMap;

/**
 * The finish screen's action to the info screen, which reads "type": 0 no internet, 1 no
 * subscription, anything else an error.
 */
public class FinishFragmentDirections {
  private FinishFragmentDirections() {
  }

  @NonNull
  public static OpenFinishInfo openFinishInfo(int type) {
    return new OpenFinishInfo(type);
  }

  public static class OpenFinishInfo implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OpenFinishInfo(int type) {
      // The int is boxed to an Integer in the raw map, and getArguments unboxes it again.
      this.arguments.put("type", type);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putInt("type", (int) arguments.get("type"));
      return bundle;
    }

    @Override
    public int getActionId() {
      return R.id.openFinishInfo;
    }
  }
}
