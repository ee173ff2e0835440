// Stand-in for the host app platform's primary plugin: plain.
package app.core.plugins.common.primary

import android.content.Context
import app.core.base.model.Product

class PrimaryPlugin(context: Context, product: Product)
