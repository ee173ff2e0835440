package com.norvefen.ignite

import app.core.base.model.Product
import app.core.product.favorites.RegistrationCheck
import app.core.product.registration.SecondaryRegistrationService
import com.xomodigital.azimov.contracts.ResultCallback
import com.xomodigital.azimov.data.EventBusProvider
import com.xomodigital.azimov.services.BaseRegistrationService
import com.xomodigital.azimov.services.RegistrationStatusEvent
import e.i.a.h_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val product = Product.start(ProductCustom(RuntimeEnvironment.getApplication())) as ProductCustom

    /** Records the status events posted on the bus and the listener's results, in order. */
    class Log : ResultCallback {
        val entries = mutableListOf<String>()

        init {
            EventBusProvider.bus.b(this)
        }

        @h_2
        fun onStatus(event: RegistrationStatusEvent) {
            entries.add(event.status.name)
        }

        override fun onResult(result: Boolean?) {
            entries.add("finished $result")
        }
    }

    private fun service(secondary: Boolean, check: Boolean): BaseRegistrationService {
        product.getRegistrationConfig().secondaryRegistration = secondary
        product.getRegistrationConfig().registrationCheck = check
        return product.getRegistrationService()
    }

    private fun register(service: BaseRegistrationService, answer: Boolean?): List<String> {
        RegistrationCheck.registered = answer
        return Log().also { service.register(it) }.entries
    }

    @Test
    fun registersWhenTheCheckReportsTrue() {
        for (service in listOf(service(secondary = false, check = true), service(secondary = true, check = true))) {
            assertEquals(listOf("REGISTERED", "finished true"), register(service, true))
        }
    }

    @Test
    fun aFalseOrMissingAnswerPostsNothingAndLeavesTheListener() {
        for (service in listOf(service(secondary = false, check = true), service(secondary = true, check = true))) {
            assertEquals(emptyList<String>(), register(service, false))
            assertEquals(emptyList<String>(), register(service, null))
        }
    }

    @Test
    fun serviceFollowsTheRegistrationConfig() {
        assertEquals(RegistrationFlow::class.java, service(secondary = true, check = true).javaClass)
        assertEquals(RegistrationService::class.java, service(secondary = false, check = true).javaClass)
        assertEquals(SecondaryRegistrationService::class.java, service(secondary = true, check = false).javaClass)
        assertEquals(BaseRegistrationService::class.java, service(secondary = false, check = false).javaClass)
    }
}
