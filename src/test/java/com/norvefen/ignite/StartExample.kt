/*
 * Starts ProductCustom as the host would and prints its plugins and chosen social and registration
 * services. It then opens the add personal time screen in an activity and prints its submit button
 * text. It asserts nothing; it only shows that start and the screen work under Robolectric.
 */
package com.norvefen.ignite

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.belbelor.AddBelbeLorFragment
import app.core.base.model.Product
import app.platform.belbelor.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

/** The start, the host's part under Robolectric: `mvn -B test -Dtest=StartExample`. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val product = ProductCustom(RuntimeEnvironment.getApplication())
        Product.start(product)
        println("Started ${Product.getInstance().javaClass.simpleName}: plugins ${product.plugins.map { it.javaClass.simpleName }}, " +
                "social ${product.getSocialService().javaClass.simpleName}, registration ${product.getRegistrationService().javaClass.simpleName}")

        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        val fragment = AddBelbeLorFragment()
        // commitNow makes the fragment's view exist before it is read.
        activity.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        println("Opened the add personal time screen: '${fragment.view.findViewById<TextView>(R.id.schedule_meeting_button).text}' button")
    }
}
