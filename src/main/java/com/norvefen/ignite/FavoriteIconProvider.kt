/*
 * Picks favorite icons for events and leaves every other case to the base icon source. The
 * unfavoritable check comes first, so an event that cannot be favorited shows btn_unfavoritable
 * even when its favorite state is 2.
 */
package com.norvefen.ignite

import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.providers.BaseFavoriteIconSource
import com.xomodigital.azimov.status.FavoriteStatus

class FavoriteIconProvider : BaseFavoriteIconSource() {
    override fun getIcon(favoriteStatus: FavoriteStatus, dataObject: DataObject): Int {
        return if (dataObject.isType("event") && !dataObject.isFavoritable()) {
            R.drawable.btn_unfavoritable
        } else if (dataObject.isType("event") && dataObject.favoriteState() == 2) {
            R.drawable.btn_favorite_1
        } else super.getIcon(favoriteStatus, dataObject)
    }
}
