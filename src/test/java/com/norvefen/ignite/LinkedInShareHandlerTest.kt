package com.norvefen.ignite

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core.base.model.Product
import com.eventbase.integration.linkedin.LinkedInIntegration
import com.eventbase.integration.linkedin.social.LinkedInSocialService
import com.xomodigital.azimov.contracts.ResultCallback
import com.xomodigital.azimov.services.SocialService
import com.xomodigital.azimov.services.SocialSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    private fun handler(): SocialService {
        product.getLinkedInConfig().customFlow = true
        return product.getSocialService()
    }

    private fun attachDialog() = DialogFragment().also {
        it.a(activity.supportFragmentManager, null)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun linkedInLoginGoesToTheDelegateThenDismissesTheLatestDialog() {
        val handler = handler()
        assertTrue(handler is LinkedInShareHandler)
        val earlier = attachDialog()
        val latest = attachDialog()

        handler.login(activity, SocialSource.LINKEDIN, callback)
        assertEquals("login", delegate.flow)
        assertSame(integration.getSettings(), delegate.settings)
        assertSame(activity, delegate.activity)
        assertEquals(listOf(false), results)
        assertTrue(latest.isAdded)
        idle()
        assertFalse(latest.isAdded)
        assertTrue(earlier.isAdded)
    }

    @Test
    fun linkedInConnectGoesToTheDelegatesConnect() {
        val handler = handler()
        val dialog = attachDialog()
        handler.connect(activity, SocialSource.LINKEDIN, callback)
        assertEquals("connect", delegate.flow)
        assertSame(activity, delegate.activity)
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun otherSourcesGoToTheBaseService() {
        val handler = handler()
        handler.login(activity, SocialSource.FACEBOOK, callback)
        handler.connect(activity, SocialSource.FACEBOOK, callback)
        handler.connect(activity, null, callback)
        assertNull(delegate.flow)
        assertEquals(listOf(false, false, false), results)
    }

    @Test
    fun logoutClearsTheSettingsAndResetsTheDelegate() {
        val handler = handler()
        integration.getSettings().preferences.edit().putString("token", "t").commit()
        handler.login(activity, SocialSource.LINKEDIN, callback)
        idle()
        handler.logout(activity)
        assertFalse(integration.getSettings().preferences.contains("token"))
        assertNull(delegate.flow)
        assertNull(delegate.activity)
    }

    @Test
    fun withoutTheCustomFlowTheHostServiceIsUsed() {
        product.getLinkedInConfig().customFlow = false
        assertEquals(LinkedInSocialService::class.java, product.getSocialService().javaClass)
    }
}
