/*
 * Holds the navigation argument "type" in a raw map and gives it value equality, a hash and a
 * readable string form.
 */
package com.solrovik.justrss.ui.onboarding;

import java.util.HashMap;

public class FinishInfoFragmentArgs {
	public final HashMap arguments;

	public FinishInfoFragmentArgs() {
		this.arguments = new HashMap();
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (object != null && this.getClass() == object.getClass()) {
			FinishInfoFragmentArgs that = (FinishInfoFragmentArgs)object;
			if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
				return false;
			} else {
				return this.getType() == that.getType();
			}
		} else {
			return false;
		}
	}

	/**
	 * Unboxes the stored Integer, so it throws NullPointerException while the map has no "type"
	 * entry, as it does right after construction. hashCode and toString call this method too.
	 */
	public int getType() {
		return (Integer)this.arguments.get("type");
	}

	public int hashCode() {
		int result = 1;
		result = 31 * result + this.getType();
		return result;
	}

	public String toString() {
		return "FinishInfoFragmentArgs{type=" + this.getType() + "}";
	}
}
