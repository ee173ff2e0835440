// Stand-in for the host app platform's providers: base favourites and icons, detail binders.
package com.xomodigital.azimov.providers

import app.core.data.DataService
import com.xomodigital.azimov.contracts.DetailView
import com.xomodigital.azimov.contracts.Favorite
import com.xomodigital.azimov.contracts.FavoriteIconSource
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.favorites.BaseFavorite
import com.xomodigital.azimov.status.FavoriteStatus

interface FavoriteResolver {
    fun getFavorite(dataObject: DataObject): Favorite
}

open class BaseFavoriteResolver : FavoriteResolver {
    override fun getFavorite(dataObject: DataObject): Favorite = BaseFavorite(dataObject)
}

open class BaseFavoriteIconSource : FavoriteIconSource {
    override fun getIcon(favoriteStatus: FavoriteStatus, dataObject: DataObject) = android.R.drawable.btn_star
}

interface DetailBinder

class ServiceDetailBinder(dataObject: DataObject, view: DetailView, val dataService: DataService?) : DetailBinder
