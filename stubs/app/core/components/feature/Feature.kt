// Stand-in for the host app platform's feature components: plain markers.
package app.core.components.feature

import app.core.base.model.Product

interface FeatureComponent

class ProductFeatureComponent(product: Product) : FeatureComponent
