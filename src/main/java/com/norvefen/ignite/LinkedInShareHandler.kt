/*
 * Sends LinkedIn login and connect through the LinkedIn integration's delegate and settings, and
 * hands every other social source to the base service. onAttachDialog keeps a weak reference to
 * the dialog from each DialogAttachedEvent. After each delegate login or connect, the handler
 * posts a call of i1() on that dialog to the main thread, if the dialog is still reachable. Logout
 * runs the base logout, then clears the LinkedIn settings and resets the delegate.
 */
package com.norvefen.ignite

import android.app.Activity
import androidx.fragment.app.DialogFragment
import app.core.base.model.Product
import app.core.product.social.BaseSocialService
import com.eventbase.integration.linkedin.LinkedInDelegate
import com.eventbase.integration.linkedin.LinkedInIntegration
import com.eventbase.integration.linkedin.LinkedInSettings
import com.xomodigital.azimov.contracts.ResultCallback
import com.xomodigital.azimov.data.EventBusProvider
import com.xomodigital.azimov.events.DialogAttachedEvent
import com.xomodigital.azimov.services.SocialSource
import com.xomodigital.azimov.util.MainThread
import java.lang.ref.WeakReference

open class LinkedInShareHandler(product: Product) : BaseSocialService() {

    private val mLinkedInSettings: LinkedInSettings
    private val mLinkedInDelegate: LinkedInDelegate

    init {
        // requireService fetches the integration from the product. ProductCustom registers it in
        // initServices.
        val integration = product.requireService(LinkedInIntegration::class.java)
        this.mLinkedInSettings = integration.getSettings()
        this.mLinkedInDelegate = integration.getDelegate()
        EventBusProvider.bus.b(this)
    }

    /**
     * The reference is weak so the dialog can still be garbage collected. It starts empty, so a
     * post made before any DialogAttachedEvent does nothing.
     */
    private var mHostFragment: WeakReference<DialogFragment> = WeakReference(null)

    override fun login(activity: Activity, source: SocialSource, onFinishListener: ResultCallback) {
        // Only a source whose string is exactly linkedin takes the delegate path. Any other source
        // goes to the base login along with its callback.
        if (source.toString() != "linkedin") {
            super.login(activity, source, onFinishListener)
            return
        }
        this.mLinkedInDelegate.login(this.mLinkedInSettings, activity, onFinishListener)
        // The post reads the reference when it runs on the main thread, not when login was called,
        // so it reaches whichever dialog attached last.
        MainThread.post { mHostFragment.get()?.i1() }
    }

    protected override fun connectLinkedIn(activity: Activity, onFinishListener: ResultCallback) {
        this.connectThroughDelegate(activity, onFinishListener)
    }

    private fun connectThroughDelegate(activity: Activity, onFinishListener: ResultCallback) {
        this.mLinkedInDelegate.connect(this.mLinkedInSettings, activity, onFinishListener)
        MainThread.post { mHostFragment.get()?.i1() }
    }

    @e.i.a.h_2
    fun onAttachDialog(event: DialogAttachedEvent) {
        this.mHostFragment = WeakReference(event.dialog)
    }

    override fun logout(activity: Activity?) {
        super.logout(activity)
        // The same possibly-null activity given to the base logout is passed to clear.
        this.mLinkedInSettings.clear(activity)
        this.mLinkedInDelegate.reset()
    }

    override fun connect(activity: Activity, source: SocialSource?, onFinishListener: ResultCallback) {
        // The source can be null here. A null source turns into the string "null", so it falls
        // through to the base connect.
        if (source.toString() != "linkedin") {
            super.connect(activity, source, onFinishListener)
            return
        }
        this.connectLinkedIn(activity, onFinishListener)
    }
}
