/*
 * Empty interface with no methods, used only as a type.
 */
package com.solrovik.justrss.ui.subscription;

public interface OpenStoryListener {
}
