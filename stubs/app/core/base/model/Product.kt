// Stand-in for the host app platform's Product: the running product with its services and
// plugins. start() is the host's part: it makes a product the running one and runs its init hooks.
package app.core.base.model

import android.content.Context
import com.xomodigital.azimov.providers.FavoriteResolver

abstract class Product(@JvmField val mContext: Context) {
    private val services = HashMap<Class<*>, Any?>()
    val plugins = mutableListOf<Any>()

    protected open fun initDefaultServices() {}
    protected open fun initServices() {}
    protected open fun initPlugins() {}
    protected open fun initComponents() {}

    fun <T> registerService(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T> findService(type: Class<T>): T? = type.cast(services[type])

    fun <T> requireService(type: Class<T>): T = findService(type) ?: throw IllegalStateException("${type.name} is not registered")

    fun registerPlugin(plugin: Any) {
        plugins.add(plugin)
    }

    abstract fun getFavoriteResolver(): FavoriteResolver

    companion object {
        private var instance: Product? = null

        @JvmStatic
        fun getInstance(): Product = instance ?: throw IllegalStateException("no product started")

        fun start(product: Product): Product {
            instance = product
            product.initDefaultServices()
            product.initServices()
            product.initPlugins()
            product.initComponents()
            return product
        }
    }
}
