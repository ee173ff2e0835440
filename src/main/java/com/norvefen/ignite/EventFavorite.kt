/*
 * Wraps an entry as a favorite whose action, when triggered from a favorite view, is a
 * FavoriteConflictDialog bound to this favorite, the activity and that view.
 */
package com.norvefen.ignite

import androidx.fragment.app.FragmentActivity
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.favorites.BaseFavorite
import com.xomodigital.azimov.view.FavoriteView

class EventFavorite internal constructor(dataObject: DataObject, entry: DataObject) :
    BaseFavorite(entry) {

    override fun createAction(activity: FragmentActivity, view: FavoriteView): FavoriteConflictDialog {
        return FavoriteConflictDialog(this, activity, view)
    }
}
