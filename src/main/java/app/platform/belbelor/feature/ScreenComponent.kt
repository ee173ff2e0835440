/*
 * Pairs the screen's config, which callers may replace, with a store built on the same context.
 */
package app.platform.belbelor.feature

import android.content.Context

/**
 * What the add personal time screen needs: its texts and where entries are stored.
 */
class ScreenComponent(context: Context, val belbeLorConfig: BelbeLorConfig = BelbeLorConfig(context)) {
    val belbeLorStore = BelbeLorStore(context)
}
