// Stand-in for the host app platform's services: registration, social sign-in, tracking.
package com.xomodigital.azimov.services

import android.app.Activity
import com.xomodigital.azimov.contracts.ResultCallback

open class BaseRegistrationService {
    open fun register(listener: ResultCallback?) = finishRegistration(listener)

    protected fun finishRegistration(listener: ResultCallback?) {
        listener?.onResult(true)
    }
}

enum class RegistrationStatus { REGISTERED }

class RegistrationStatusEvent(val status: RegistrationStatus)

interface SocialService {
    fun login(activity: Activity, source: SocialSource, onFinishListener: ResultCallback)

    fun connect(activity: Activity, source: SocialSource?, onFinishListener: ResultCallback)

    fun logout(activity: Activity?)
}

enum class SocialSource(private val key: String) {
    LINKEDIN("linkedin"), FACEBOOK("facebook");

    override fun toString() = key
}

/** Analytics are the host's: nothing is sent. */
class Tracker {
    fun track() {}
}
