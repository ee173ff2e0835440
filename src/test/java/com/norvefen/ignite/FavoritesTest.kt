package com.norvefen.ignite

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.core.base.model.Product
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.favorites.BaseFavorite
import com.xomodigital.azimov.status.FavoriteStatus
import com.xomodigital.azimov.view.FavoriteView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private val product = Product.start(ProductCustom(RuntimeEnvironment.getApplication())) as ProductCustom

    private fun record(serial: Long, vararg values: Pair<String, Any>) = DataObject(serial).apply {
        this.values.clear()
        this.values.putAll(values)
    }

    private fun clash(vararg serials: Long): AlertDialog {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        val favorite = product.getFavoriteResolver().getFavorite(DataObject(10)) as EventFavorite
        favorite.createAction(activity, FavoriteView(activity)).registrationConflict(serials)
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    private fun press(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun resolverGivesEventFavoriteOnlyToEventsWithCapacity() {
        val resolver = product.getFavoriteResolver()
        assertTrue(resolver is FavoriteFactory)
        assertEquals(EventFavorite::class.java, resolver.getFavorite(record(1, "type" to "event", "capacity" to 5)).javaClass)
        assertEquals(BaseFavorite::class.java, resolver.getFavorite(record(2, "type" to "event", "capacity" to 0)).javaClass)
        assertEquals(BaseFavorite::class.java, resolver.getFavorite(record(3, "type" to "exhibitor", "capacity" to 5)).javaClass)
    }

    @Test
    fun iconSource() {
        val icons = product.getFavoriteIconSource()
        val status = FavoriteStatus()
        assertTrue(icons is FavoriteIconProvider)
        assertEquals(R.drawable.btn_unfavoritable, icons.getIcon(status, record(1, "type" to "event", "favoritable" to false, "favorite_state" to 2)))
        assertEquals(R.drawable.btn_favorite_1, icons.getIcon(status, record(2, "type" to "event", "favorite_state" to 2)))
        assertEquals(android.R.drawable.btn_star, icons.getIcon(status, record(3, "type" to "event", "favorite_state" to 1)))
        assertEquals(android.R.drawable.btn_star, icons.getIcon(status, record(4, "type" to "exhibitor", "favorite_state" to 2)))
    }

    @Test
    fun oneClashNamesBothEntriesAndOnlyThePositiveButtonToggles() {
        record(10, "type" to "event", "capacity" to 20, "title" to "Workshop")
        record(11, "type" to "event", "title" to "Keynote")

        val dialog = clash(11)
        assertEquals("Registration conflict", shadowOf(dialog).title)
        assertEquals("Keynote\nWorkshop", shadowOf(dialog).message)
        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(0, DataObject(10).favoriteState())

        press(clash(11), DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, DataObject(10).favoriteState())
    }

    @Test
    fun zeroOrSeveralClashesUseTheGenericTexts() {
        record(10, "type" to "event", "capacity" to 20, "title" to "Workshop")
        for (dialog in listOf(clash(), clash(11, 12))) {
            assertEquals("Registration conflicts", shadowOf(dialog).title)
            assertEquals("This overlaps other entries in your schedule.", shadowOf(dialog).message)
            assertEquals("Add anyway", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
            assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        }
    }
}
