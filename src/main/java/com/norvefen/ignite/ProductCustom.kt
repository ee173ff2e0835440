/*
 * Configures the product. It registers the feature, screen and LinkedIn services and two plugins,
 * and supplies this app's cursor adapters, favorite resolver, favorite icon source, display
 * styles, social service, registration service and detail binders. Each init override calls its
 * super version first, so its own registrations come after the base ones. The favorite resolver
 * and icon source are created anew on every call, while the LinkedIn share handler is built once
 * and reused.
 */
package com.norvefen.ignite

import android.content.Context
import android.database.Cursor
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.components.feature.FeatureComponent
import app.core.components.feature.ProductFeatureComponent
import app.core.components.screen.ProductScreenComponent
import app.core.components.screen.ScreenComponent
import app.core.data.DataService
import app.core.details.DefaultDetailBinder
import app.core.plugins.common.primary.PrimaryPlugin
import app.core.plugins.common.secondary.extra.SecondaryPlugin
import app.core.product.DefaultProduct
import app.core.product.defaults.DefaultFeatureComponent
import app.core.product.registration.SecondaryRegistrationService
import app.core.ui.ProductCursorAdapter
import app.platform.core.di.AppComponents
import com.eventbase.integration.linkedin.LinkedInIntegration
import com.eventbase.integration.linkedin.social.LinkedInSocialService
import com.xomodigital.azimov.adapters.BaseCursorAdapter
import com.xomodigital.azimov.contracts.DetailView
import com.xomodigital.azimov.contracts.FavoriteIconSource
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.data.LinkedDataObject
import com.xomodigital.azimov.providers.DetailBinder
import com.xomodigital.azimov.providers.FavoriteResolver
import com.xomodigital.azimov.providers.ServiceDetailBinder
import com.xomodigital.azimov.services.BaseRegistrationService
import com.xomodigital.azimov.services.SocialService
import app.platform.belbelor.feature.ScreenComponent as BelbeLorScreenComponent

class ProductCustom(context: Context) : DefaultProduct(context) {

    override fun initServices() {
        super.initServices()
        this.registerService(
            FeatureComponent::class.java,
            ProductFeatureComponent(this)
        )
        // The integration receives the application context instead of mContext itself.
        val applicationContext = this.mContext.applicationContext
        this.registerService(LinkedInIntegration::class.java, LinkedInIntegration(applicationContext, this))
    }

    override fun createCursorAdapter(activity: FragmentActivity?, cursor: Cursor?, onClickListener: View.OnClickListener?, filter: String?): BaseCursorAdapter {
        // The main and the alternate adapter are both a fresh ProductCursorAdapter built from the
        // same arguments.
        return ProductCursorAdapter(activity, cursor, onClickListener, filter)
    }

    override fun initDefaultServices() {
        super.initDefaultServices()
        // initServices also registers a FeatureComponent under this key. Which one remains depends
        // on the order in which the two hooks are called.
        this.registerService(FeatureComponent::class.java, DefaultFeatureComponent())
    }

    override fun createAlternateCursorAdapter(activity: FragmentActivity?, cursor: Cursor?, onClickListener: View.OnClickListener?, filter: String?): BaseCursorAdapter {
        return ProductCursorAdapter(activity, cursor, onClickListener, filter)
    }

    override fun initPlugins() {
        super.initPlugins()
        // SecondaryPlugin is registered before PrimaryPlugin, and both come after the base
        // plugins.
        this.registerPlugin(SecondaryPlugin(this.mContext, this))
        this.registerPlugin(PrimaryPlugin(this.mContext, this))
    }

    override fun initComponents() {
        super.initComponents()
        this.registerService(ScreenComponent::class.java, ProductScreenComponent(this))
        // The add personal time screen looks its component up through AppComponents.
        AppComponents.getInstance().register(BelbeLorScreenComponent::class.java, BelbeLorScreenComponent(this.mContext))
    }

    override fun isCustom(): Boolean {
        return true
    }

    override fun getFavoriteResolver(): FavoriteResolver {
        return FavoriteFactory()
    }

    override fun getAllPossibleDisplayStyles(): MutableList<String> {
        // The three styles are appended to the list the base returned, not to a copy, and that
        // same list is returned.
        val list = super.getAllPossibleDisplayStyles()
        list.add("remove_personal_meeting")
        list.add("add_personal_meeting")
        list.add("add_interest")
        return list
    }

    override fun getFavoriteIconSource(): FavoriteIconSource {
        return FavoriteIconProvider()
    }

    // Built once: the handler registers on the event bus, so each lookup shares it.
    private val linkedInShareHandler by lazy { LinkedInShareHandler(this) }

    override fun getSocialService(): SocialService {
        // When the custom flow is off, each call returns a new LinkedInSocialService.
        return if (this.getLinkedInConfig().isCustomFlowEnabled()) linkedInShareHandler else LinkedInSocialService(this)
    }

    // Picks the registration service from which registration options are enabled.
    override fun getRegistrationService(): BaseRegistrationService {
        // The branch order decides the outcome. Both flags pick RegistrationFlow, only the check
        // picks RegistrationService, only secondary registration picks
        // SecondaryRegistrationService, and neither falls back to the base. For example,
        // usesSecondaryRegistration true with requiresRegistrationCheck false skips the first two
        // branches.
        return if (this.getRegistrationConfig().usesSecondaryRegistration() && this.getRegistrationConfig().requiresRegistrationCheck()) {
            RegistrationFlow()
        } else if (this.getRegistrationConfig().requiresRegistrationCheck()) {
            RegistrationService()
        } else if (this.getRegistrationConfig().usesSecondaryRegistration()) {
            SecondaryRegistrationService()
        } else {
            super.getRegistrationService()
        }
    }

    override fun createDetailBinder(dataObject: DataObject, view: DetailView): DetailBinder {
        // Linked objects get a binder backed by the DataService found on this product. All other
        // objects get the default binder.
        if (dataObject is LinkedDataObject) {
            return ServiceDetailBinder(dataObject, view, this.findService(DataService::class.java))
        }
        return DefaultDetailBinder(dataObject, view)
    }
}
