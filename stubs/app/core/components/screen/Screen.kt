// Stand-in for the host app platform's screen components: plain markers.
package app.core.components.screen

import app.core.base.model.Product

interface ScreenComponent

class ProductScreenComponent(product: Product) : ScreenComponent
