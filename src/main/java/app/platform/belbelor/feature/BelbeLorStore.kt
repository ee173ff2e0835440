/*
 * Keeps personal time entries in the SQLite file belbelor.db at schema version 1, in the
 * personal_time table that onCreate builds on first open. insert maps an entry's fields to columns
 * and returns the new row id from insertOrThrow.
 */
package app.platform.belbelor.feature

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.platform.belbelor.feature.add.model.BelbeLor

/**
 * Personal time entries in the app's own database.
 */
class BelbeLorStore(context: Context) : SQLiteOpenHelper(context, "belbelor.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE personal_time (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, " +
                "description TEXT, location TEXT, start_time INTEGER NOT NULL, end_time INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Throws an SQLException when the entry can't be stored. */
    fun insert(belbeLor: BelbeLor): Long {
        val values = ContentValues().apply {
            put("title", belbeLor.title)
            put("description", belbeLor.description)
            put("location", belbeLor.location)
            // Date.time gives epoch milliseconds for the INTEGER time columns; empty texts are
            // stored as empty strings, not NULL.
            put("start_time", belbeLor.startTime.time)
            put("end_time", belbeLor.endTime.time)
        }
        return writableDatabase.insertOrThrow("personal_time", null, values)
    }
}
