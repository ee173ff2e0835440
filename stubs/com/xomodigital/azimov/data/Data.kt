// Stand-in for the host app platform's records, held in memory by serial, and its event bus.
package com.xomodigital.azimov.data

import android.content.Context
import e.i.a.Bus

open class DataObject(val serial: Long) {
    val values: MutableMap<String, Any?> = records.getOrPut(serial) { HashMap() }

    fun type() = values["type"] as String?

    fun isType(type: String) = type() == type

    fun capacity() = values["capacity"] as Int? ?: 0

    fun isFavoritable() = values["favoritable"] != false

    fun favoriteState() = values["favorite_state"] as Int? ?: 0

    fun getText(key: String) = values[key] as String?

    fun getTitle() = getText("title")

    fun formatText(context: Context, name: String?, detail: String?, flag: Boolean) = name.orEmpty()

    companion object {
        val records = HashMap<Long, MutableMap<String, Any?>>()
    }
}

class SerialDataObject(serial: Long) : DataObject(serial)

class LinkedDataObject(serial: Long) : DataObject(serial)

object EventBusProvider {
    val bus = Bus()
}
