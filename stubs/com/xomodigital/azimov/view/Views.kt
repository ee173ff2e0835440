// Stand-in for the host app platform's views: the framework's, plainly.
package com.xomodigital.azimov.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

class AzimovTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)

class AzimovEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)

class AzimovButton(context: Context, attrs: AttributeSet?) : Button(context, attrs)

class FavoriteView(context: Context) : ImageView(context)
