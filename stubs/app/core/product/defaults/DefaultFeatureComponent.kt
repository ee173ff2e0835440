// Stand-in for the host app platform's fallback feature component: a plain marker.
package app.core.product.defaults

import app.core.components.feature.FeatureComponent

class DefaultFeatureComponent : FeatureComponent
