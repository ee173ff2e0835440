/*
 * Resolves data objects to favorites. Events with a capacity above zero become EventFavorite, with
 * the same object passed as both arguments, and everything else goes to the base resolver.
 */
package com.norvefen.ignite

import com.xomodigital.azimov.contracts.Favorite
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.providers.BaseFavoriteResolver

class FavoriteFactory : BaseFavoriteResolver() {
    override fun getFavorite(dataObject: DataObject): Favorite {
        return if (dataObject.type() == "event" && dataObject.capacity() > 0) EventFavorite(
            dataObject,
            dataObject
        ) else super.getFavorite(dataObject)
    }
}
