// Stand-in for the host app platform's loading dialog: the framework's progress dialog.
package com.xomodigital.azimov.fragments.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class LoadingDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = ProgressDialog(activity).apply { setMessage("Loading…") }
}
