// Stand-in for the host app platform's component registry: components by type.
package app.platform.core.di

class AppComponents {
    private val components = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, component: T) {
        components[type] = component
    }

    fun <T> get(type: Class<T>): T = type.cast(components[type] ?: throw IllegalStateException("${type.name} is not registered"))

    companion object {
        private val instance = AppComponents()

        @JvmStatic
        fun getInstance() = instance
    }
}
