// Stand-in for androidx.fragment (not served here): FragmentActivity, FragmentManager and
// DialogFragment over the framework's android.app classes. Plain; only what the product calls.
package androidx.fragment.app

import android.app.Activity
import android.content.Context
import com.xomodigital.azimov.data.EventBusProvider
import com.xomodigital.azimov.events.DialogAttachedEvent

open class FragmentActivity : Activity() {
    /**
     * Each read wraps the framework manager anew, unlike androidx, where this is the activity's
     * own support FragmentManager.
     */
    val supportFragmentManager: FragmentManager get() = FragmentManager(fragmentManager)
}

class FragmentManager(val manager: android.app.FragmentManager)

open class DialogFragment : android.app.DialogFragment() {

    /** As the host does, tells the event bus that a dialog was attached. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBusProvider.bus.a(DialogAttachedEvent(this))
    }

    fun a(manager: FragmentManager, tag: String?) = show(manager.manager, tag)

    fun o(cancelable: Boolean) {
        isCancelable = cancelable
    }

    fun z0(): Boolean = isAdded

    fun h1() = dismiss()

    fun i1() = dismissAllowingStateLoss()
}
