// Stand-in for the host app platform's main-thread helper.
package com.xomodigital.azimov.util

import android.os.Handler
import android.os.Looper

object MainThread {
    fun post(runnable: Runnable) = Handler(Looper.getMainLooper()).post(runnable)
}
