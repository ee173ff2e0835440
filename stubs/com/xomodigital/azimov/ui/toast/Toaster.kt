// Stand-in for the host app platform's toasts: the framework's Toast in the product's context.
package com.xomodigital.azimov.ui.toast

import android.widget.Toast
import app.core.base.model.Product

class Duration {
    enum class Length(val toast: Int) { LONG(Toast.LENGTH_LONG) }
}

class Toaster {
    private var message = ""
    private var duration = Toast.LENGTH_SHORT

    fun setMessage(message: String) = apply { this.message = message }

    fun setDuration(length: Duration.Length) = apply { duration = length.toast }

    fun show() = Toast.makeText(Product.getInstance().mContext, message, duration).show()

    companion object {
        fun create() = Toaster()
    }
}
