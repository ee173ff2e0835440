// Stand-in for the host app platform's favourite action and registration check. The check's
// server can't be had here: it answers from the registration state that the host holds.
package app.core.product.favorites

import androidx.fragment.app.FragmentActivity
import com.xomodigital.azimov.contracts.Favorite
import com.xomodigital.azimov.contracts.ResultCallback
import com.xomodigital.azimov.view.FavoriteView

open class FavoriteAction(@JvmField protected val mFavorite: Favorite, @JvmField protected val mActivity: FragmentActivity, view: FavoriteView) {

    /** The host calls this when favouriting meets registration clashes with the entries of these serials. */
    fun registrationConflict(conflictSerials: LongArray) = onRegistrationConflict(conflictSerials)

    protected open fun onRegistrationConflict(conflictSerials: LongArray) {}
}

class RegistrationCheck {
    fun check(callback: ResultCallback) = callback.onResult(registered)

    companion object {
        var registered: Boolean? = null
    }
}
