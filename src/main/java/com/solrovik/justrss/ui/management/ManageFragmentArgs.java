/*
 * Value holder for ManageFragment's navigation arguments: a raw map whose "position" entry drives
 * getPosition, equality, hashing and the text form.
 */
package com.solrovik.justrss.ui.management;

import java.util.HashMap;

public class ManageFragmentArgs {
  public final HashMap arguments = new HashMap();

  public int getPosition() {
    return (int) this.arguments.get("position");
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
    ManageFragmentArgs that = (ManageFragmentArgs) object;
    // Two instances are equal only when both hold or both lack "position" and their positions
    // match.
    if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
      return false;
    }
    if (getPosition() != that.getPosition()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // 31-based hash over the position alone; position 2 gives 31 + 2 = 33.
    result = 31 * result + getPosition();
    return result;
  }

  @Override
  public String toString() {
    return "ManageFragmentArgs{"
        + "position=" + getPosition()
        + "}";
  }
}
