/*
 * Checks the product's favourite handling: which records its resolver turns into EventFavorite,
 * which icon its icon source picks, and the registration conflict dialog of EventFavorite's
 * action. record clears a serial's values before filling them, so each case lists every field it
 * relies on.
 */
package com.norvefen.ignite

import android.app.AlertDialog
import android.content.DialogInterface.*
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.core.base.model.Product
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.favorites.BaseFavorite
import com.xomodigital.azimov.status.FavoriteStatus
import com.xomodigital.azimov.view.FavoriteView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    /**
     * A field initializer starts a fresh ProductCustom for every test, since JUnit builds a new
     * instance per test.
     */
    private val product = Product.start(ProductCustom(RuntimeEnvironment.getApplication())) as ProductCustom

    private fun record(serial: Long, vararg values: Pair<String, Any>) = DataObject(serial).apply {
        this.values.clear()
        this.values.putAll(values)
    }

    /**
     * Rebuilds record 10 as an event named Workshop with capacity 20, reports a conflict with the
     * given serials, and returns the dialog it opened.
     */
    private fun clash(vararg serials: Long): AlertDialog {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        val favorite = product.getFavoriteResolver().getFavorite(record(10, "type" to "event", "capacity" to 20, "title" to "Workshop"))
        (favorite as EventFavorite).createAction(activity, FavoriteView(activity)).registrationConflict(serials)
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun resolverAndIcons() {
        val resolver = product.getFavoriteResolver()
        // An event with capacity 5 resolves to EventFavorite; the same with capacity 0, or an
        // exhibitor, stays a plain BaseFavorite.
        assertEquals(EventFavorite::class.java, resolver.getFavorite(record(1, "type" to "event", "capacity" to 5)).javaClass)
        assertEquals(BaseFavorite::class.java, resolver.getFavorite(record(2, "type" to "event", "capacity" to 0)).javaClass)
        assertEquals(BaseFavorite::class.java, resolver.getFavorite(record(3, "type" to "exhibitor", "capacity" to 5)).javaClass)

        val icons = product.getFavoriteIconSource()
        val status = FavoriteStatus()
        // favoritable false wins over any state. Otherwise an event in state 2 gets
        // btn_favorite_1, while state 1 or a non-event gets the platform star.
        assertEquals(R.drawable.btn_unfavoritable, icons.getIcon(status, record(1, "type" to "event", "favoritable" to false, "favorite_state" to 2)))
        assertEquals(R.drawable.btn_favorite_1, icons.getIcon(status, record(2, "type" to "event", "favorite_state" to 2)))
        assertEquals(android.R.drawable.btn_star, icons.getIcon(status, record(3, "type" to "event", "favorite_state" to 1)))
        assertEquals(android.R.drawable.btn_star, icons.getIcon(status, record(4, "type" to "exhibitor", "favorite_state" to 2)))
    }

    @Test
    fun oneClashNamesBothEntriesAndOnlyThePositiveButtonToggles() {
        record(11, "type" to "event", "title" to "Keynote")
        // clash rebuilds record 10 on each pass, so negative must leave state 0 and only positive
        // may set state 1.
        for ((button, state) in listOf(BUTTON_NEGATIVE to 0, BUTTON_POSITIVE to 1)) {
            val dialog = clash(11)
            assertEquals("Registration conflict", shadowOf(dialog).title)
            // One clash lists the other entry's title, then this event's, on separate lines.
            assertEquals("Keynote\nWorkshop", shadowOf(dialog).message)
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(state, DataObject(10).favoriteState())
        }
    }

    @Test
    fun zeroOrSeveralClashesUseTheGenericTexts() {
        for (dialog in listOf(clash(), clash(11, 12))) {
            assertEquals("Registration conflicts", shadowOf(dialog).title)
            assertEquals("This overlaps other entries in your schedule.", shadowOf(dialog).message)
            assertEquals("Add anyway", dialog.getButton(BUTTON_POSITIVE).text)
        }
    }
}
