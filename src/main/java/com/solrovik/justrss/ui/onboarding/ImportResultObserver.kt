/*
 * Reacts to the import result. True logs an ob_add_import analytics event and opens the
 * import-success screen, and false opens the import-failure screen. Both moves happen only while
 * the import screen is the current destination.
 */
package com.solrovik.justrss.ui.onboarding

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import com.google.firebase.analytics.FirebaseAnalytics
import com.solrovik.justrss.alpha.R

internal class ImportResultObserver constructor(private val fragment: ImportFragment) : Observer<Boolean> {
    override fun onChanged(result: Boolean?) {
        val fragment: ImportFragment = fragment
        // The result must be non-null, because result!! throws on a null value.
        if (result!!) {
            Log.d(fragment.TAG, "importSubscriptions: success!")
            val bundle = Bundle()
            bundle.putString("action", "ob_add_import")

            FirebaseAnalytics.getInstance(fragment.context!!).logEvent("onboarding", bundle)
            val navController = fragment.navController
            // The analytics event has already been logged even when this check fails and no
            // navigation happens.
            if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obImportFragment) {
                fragment.navController.navigate(R.id.openImportSuccessAction)
            }
        } else {
            Log.d(fragment.TAG, "importSubscriptions: fail!")
            val navController = fragment.navController
            if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obImportFragment) {
                fragment.navController.navigate(R.id.openImportFailAction)
            }
        }
    }
}
