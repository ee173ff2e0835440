/*
 * Handles registration conflicts raised while favoriting by showing an alert built from SEMANTICS
 * texts. The user can dismiss it or confirm, and confirming toggles the favorite anyway.
 */
package com.norvefen.ignite

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.core.base.model.Product
import app.core.product.favorites.FavoriteAction
import app.core.text.SEMANTICS
import com.xomodigital.azimov.contracts.Favorite
import com.xomodigital.azimov.data.SerialDataObject
import com.xomodigital.azimov.view.FavoriteView

class FavoriteConflictDialog(favorite: Favorite, activity: FragmentActivity, view: FavoriteView) :
    FavoriteAction(favorite, activity, view) {

    /**
     * Fills the title, the message and the two button labels in one of two ways, then builds and
     * shows the dialog at once. The negative button has no listener, so it only closes the dialog.
     */
    protected override fun onRegistrationConflict(conflictSerials: LongArray) {
        val positiveText: String
        var message: String
        val negativeText: String
        val title: String

        // Only exactly one conflicting serial gets a message naming both items. Any other count,
        // including an empty array, uses the generic multiple-conflict texts.
        if (conflictSerials.size == 1) {
            val conflictObject = SerialDataObject(conflictSerials[0])
            val conflictFavorite = Product.getInstance().getFavoriteResolver().getFavorite(conflictObject)

            title = SEMANTICS.registrationConflictAlertTitle()
            val favoriteName = mFavorite.name()
            val conflictName = conflictFavorite.displayName()
            // The first line holds the conflicting item's formatted text, and a newline separates
            // it from the current favorite's formatted name on the second line.
            message = conflictObject.formatText(mActivity.applicationContext, conflictName, null, false) + "\n"
            message += FavoriteFormatter.format(mActivity.applicationContext, favoriteName, null, false)

            positiveText = SEMANTICS.registrationConflictAffirmativeButtonTitle()
            negativeText = SEMANTICS.registrationConflictNegativeButtonTitle()
        } else {
            title = SEMANTICS.registrationConflictMutlipleAlertTitle()
            message = SEMANTICS.registrationConflictMultipleAlertMessage()
            positiveText = SEMANTICS.registrationConflictMultipleAlertAffirmativeButtonTitle()
            negativeText = SEMANTICS.registrationConflictMultipleAlertNegativeButtonTitle()
        }

        AlertDialog.Builder(mActivity).setTitle(title).setMessage(message).setNegativeButton(
            negativeText, null
        ).setPositiveButton(positiveText) { _, _ ->
            mFavorite.toggle(null, mActivity, 1)
        }.create().show()
    }


}
