/*
 * Gates base registration behind a registration check. ProductCustom picks this service when the
 * check is required without secondary registration. Only a true result from RegistrationCheck
 * passes a REGISTERED status event to the bus and then finishes registration with the caller's
 * listener.
 */
package com.norvefen.ignite

import app.core.product.favorites.RegistrationCheck
import com.xomodigital.azimov.contracts.ResultCallback
import com.xomodigital.azimov.data.EventBusProvider
import com.xomodigital.azimov.services.BaseRegistrationService
import com.xomodigital.azimov.services.RegistrationStatus
import com.xomodigital.azimov.services.RegistrationStatusEvent

class RegistrationService : BaseRegistrationService() {
    // Registration only completes once the check reports success.
    override fun register(listener: ResultCallback?) {
        RegistrationCheck().check(object : ResultCallback {
            override fun onResult(registered: Boolean?) {
                // A false or null result leaves the listener uncalled.
                if (registered == true) {
                    EventBusProvider.bus.a(RegistrationStatusEvent(RegistrationStatus.REGISTERED))
                    // super@RegistrationService calls the base finishRegistration from inside the
                    // anonymous callback.
                    super@RegistrationService.finishRegistration(listener)
                }
            }
        })
    }
}
