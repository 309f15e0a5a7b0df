package com.solrovik.justrss.ui.edit;

/**
 * A Runnable to pop back stack from the label editor.
 */
public final class CloseLabelEditorRunnable implements Runnable {
    private final EditLabelFragment fragment;

    CloseLabelEditorRunnable(EditLabelFragment fragment) { this.fragment = fragment; }

    /**
     * Performs the same pop as PopBackStackRunnable, for callers closing the editor.
     */
    @Override
    public final void run() {
        fragment.getNavController().popBackStack();
    }
}
