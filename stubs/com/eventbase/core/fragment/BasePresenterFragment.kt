// Stand-in for the host app platform's presenter screens, over the framework's android.app.Fragment:
// c(Bundle) runs from onCreate, b(Bundle) once the view exists (it attaches the presenter to the
// screen view), K0() when the view goes. b0() is the context, b() the activity.
package com.eventbase.core.fragment

import android.app.Fragment
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.xomodigital.azimov.data.DataObject

open class BasePresenter<V> {
    protected var view: V? = null

    fun attach(view: V) {
        this.view = view
    }

    open fun detach() {
        view = null
    }
}

abstract class BasePresenterFragment : Fragment() {
    private lateinit var presenter: BasePresenter<*>

    abstract fun createPresenter(): BasePresenter<*>

    abstract fun getScreenView(): Any

    fun getPresenter() = presenter

    /** The record that the host opened this screen for, by its serial in the arguments. */
    fun getRecord(): DataObject? = arguments?.let { DataObject(it.getLong(RECORD_SERIAL)) }

    /** The host's activity asks this on back; true when the screen handled it. */
    open fun onBackPressed(): Boolean = false

    fun b0(): Context = activity

    fun b(): FragmentActivity? = activity as FragmentActivity?

    fun requireActivity() = activity as FragmentActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        c(savedInstanceState)
    }

    open fun c(savedInstanceState: Bundle?) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        b(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    open fun b(savedInstanceState: Bundle?) {
        (presenter as BasePresenter<Any>).attach(getScreenView())
    }

    override fun onDestroyView() {
        K0()
        super.onDestroyView()
    }

    open fun K0() {}

    companion object {
        const val RECORD_SERIAL = "record_serial"
    }
}
