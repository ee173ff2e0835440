/*
 * Dialog click listener whose onClick is empty, for buttons that need no action.
 */
package app.belbelor

import android.content.DialogInterface

internal object NoopClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
