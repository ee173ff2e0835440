// Stand-in for the host app platform's base favourite: toggles the record's favourite state.
package com.xomodigital.azimov.favorites

import androidx.fragment.app.FragmentActivity
import app.core.product.favorites.FavoriteAction
import com.xomodigital.azimov.contracts.Favorite
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.view.FavoriteView

open class BaseFavorite(private val entry: DataObject) : Favorite {
    override fun name() = entry.getTitle().orEmpty()

    override fun displayName() = name()

    override fun toggle(view: FavoriteView?, activity: FragmentActivity, source: Int) {
        entry.values["favorite_state"] = if (entry.favoriteState() == 0) 1 else 0
    }

    open fun createAction(activity: FragmentActivity, view: FavoriteView) = FavoriteAction(this, activity, view)
}
