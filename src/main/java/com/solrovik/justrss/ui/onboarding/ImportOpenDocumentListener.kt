/*
 * Launches the system document picker for an OPML import, and the chosen file comes back to the
 * fragment under Constants.REQUEST_CODE_IMPORT. The back and next buttons are turned off before
 * the request. This code turns them back on only when no app can handle the intent, and then it
 * also shows a snackbar saying that the file cannot be opened.
 */
package com.solrovik.justrss.ui.onboarding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.solrovik.justrss.Constants
import com.solrovik.justrss.alpha.R

internal class ImportOpenDocumentListener constructor(private val fragment: ImportFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment: ImportFragment = fragment
        fragment.mBackBtn.isEnabled = false
        fragment.mNextBtn.isEnabled = false
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "text/x-opml"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("text/*", "application/*"))
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_IMPORT)
        } catch (e: ActivityNotFoundException) {
            fragment.mBackBtn.isEnabled = true
            fragment.mNextBtn.isEnabled = true
            Snackbar.make(fragment.requireView(), fragment.getString(R.string.alert_cannot_open_file), Snackbar.LENGTH_LONG).show()
        }
    }
}
