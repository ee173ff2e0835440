/*
 * Checks which registration service the product picks from its two config flags, and what the
 * checked services do with the answer of RegistrationCheck. Each expectation is one Log's entries
 * in order, so a status event must come before the callback's result.
 */
package com.norvefen.ignite

import app.core.base.model.Product
import app.core.product.favorites.RegistrationCheck
import app.core.product.registration.SecondaryRegistrationService
import com.xomodigital.azimov.contracts.ResultCallback
import com.xomodigital.azimov.data.EventBusProvider
import com.xomodigital.azimov.services.*
import e.i.a.h_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val product = Product.start(ProductCustom(RuntimeEnvironment.getApplication())) as ProductCustom

    /** Records the status events on the bus and the listener's results, in order. */
    class Log : ResultCallback {
        val entries = mutableListOf<String>()

        @h_2
        fun onStatus(event: RegistrationStatusEvent) {
            entries.add(event.status.name)
        }

        override fun onResult(result: Boolean?) {
            entries.add("finished $result")
        }
    }

    // Sets both flags before asking, since the returned class depends on them.
    private fun service(secondary: Boolean, check: Boolean) = product.run {
        getRegistrationConfig().secondaryRegistration = secondary
        getRegistrationConfig().registrationCheck = check
        getRegistrationService()
    }

    // Runs one registration against the plain and the secondary checked services, setting the
    // shared check answer before each and copying each log.
    private fun register(answer: Boolean?) = listOf(service(false, true), service(true, true)).map {
        RegistrationCheck.registered = answer
        Log().apply { EventBusProvider.bus.b(this); it.register(this) }.entries.toList()
    }

    @Test
    fun registersWhenTheCheckReportsTrue() {
        assertEquals(List(2) { listOf("REGISTERED", "finished true") }, register(true))
    }

    @Test
    fun choicesAndUnconfirmedChecks() {
        // With the check on, secondary picks RegistrationFlow over RegistrationService; with it
        // off, SecondaryRegistrationService or the default BaseRegistrationService.
        assertEquals(listOf(RegistrationService::class.java, RegistrationFlow::class.java, SecondaryRegistrationService::class.java, BaseRegistrationService::class.java),
                listOf(service(false, true), service(true, true), service(true, false), service(false, false)).map { it.javaClass })
        // A false or null answer must post no status and never call back.
        assertEquals(List(2) { emptyList<String>() }, register(false))
        assertEquals(List(2) { emptyList<String>() }, register(null))
    }
}
