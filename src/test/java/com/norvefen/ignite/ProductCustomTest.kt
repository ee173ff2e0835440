/*
 * Checks what starting ProductCustom sets up and which choices it overrides: the running instance,
 * registered services, plugin order, components, display styles, cursor adapters and detail
 * binders. The add screen's ScreenComponent is imported under another name because the
 * app.core.components.screen ScreenComponent is imported too.
 */
package com.norvefen.ignite

import android.database.MatrixCursor
import app.core.base.model.Product
import app.core.components.feature.*
import app.core.components.screen.*
import app.core.data.DataService
import app.core.details.DefaultDetailBinder
import app.core.plugins.common.primary.PrimaryPlugin
import app.core.plugins.common.secondary.extra.SecondaryPlugin
import app.core.ui.ProductCursorAdapter
import app.platform.core.di.AppComponents
import com.eventbase.integration.linkedin.LinkedInIntegration
import com.xomodigital.azimov.contracts.DetailView
import com.xomodigital.azimov.data.*
import com.xomodigital.azimov.providers.ServiceDetailBinder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.platform.belbelor.feature.ScreenComponent as BelbeLorScreenComponent

@RunWith(RobolectricTestRunner::class)
class ProductCustomTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startRegistersServicesPluginsAndComponents() {
        // A component registered before start must be replaced, so start registers its own
        // ScreenComponent for the add screen.
        val earlier = BelbeLorScreenComponent(app)
        AppComponents.getInstance().register(BelbeLorScreenComponent::class.java, earlier)
        val product = ProductCustom(app)
        Product.start(product)

        assertSame(product, Product.getInstance())
        assertTrue(product.findService(FeatureComponent::class.java) is ProductFeatureComponent)
        assertSame(app, product.requireService(LinkedInIntegration::class.java).context)
        // Plugins must be registered secondary first, then primary.
        assertEquals(listOf(SecondaryPlugin::class.java, PrimaryPlugin::class.java), product.plugins.map { it.javaClass })
        assertTrue(product.findService(ScreenComponent::class.java) is ProductScreenComponent)
        assertNotSame(earlier, AppComponents.getInstance().get(BelbeLorScreenComponent::class.java))
    }

    @Test
    fun choices() {
        val product = Product.start(ProductCustom(app)) as ProductCustom
        assertTrue(product.isCustom())
        // The product's own styles follow the default list and grid, in this order.
        assertEquals(listOf("list", "grid", "remove_personal_meeting", "add_personal_meeting", "add_interest"), product.getAllPossibleDisplayStyles())

        val cursor = MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(1)); addRow(arrayOf(2)) }
        for (adapter in listOf(product.createCursorAdapter(null, cursor, null, null), product.createAlternateCursorAdapter(null, cursor, null, null))) {
            // Both factories must wrap the given cursor itself, so the adapter counts its two
            // rows.
            assertTrue(adapter is ProductCursorAdapter && adapter.cursor === cursor && adapter.count == 2)
        }
        cursor.close()

        val view = object : DetailView {}
        // A LinkedDataObject gets a ServiceDetailBinder holding the product's registered
        // DataService, while a plain DataObject gets the default binder.
        val binder = product.createDetailBinder(LinkedDataObject(1), view) as ServiceDetailBinder
        assertNotNull(binder.dataService)
        assertSame(product.findService(DataService::class.java), binder.dataService)
        assertTrue(product.createDetailBinder(DataObject(2), view) is DefaultDetailBinder)
    }
}
