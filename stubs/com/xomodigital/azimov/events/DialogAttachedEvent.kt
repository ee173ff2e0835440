// Stand-in for the host app platform's event that a dialog was attached.
package com.xomodigital.azimov.events

import androidx.fragment.app.DialogFragment

class DialogAttachedEvent(val dialog: DialogFragment)
