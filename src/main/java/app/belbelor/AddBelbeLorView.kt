/*
 * Callbacks the presenter drives: loading on, then loading off with either a success message or an
 * error model.
 */
package app.belbelor

import app.platform.belbelor.feature.add.model.ErrorModel

/**
 * What the add personal time presenter shows on its screen.
 */
interface AddBelbeLorView {
    fun showLoading(isVisible: Boolean)

    fun showSuccess(message: String)

    fun showError(errorModel: ErrorModel)
}
