/*
 * Drives the add personal time fragment under Robolectric. Each test opens the screen for
 * DataObject 7, fills fields and pickers through their dialogs and presses save. It then checks
 * texts, field errors, rows in the store's database, toasts, dialogs and whether the activity
 * finishes. Each click is followed by idling the main looper, so its work completes before the
 * assertions.
 */
package app.belbelor

import android.app.*
import android.content.DialogInterface.*
import android.os.*
import android.view.View
import android.widget.*
import androidx.fragment.app.FragmentActivity
import app.core.base.model.Product
import app.platform.belbelor.R
import app.platform.belbelor.feature.*
import app.platform.core.di.AppComponents
import com.eventbase.core.fragment.BasePresenterFragment
import com.norvefen.ignite.ProductCustom
import com.xomodigital.azimov.data.DataObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*
import java.text.DateFormat
import java.util.*

@RunWith(RobolectricTestRunner::class)
class AddBelbeLorFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<FragmentActivity>
    private lateinit var fragment: AddBelbeLorFragment

    @Before
    fun startProduct() {
        // Runs AsyncTasks on the calling thread, so the presenter's SaveTask stores the row and
        // reports back within the save click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
        // The product starts before any screen opens, and DataObject 7 is reset to only a title,
        // so every test begins from the same data.
        Product.start(ProductCustom(app))
        DataObject(7).values.apply {
            clear()
            put("title", "Keynote")
        }
    }

    private fun open() {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        fragment = AddBelbeLorFragment()
        fragment.arguments = Bundle().apply { putLong(BasePresenterFragment.RECORD_SERIAL, 7) }
        // Adds the fragment through the framework fragment manager with commitNow, so its view
        // exists when open returns; the tag screen lets the recreate test find it again.
        controller.get().fragmentManager.beginTransaction().add(android.R.id.content, fragment, "screen").commitNow()
    }

    private fun <T : View> find(id: Int) = fragment.view.findViewById<T>(id)

    private fun text(id: Int) = find<TextView>(id).text.toString()

    // Clicks a button of the given dialog, by default the newest AlertDialog, then idles the main
    // looper so work posted by the click runs.
    private fun press(button: Int, dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pick(id: Int, vararg value: Int) {
        find<View>(id).performClick()
        // The click opens a picker as the latest dialog. Values are year, month and day for a
        // date, where month counts from zero as in Calendar, or hour and minute for a time.
        when (val picker = ShadowDialog.getLatestDialog()) {
            is DatePickerDialog -> picker.updateDate(value[0], value[1], value[2])
            is TimePickerDialog -> picker.updateTime(value[0], value[1])
        }
        press(BUTTON_POSITIVE, ShadowDialog.getLatestDialog() as AlertDialog)
    }

    // Picks both times before the day; addsPersonalTime still expects the stored times on the
    // picked day, at(9, 30) and at(10, 15).
    private fun fill() {
        pick(R.id.start_time, 9, 30)
        pick(R.id.end_time, 10, 15)
        pick(R.id.btn_date_selector, 2027, 4, 20)
    }

    private fun save() {
        find<View>(R.id.schedule_meeting_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // clear() zeroes seconds and milliseconds, so at(10, 15) is the picked day at exactly 10:15 in
    // the default time zone, matching the stored millis.
    private fun at(hour: Int, minute: Int) = Calendar.getInstance().apply {
        clear()
        set(2027, 4, 20, hour, minute)
    }.time

    // Reads every row from the registered component's store as title, description, location and
    // the two times turned back into Dates, for comparing with at().
    private fun stored(): List<List<Any>> {
        val store = AppComponents.getInstance().get(ScreenComponent::class.java).belbeLorStore
        store.readableDatabase.rawQuery("SELECT title, description, location, start_time, end_time FROM personal_time", null).use {
            val rows = mutableListOf<List<Any>>()
            while (it.moveToNext()) rows.add(listOf(it.getString(0), it.getString(1), it.getString(2), Date(it.getLong(3)), Date(it.getLong(4))))
            return rows
        }
    }

    @Test
    fun addsPersonalTime() {
        open()
        assertEquals("When", (find<LinearLayout>(R.id.add_personal_time_date_form).getChildAt(0) as TextView).text)
        assertEquals("Details", (find<LinearLayout>(R.id.add_personal_time_details_form).getChildAt(0) as TextView).text)
        assertEquals("Add to schedule", text(R.id.schedule_meeting_button))
        assertEquals("Keynote", text(R.id.meeting_title_value))
        find<EditText>(R.id.location_value).setText("Room 4")
        find<EditText>(R.id.description_value).setText("Prepare the demo")
        fill()
        save()

        assertEquals(DateFormat.getDateInstance().format(at(9, 30)), text(R.id.btn_date_selector))
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(at(10, 15)), text(R.id.end_time))
        // Exactly one ProgressDialog was shown, and the save must have closed it.
        assertFalse(ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single().isShowing)
        assertEquals(listOf(listOf("Keynote", "Prepare the demo", "Room 4", at(9, 30), at(10, 15))), stored())
        assertEquals("Personal time added to your schedule", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun emptyRequiredFieldsAreFlaggedAndNothingIsStored() {
        open()
        // A title of only spaces must count as empty, like the unpicked date and times.
        find<EditText>(R.id.meeting_title_value).setText("   ")
        save()
        for (id in listOf(R.id.btn_date_selector, R.id.start_time, R.id.end_time, R.id.meeting_title_value)) {
            assertEquals("This field is required", find<EditText>(id).error)
        }
        assertNull(find<EditText>(R.id.location_value).error)
        assertEquals(emptyList<Any>(), stored())
    }

    @Test
    fun titleFallbackAndDescriptionSwitch() {
        // A non-empty meeting_name wins over title for the prefilled title field.
        DataObject(7).values["meeting_name"] = "Board meeting"
        open()
        assertEquals("Board meeting", text(R.id.meeting_title_value))
        assertEquals(View.VISIBLE, find<View>(R.id.description_section).visibility)
        assertEquals("Description", text(R.id.description_label))

        DataObject(7).values["meeting_name"] = ""
        // An empty meeting_name falls back to title, and a ScreenComponent registered with
        // descriptions off before reopening must hide the description section.
        AppComponents.getInstance().register(ScreenComponent::class.java, ScreenComponent(app, BelbeLorConfig(app, false)))
        open()
        assertEquals("Keynote", text(R.id.meeting_title_value))
        assertEquals(View.GONE, find<View>(R.id.description_section).visibility)
    }

    @Test
    fun aFailedStoreShowsTheErrorDialog() {
        // Dropping the table makes insertOrThrow throw, so the save fails and must leave an error
        // dialog with the configured texts while the activity stays open.
        AppComponents.getInstance().get(ScreenComponent::class.java).belbeLorStore.writableDatabase.execSQL("DROP TABLE personal_time")
        open()
        fill()
        save()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Not saved", shadowOf(dialog).title)
        assertEquals("The personal time could not be saved. Please try again.", shadowOf(dialog).message)
        assertEquals("OK", dialog.getButton(BUTTON_POSITIVE).text)
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun backAsksThroughTheDiscardDialog() {
        open()
        // Back returning true means the fragment consumed it and opened the discard dialog instead
        // of leaving.
        assertTrue(fragment.onBackPressed())
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Discard this entry?", shadowOf(dialog).title)
        assertFalse(shadowOf(dialog).isCancelable)
        press(BUTTON_NEGATIVE)
        assertFalse(controller.get().isFinishing)
        fragment.onBackPressed()
        press(BUTTON_POSITIVE)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aRecreatedScreenKeepsThePickedValues() {
        open()
        fill()
        // Recreation rebuilds the activity and its fragment, so the fragment is found again by tag
        // and must still hold the picked times.
        controller.recreate()
        fragment = controller.get().fragmentManager.findFragmentByTag("screen") as AddBelbeLorFragment
        save()
        assertEquals(listOf(at(9, 30), at(10, 15)), stored().single().subList(3, 5))
    }
}
