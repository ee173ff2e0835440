// Stand-in for the host app platform's social service. No sign-in is rebuilt: it answers false.
package app.core.product.social

import android.app.Activity
import com.xomodigital.azimov.contracts.ResultCallback
import com.xomodigital.azimov.services.SocialService
import com.xomodigital.azimov.services.SocialSource

open class BaseSocialService : SocialService {
    override fun login(activity: Activity, source: SocialSource, onFinishListener: ResultCallback) = onFinishListener.onResult(false)

    override fun connect(activity: Activity, source: SocialSource?, onFinishListener: ResultCallback) = onFinishListener.onResult(false)

    override fun logout(activity: Activity?) {}

    protected open fun connectLinkedIn(activity: Activity, onFinishListener: ResultCallback) = onFinishListener.onResult(false)
}
