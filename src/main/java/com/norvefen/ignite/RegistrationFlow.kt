/*
 * Adds a registration check to secondary registration. ProductCustom picks this flow when both
 * options are on. register runs a RegistrationCheck, and only a true result passes a REGISTERED
 * RegistrationStatusEvent to the bus's a before finishing with the caller's listener.
 */
package com.norvefen.ignite

import app.core.product.favorites.RegistrationCheck
import app.core.product.registration.SecondaryRegistrationService
import com.xomodigital.azimov.contracts.ResultCallback
import com.xomodigital.azimov.data.EventBusProvider
import com.xomodigital.azimov.services.RegistrationStatus
import com.xomodigital.azimov.services.RegistrationStatusEvent

class RegistrationFlow : SecondaryRegistrationService() {

    // Registration only completes once the check reports success.
    override fun register(listener: ResultCallback?) {
        RegistrationCheck().check(object : ResultCallback {
            override fun onResult(registered: Boolean?) {
                // A false or null result returns silently, so the listener is never called.
                if (registered == true) {
                    EventBusProvider.bus.a(RegistrationStatusEvent(RegistrationStatus.REGISTERED))
                    // this@RegistrationFlow reaches the outer service from inside the anonymous
                    // callback.
                    this@RegistrationFlow.finishRegistration(listener)
                }
            }
        })
    }
}
