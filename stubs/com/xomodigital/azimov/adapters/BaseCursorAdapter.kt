// Stand-in for the host app platform's list adapter: a row's first column as text.
package com.xomodigital.azimov.adapters

import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.TextView

abstract class BaseCursorAdapter(context: Context?, cursor: Cursor?) : CursorAdapter(context, cursor, 0) {
    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View = TextView(context)

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        (view as TextView).text = cursor.getString(0)
    }
}
