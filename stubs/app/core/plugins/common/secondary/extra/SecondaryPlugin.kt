// Stand-in for the host app platform's secondary plugin: plain.
package app.core.plugins.common.secondary.extra

import android.content.Context
import app.core.base.model.Product

class SecondaryPlugin(context: Context, product: Product)
