/*
 * Checks the social service the product hands out when its LinkedIn config asks for the custom
 * flow. LinkedIn login and connect go to the integration's delegate, other sources only answer
 * false, and logout clears the stored settings. With the flag off, the plain LinkedInSocialService
 * comes back.
 */
package com.norvefen.ignite

import android.os.Looper
import androidx.fragment.app.*
import app.core.base.model.Product
import com.eventbase.integration.linkedin.LinkedInIntegration
import com.eventbase.integration.linkedin.social.LinkedInSocialService
import com.xomodigital.azimov.contracts.ResultCallback
import com.xomodigital.azimov.services.SocialSource.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkedInShareHandlerTest {
    private val product = Product.start(ProductCustom(RuntimeEnvironment.getApplication())) as ProductCustom
    private val integration = product.requireService(LinkedInIntegration::class.java)
    private val delegate = integration.getDelegate()
    private val activity = Robolectric.setupActivity(FragmentActivity::class.java)
    private val results = mutableListOf<Boolean?>()
    private val callback = object : ResultCallback {
        override fun onResult(result: Boolean?) {
            results.add(result)
        }
    }
    /**
     * The flag is set before getSocialService is called, because the class returned depends on it,
     * as the end of routing shows.
     */
    private val handler = product.run {
        getLinkedInConfig().customFlow = true
        getSocialService()
    }

    /**
     * Shows a new dialog on the activity and idles the looper so it is attached before the handler
     * runs.
     */
    private fun attachDialog() = DialogFragment().also {
        it.a(activity.supportFragmentManager, null)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun linkedInLoginGoesToTheDelegateThenDismissesTheLatestDialog() {
        assertTrue(handler is LinkedInShareHandler)
        val earlier = attachDialog()
        val latest = attachDialog()
        handler.login(activity, LINKEDIN, callback)
        assertEquals("login", delegate.flow)
        assertSame(integration.getSettings(), delegate.settings)
        assertSame(activity, delegate.activity)
        // The callback has already had false, but the latest dialog is only dismissed once the
        // looper runs, and the earlier one stays.
        assertEquals(listOf(false), results)
        assertTrue(latest.isAdded)
        idle()
        assertFalse(latest.isAdded)
        assertTrue(earlier.isAdded)
    }

    @Test
    fun routing() {
        handler.login(activity, FACEBOOK, callback)
        handler.connect(activity, FACEBOOK, callback)
        // Facebook and a null source never reach the delegate and answer false.
        handler.connect(activity, null, callback)
        assertNull(delegate.flow)
        assertEquals(listOf(false, false, false), results)

        val dialog = attachDialog()
        handler.connect(activity, LINKEDIN, callback)
        assertEquals("connect", delegate.flow)
        idle()
        assertFalse(dialog.isAdded)

        product.getLinkedInConfig().customFlow = false
        assertEquals(LinkedInSocialService::class.java, product.getSocialService().javaClass)
    }

    @Test
    fun logoutClearsTheSettingsAndResetsTheDelegate() {
        // commit writes the token at once, so the check after logout sees only the handler's
        // removal.
        integration.getSettings().preferences.edit().putString("token", "t").commit()
        handler.login(activity, LINKEDIN, callback)
        idle()
        handler.logout(activity)
        assertFalse(integration.getSettings().preferences.contains("token"))
        assertNull(delegate.flow)
    }
}
