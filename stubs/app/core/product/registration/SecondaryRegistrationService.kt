// Stand-in for the host app platform's secondary registration service: plain.
package app.core.product.registration

import com.xomodigital.azimov.services.BaseRegistrationService

open class SecondaryRegistrationService : BaseRegistrationService()
