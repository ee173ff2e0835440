// Stand-in for the host app platform's DefaultProduct, the base of a product setup: default
// services, choices the product overrides, and the app's LinkedIn and registration config.
package app.core.product

import android.content.Context
import android.database.Cursor
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.base.model.Product
import app.core.data.DataService
import com.xomodigital.azimov.adapters.BaseCursorAdapter
import com.xomodigital.azimov.contracts.DetailView
import com.xomodigital.azimov.contracts.FavoriteIconSource
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.providers.DetailBinder
import com.xomodigital.azimov.services.BaseRegistrationService
import com.xomodigital.azimov.services.SocialService

abstract class DefaultProduct(context: Context) : Product(context) {
    private val linkedInConfig = LinkedInConfig()
    private val registrationConfig = RegistrationConfig()

    override fun initDefaultServices() {
        registerService(DataService::class.java, DataService())
    }

    abstract fun createCursorAdapter(activity: FragmentActivity?, cursor: Cursor?, onClickListener: View.OnClickListener?, filter: String?): BaseCursorAdapter

    abstract fun createAlternateCursorAdapter(activity: FragmentActivity?, cursor: Cursor?, onClickListener: View.OnClickListener?, filter: String?): BaseCursorAdapter

    open fun isCustom(): Boolean = false

    open fun getAllPossibleDisplayStyles(): MutableList<String> = mutableListOf("list", "grid")

    abstract fun getFavoriteIconSource(): FavoriteIconSource

    abstract fun getSocialService(): SocialService

    open fun getRegistrationService(): BaseRegistrationService = BaseRegistrationService()

    abstract fun createDetailBinder(dataObject: DataObject, view: DetailView): DetailBinder

    fun getLinkedInConfig() = linkedInConfig

    fun getRegistrationConfig() = registrationConfig
}

class LinkedInConfig {
    var customFlow = false

    fun isCustomFlowEnabled() = customFlow
}

class RegistrationConfig {
    var secondaryRegistration = false
    var registrationCheck = false

    fun usesSecondaryRegistration() = secondaryRegistration

    fun requiresRegistrationCheck() = registrationCheck
}
