package app.belbelor

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.core.base.model.Product
import app.platform.belbelor.R
import app.platform.belbelor.feature.BelbeLorConfig
import app.platform.belbelor.feature.ScreenComponent
import app.platform.core.di.AppComponents
import com.eventbase.core.fragment.BasePresenterFragment
import com.norvefen.ignite.ProductCustom
import com.xomodigital.azimov.data.DataObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AddBelbeLorFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<FragmentActivity>

    @Before
    fun startProduct() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
        Product.start(ProductCustom(app))
        DataObject(7).values.apply {
            clear()
            put("title", "Keynote")
        }
    }

    private fun open(): AddBelbeLorFragment {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = AddBelbeLorFragment()
        fragment.arguments = Bundle().apply { putLong(BasePresenterFragment.RECORD_SERIAL, 7) }
        controller.get().fragmentManager.beginTransaction().add(android.R.id.content, fragment, "screen").commitNow()
        return fragment
    }

    private fun AddBelbeLorFragment.field(id: Int) = view.findViewById<EditText>(id)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun pickDate(fragment: AddBelbeLorFragment, year: Int, month: Int, day: Int) {
        fragment.field(R.id.btn_date_selector).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(year, month, day)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    private fun pickTime(fragment: AddBelbeLorFragment, id: Int, hour: Int, minute: Int) {
        fragment.field(id).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(hour, minute)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    private fun fill(fragment: AddBelbeLorFragment) {
        pickTime(fragment, R.id.start_time, 9, 30)
        pickTime(fragment, R.id.end_time, 10, 15)
        pickDate(fragment, 2027, 4, 20)
    }

    private fun save(fragment: AddBelbeLorFragment) {
        fragment.view.findViewById<View>(R.id.schedule_meeting_button).performClick()
        idle()
    }

    private fun at(hour: Int, minute: Int) = Calendar.getInstance().apply {
        clear()
        set(2027, 4, 20, hour, minute)
    }.time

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
        val fragment = open()
        val dateForm = fragment.view.findViewById<LinearLayout>(R.id.add_personal_time_date_form)
        val detailsForm = fragment.view.findViewById<LinearLayout>(R.id.add_personal_time_details_form)
        assertEquals("When", (dateForm.getChildAt(0) as TextView).text)
        assertEquals("Details", (detailsForm.getChildAt(0) as TextView).text)
        assertEquals("Pick a date", fragment.field(R.id.btn_date_selector).hint)
        assertEquals("Add to schedule", fragment.view.findViewById<TextView>(R.id.schedule_meeting_button).text)
        assertEquals("Keynote", fragment.field(R.id.meeting_title_value).text.toString())

        fill(fragment)
        assertEquals(DateFormat.getDateInstance().format(at(9, 30)), fragment.field(R.id.btn_date_selector).text.toString())
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(at(10, 15)), fragment.field(R.id.end_time).text.toString())
        fragment.field(R.id.location_value).setText("Room 4")
        fragment.field(R.id.description_value).setText("Prepare the demo")
        save(fragment)

        val loading = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single()
        assertFalse(loading.isShowing)
        assertEquals(listOf(listOf("Keynote", "Prepare the demo", "Room 4", at(9, 30), at(10, 15))), stored())
        assertEquals("Personal time added to your schedule", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun emptyRequiredFieldsAreFlaggedAndNothingIsStored() {
        val fragment = open()
        fragment.field(R.id.meeting_title_value).setText("   ")
        save(fragment)
        for (id in listOf(R.id.btn_date_selector, R.id.start_time, R.id.end_time, R.id.meeting_title_value)) {
            assertEquals("This field is required", fragment.field(id).error)
        }
        assertNull(fragment.field(R.id.location_value).error)
        assertEquals(emptyList<Any>(), stored())

        fill(fragment)
        fragment.field(R.id.meeting_title_value).setText("Lunch")
        save(fragment)
        assertNull(fragment.field(R.id.start_time).error)
        assertEquals(1, stored().size)
    }

    @Test
    fun descriptionSectionFollowsTheConfig() {
        val shown = open().view
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.description_section).visibility)
        assertEquals("Description", shown.findViewById<TextView>(R.id.description_label).text)

        AppComponents.getInstance().register(ScreenComponent::class.java, ScreenComponent(app, BelbeLorConfig(app, false)))
        assertEquals(View.GONE, open().view.findViewById<View>(R.id.description_section).visibility)
    }

    @Test
    fun titleComesFromTheMeetingNameElseTheRecordTitle() {
        DataObject(7).values["meeting_name"] = "Board meeting"
        assertEquals("Board meeting", open().field(R.id.meeting_title_value).text.toString())
        DataObject(7).values["meeting_name"] = ""
        assertEquals("Keynote", open().field(R.id.meeting_title_value).text.toString())
    }

    @Test
    fun aFailedStoreShowsTheErrorDialog() {
        AppComponents.getInstance().get(ScreenComponent::class.java).belbeLorStore.writableDatabase.execSQL("DROP TABLE personal_time")
        val fragment = open()
        fill(fragment)
        save(fragment)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Not saved", shadowOf(dialog).title)
        assertEquals("The personal time could not be saved. Please try again.", shadowOf(dialog).message)
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun backAsksThroughTheDiscardDialog() {
        val fragment = open()
        assertTrue(fragment.onBackPressed())
        val keep = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Discard this entry?", shadowOf(keep).title)
        assertEquals("What you entered will be lost.", shadowOf(keep).message)
        assertFalse(shadowOf(keep).isCancelable)
        keep.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(controller.get().isFinishing)

        fragment.onBackPressed()
        val discard = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Discard", discard.getButton(DialogInterface.BUTTON_POSITIVE).text)
        discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aRecreatedScreenKeepsThePickedValues() {
        fill(open())
        controller.recreate()
        save(controller.get().fragmentManager.findFragmentByTag("screen") as AddBelbeLorFragment)
        assertEquals(listOf(at(9, 30), at(10, 15)), stored().single().subList(3, 5))
    }
}
