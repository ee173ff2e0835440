/*
 * Models the entry the add screen edits and stores, and the texts shown when a save fails.
 */
package app.platform.belbelor.feature.add.model

import java.io.Serializable
import java.util.Date

/**
 * A block of personal time in the schedule. BelbeLor() is a blank entry whose times are now, so
 * the pickers open at today.
 */
data class BelbeLor(
        val title: String = "",
        val description: String = "",
        val location: String = "",
        val startTime: Date = Date(),
        val endTime: Date = Date()
) : Serializable

/**
 * Filled by the presenter from the config's error title, message and button text.
 */
data class ErrorModel(val title: String, val message: String, val buttonText: String)
