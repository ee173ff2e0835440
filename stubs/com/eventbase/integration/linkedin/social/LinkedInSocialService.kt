// Stand-in for the host app platform's own LinkedIn social service: plain.
package com.eventbase.integration.linkedin.social

import app.core.base.model.Product
import app.core.product.social.BaseSocialService

class LinkedInSocialService(product: Product) : BaseSocialService()
