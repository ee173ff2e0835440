// Stand-in for the host app platform's LinkedIn integration. No sign-in is rebuilt: the delegate
// keeps what the flow in progress was asked with and answers its callback false.
package com.eventbase.integration.linkedin

import android.app.Activity
import android.content.Context
import app.core.base.model.Product
import com.xomodigital.azimov.contracts.ResultCallback

class LinkedInIntegration(val context: Context, product: Product) {
    private val settings = LinkedInSettings(context)
    private val delegate = LinkedInDelegate()

    fun getSettings() = settings

    fun getDelegate() = delegate
}

class LinkedInSettings(context: Context) {
    val preferences = context.getSharedPreferences("linkedin", Context.MODE_PRIVATE)

    fun clear(context: Context?) = preferences.edit().clear().commit()
}

class LinkedInDelegate {
    var flow: String? = null
    var settings: LinkedInSettings? = null
    var activity: Activity? = null

    fun login(settings: LinkedInSettings, activity: Activity, callback: ResultCallback) = start("login", settings, activity, callback)

    fun connect(settings: LinkedInSettings, activity: Activity, callback: ResultCallback) = start("connect", settings, activity, callback)

    private fun start(flow: String?, settings: LinkedInSettings?, activity: Activity?, callback: ResultCallback?) {
        this.flow = flow
        this.settings = settings
        this.activity = activity
        callback?.onResult(false)
    }

    fun reset() = start(null, null, null, null)
}
