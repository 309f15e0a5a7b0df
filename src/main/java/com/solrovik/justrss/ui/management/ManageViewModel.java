package com.solrovik.justrss.ui.management;

import androidx.lifecycle.ViewModel;

/**
 * This class extends ViewModel, which is used to keep the same data during orientation change.
 *
 */
public class ManageViewModel extends ViewModel {

}
