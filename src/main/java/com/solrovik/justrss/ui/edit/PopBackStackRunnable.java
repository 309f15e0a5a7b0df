/*
 * When run, pops the label fragment's navigation back stack, for example after a delay posted to a
 * Handler.
 */
package com.solrovik.justrss.ui.edit;

/**
 * A Runnable to pop back stack.
 */
public final class PopBackStackRunnable implements Runnable {
    private final EditLabelFragment fragment;

    PopBackStackRunnable(EditLabelFragment fragment) { this.fragment = fragment; }

    @Override
    public final void run() {
        fragment.getNavController().popBackStack();
    }
}
