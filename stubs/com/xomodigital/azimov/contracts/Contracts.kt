// Stand-in for the host app platform's contracts: plain interfaces.
package com.xomodigital.azimov.contracts

import androidx.fragment.app.FragmentActivity
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.status.FavoriteStatus
import com.xomodigital.azimov.view.FavoriteView

interface ResultCallback {
    fun onResult(result: Boolean?)
}

interface DetailView

interface FavoriteIconSource {
    fun getIcon(favoriteStatus: FavoriteStatus, dataObject: DataObject): Int
}

interface Favorite {
    fun name(): String

    fun displayName(): String

    fun toggle(view: FavoriteView?, activity: FragmentActivity, source: Int)
}
