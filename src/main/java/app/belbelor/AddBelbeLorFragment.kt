/*
 * Fragment for a form that creates a personal time entry: it fills labels, hints and section
 * headers from a BelbeLorConfig, wires date and time pickers, checks required fields and hands the
 * finished BelbeLor to AddBelbeLorPresenter to save. The entry being edited lives in addBelbeLor,
 * an entity that is always replaced through copy and never changed in place. The picker tasks
 * write dates and times into it on a background thread, and saveMeeting writes the text fields on
 * the main thread; both hold the fragment's lock while assigning. It is saved to the Bundle in
 * onSaveInstanceState and restored in b. Config is assigned in c, and onViewCreated and every
 * validation read it, so c must run before them. The view callbacks show or drop a loading dialog,
 * show a toast and close the screen on success, or show an alert built from an ErrorModel.
 */
package app.belbelor

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.AsyncTask
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.eventbase.core.fragment.BasePresenterFragment
import com.xomodigital.azimov.ui.SectionHeaders
import com.xomodigital.azimov.ui.toast.Duration
import com.xomodigital.azimov.ui.toast.Toaster
import com.xomodigital.azimov.fragments.dialog.LoadingDialog
import com.xomodigital.azimov.services.Tracker
import com.xomodigital.azimov.view.AzimovButton
import com.xomodigital.azimov.view.AzimovEditText
import com.xomodigital.azimov.view.AzimovTextView
import app.platform.core.di.AppComponents
import app.platform.belbelor.R
import app.platform.belbelor.feature.BelbeLorConfig
import app.platform.belbelor.feature.ScreenComponent
import app.platform.belbelor.feature.add.model.ErrorModel
import app.platform.belbelor.feature.add.model.BelbeLor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AddBelbeLorFragment : BasePresenterFragment(), AddBelbeLorView {

    /**
     * Fetched when the fragment is constructed; it supplies both the config and the presenter's
     * dependencies.
     */
    private val screenComponent = AppComponents.getInstance().get(ScreenComponent::class.java)
    /**
     * Holds the dialog currently shown, or null when none is; showLoading replaces it on every
     * call.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Must be assigned in b before any picker, save or state save reads it, or the lateinit access
     * throws.
     */
    private lateinit var addBelbeLor: BelbeLor
    /**
     * Assigned in c; it is the source of every label, hint, error and dialog text on this screen.
     */
    private lateinit var config: BelbeLorConfig

    private lateinit var belbeLorDateLayout: LinearLayout
    private lateinit var dateLabel: AzimovTextView
    private lateinit var dateField: AzimovEditText
    private lateinit var timeLabel: AzimovTextView
    private lateinit var startTimeField: AzimovEditText
    private lateinit var endTimeField: AzimovEditText

    private lateinit var belbeLorDetailsLayout: LinearLayout
    private lateinit var titleLabel: AzimovTextView
    private lateinit var meetingTitleField: AzimovEditText
    private lateinit var locationLabel: AzimovTextView
    private lateinit var locationField: AzimovEditText

    private lateinit var descriptionLayout: LinearLayout
    private lateinit var descriptionLabel: AzimovTextView
    private lateinit var descriptionField: AzimovEditText

    private lateinit var submitButton: AzimovButton

    /**
     * Only binds views here; their texts are set in onViewCreated from config.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_personal_time, container, false)
        this.belbeLorDateLayout = view.findViewById(R.id.add_personal_time_date_form)
        this.dateLabel = view.findViewById(R.id.datefield_label)
        this.dateField = view.findViewById(R.id.btn_date_selector)
        this.timeLabel = view.findViewById(R.id.timefield_label)
        this.startTimeField = view.findViewById(R.id.start_time)
        this.endTimeField = view.findViewById(R.id.end_time)

        this.belbeLorDetailsLayout = view.findViewById(R.id.add_personal_time_details_form)
        this.titleLabel = view.findViewById(R.id.title_label)
        this.meetingTitleField = view.findViewById(R.id.meeting_title_value)
        this.locationLabel = view.findViewById(R.id.location_label)
        this.locationField = view.findViewById(R.id.location_value)

        this.descriptionLayout = view.findViewById(R.id.description_section)
        this.descriptionLabel = view.findViewById(R.id.description_label)
        this.descriptionField = view.findViewById(R.id.description_value)

        this.submitButton = view.findViewById(R.id.schedule_meeting_button)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dateSectionHeaderItem = SectionHeaders.Item.create(b0(), config.getDateSectionTitle())
        dateSectionHeaderItem.setPrefix("details_")
        // Index 0 puts the header above the form's existing children.
        belbeLorDateLayout.addView(dateSectionHeaderItem.build(), 0,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        this.dateLabel.text = config.getDateLabel()
        this.dateField.hint = config.getDateHint()
        this.timeLabel.text = config.getTimeLabel()
        this.startTimeField.hint = config.getStartTimeHint()
        this.endTimeField.hint = config.getEndTimeHint()

        val infoSectionHeaderItem = SectionHeaders.Item.create(b0(), config.getInfoSectionTitle())
        // Uses the same prefix as the date header, so both headers are built alike.
        infoSectionHeaderItem.setPrefix("details_")
        belbeLorDetailsLayout.addView(infoSectionHeaderItem.build(), 0,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        this.titleLabel.text = config.getTitleLabel()
        this.meetingTitleField.hint = config.getMeetingTitleHint()
        this.locationLabel.text = config.getLocationLabel()
        this.locationField.hint = config.getLocationHint()

        // When disabled, the section is GONE and takes no space, but saveMeeting still copies the
        // description field's text into the entity.
        if (config.isDescriptionEnabled()) {
            descriptionLayout.visibility = View.VISIBLE
            descriptionLabel.text = config.getDescriptionLabel()
            descriptionField.hint = config.getDescriptionHint()
        } else {
            descriptionLayout.visibility = View.GONE
        }

        this.submitButton.text = this.config.getSubmitText()
    }

    override fun b(savedInstanceState: Bundle?) {
        super.b(savedInstanceState)
        // Both time fields share one picker method, which uses the clicked field to choose which
        // time to edit.
        dateField.setOnClickListener { showDatePicker() }
        startTimeField.setOnClickListener { showTimePicker(startTimeField) }
        endTimeField.setOnClickListener { showTimePicker(endTimeField) }
        submitButton.setOnClickListener { saveMeeting() }

        // Prefill the meeting title from the record's "meeting_name", falling back to its title
        val record = getRecord()
        val meetingName = if (record != null) record.getText("meeting_name") else null
        // An empty meeting_name counts as missing. With no record at all, recordTitle is null and
        // that null is passed to setText.
        if (meetingName == null || meetingName.isEmpty()) {
            val recordTitle = record?.getTitle()
            meetingTitleField.setText(recordTitle)
        } else {
            meetingTitleField.setText(meetingName)
        }

        // Restores the entity saved in onSaveInstanceState, or starts a blank BelbeLor. Every
        // picker, save and state-save path reads this lateinit, so it must be set here first.
        addBelbeLor = (savedInstanceState?.getSerializable(VIEW_MODEL_KEY) as? BelbeLor) ?: BelbeLor()
    }

    override fun showLoading(isVisible: Boolean) {
        // Any dialog already held is dropped first, so repeated calls with true never stack two
        // loading dialogs.
        loadingDialog?.takeIf { it.z0() }?.h1()
        loadingDialog = null
        if (isVisible) {
            loadingDialog = LoadingDialog().apply {
                o(true)
                a(requireActivity().supportFragmentManager, "loading_dialog")
            }
        }
    }

    override fun showSuccess(message: String) {
        Toaster.create()
                .setMessage(message)
                .setDuration(Duration.Length.LONG)
                .show()
        // The toast is shown before the screen closes, so the message is still visible after the
        // activity finishes.
        closeScreen()
    }


    override fun showError(errorModel: ErrorModel) {
        // A positive button with a null listener only dismisses the alert; the user stays on the
        // form to correct it.
        AlertDialog.Builder(b())
                .setTitle(errorModel.title)
                .setMessage(errorModel.message)
                .setPositiveButton(errorModel.buttonText, null)
                .show()
    }

    override fun getScreenView(): AddBelbeLorView = this

    override fun c(savedInstanceState: Bundle?) {
        super.c(savedInstanceState)
        // Read here rather than at construction, so onViewCreated and the validation methods
        // depend on this step having run.
        config = screenComponent.belbeLorConfig
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putSerializable requires BelbeLor to be Serializable; b reads it back under the same
        // key.
        outState.putSerializable(VIEW_MODEL_KEY, addBelbeLor)
    }

    override fun K0() {
        super.K0()
        (getPresenter() as AddBelbeLorPresenter).detach()
    }

    // region Event methods
    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press, so the only way out is the discard dialog's
        // confirm button.
        showDiscardDialog()
        return true
    }
    // endregion

    override fun createPresenter(): AddBelbeLorPresenter {
        return AddBelbeLorPresenter(screenComponent)
    }

    /**
     * Validates the fields and, if they are filled in, saves the updated personal time entity through the presenter.
     */
    private fun saveMeeting() {
        // validateFields flags every empty field at once, so the user sees all problems in one
        // attempt.
        if (!validateFields()) {
            return
        }
        // Only the text fields are copied here. The picker tasks write the date and times into
        // addBelbeLor on a background thread, so each copy holds the fragment's lock.
        val meetingName = meetingTitleField.text.toString()
        val location = locationField.text.toString()
        synchronized(this) {
            addBelbeLor = addBelbeLor
                    .copy(
                            title = meetingName,
                            description = descriptionField.text.toString(),
                            location = location
                    )
        }

        val presenter = getPresenter() as AddBelbeLorPresenter
        // The date and times set by the picker tasks are already in addBelbeLor, so this copy
        // carries the whole entry.
        presenter.saveBelbeLor(addBelbeLor)
    }

    /**
     * Closes the screen by finishing the hosting activity.
     */
    fun closeScreen() {
        // Tracks the event before finishing, on both the success and discard paths.
        Tracker().track()
        b()?.finish()
    }

    /**
     * Clears the previous errors first, so fields that were fixed lose their marks. Each check
     * runs even after a failure. For example, a blank title and a date of only spaces both get
     * errors and the result is false. Location and description are never required.
     */
    private fun validateFields(): Boolean {
        var isValid = true
        dateField.error = null
        startTimeField.error = null
        endTimeField.error = null
        meetingTitleField.error = null

        if (dateField.text.toString().trim().isEmpty()) {
            dateField.error = config.getEmptyFieldError()
            isValid = false
        }

        if (startTimeField.text.toString().trim().isEmpty()) {
            startTimeField.error = config.getEmptyFieldError()
            isValid = false
        }

        if (endTimeField.text.toString().trim().isEmpty()) {
            endTimeField.error = config.getEmptyFieldError()
            isValid = false
        }

        if (meetingTitleField.text.toString().trim().isEmpty()) {
            meetingTitleField.error = config.getEmptyFieldError()
            isValid = false
        }

        return isValid
    }

    /**
     * Shows the user the discard current dialog allowing him to reconsider leaving this screen or not.
     */
    private fun showDiscardDialog() {
        // Not cancelable, so tapping outside or pressing back cannot close it; only the two
        // buttons can.
        AlertDialog.Builder(requireActivity())
                .setTitle(config.getDiscardTitle())
                .setMessage(config.getDiscardMessage())
                .setNegativeButton(config.getDiscardCancelText(), NoopClickListener)
                .setPositiveButton(config.getDiscardConfirmText()) { _, _ -> closeScreen() }
                .setCancelable(false)
                .show()
    }

    private fun showDatePicker() {
        val fromCalendar = Calendar.getInstance().apply { time = addBelbeLor.startTime }

        val datePicker = DatePickerDialog(b0(),
                { _, year, month, day ->
                    val date = Calendar.getInstance().apply {
                        set(Calendar.HOUR, 12)
                        set(Calendar.MINUTE, 0)
                    }
                    // The update runs on a background thread; the date field's text is set only
                    // when the task finishes.
                    SaveDateTask().execute(DateSelection(date, year, month, day))
                }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH))
        datePicker.show()
    }

    private fun showTimePicker(picked: EditText) {
        val fromCalendar = Calendar.getInstance().apply {
            // The picker opens at the stored time of the field being edited. A null stored time
            // clears the calendar, so the picker starts at 00:00.
            if (picked == endTimeField) {
                applyTime(this, addBelbeLor.endTime)
            } else {
                applyTime(this, addBelbeLor.startTime)
            }
        }

        val timePicker = TimePickerDialog(b0(),
                { _, hour, minute ->
                    val fromDate = applyTime(Calendar.getInstance(), addBelbeLor.startTime)
                    val selection = TimeSelection(fromDate, hour, minute)
                    // Field references are compared directly, so any other EditText starts no
                    // task.
                    if (picked == startTimeField) {
                        SaveStartTimeTask().execute(selection)
                    } else if (picked == endTimeField) {
                        SaveEndTimeTask().execute(selection)
                    }
                },
                fromCalendar.get(Calendar.HOUR_OF_DAY), fromCalendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(b()))
        timePicker.show()
    }

    /**
     * The month is zero-based, as both Calendar and DatePickerDialog count it.
     */
    private fun applyDate(calendar: Calendar, year: Int, month: Int, day: Int): Calendar {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        return calendar
    }

    /**
     * Clearing leaves every field at its default, so a missing time reads as midnight on the
     * calendar's default date.
     */
    private fun applyTime(calendar: Calendar, time: Date?): Calendar {
        if (time != null) {
            calendar.time = time
        } else {
            calendar.clear()
        }
        return calendar
    }

    /**
     * Carries the calendar built in the date callback and the picked year, month and day to
     * SaveDateTask.
     */
    private class DateSelection(val calendar: Calendar, val year: Int, val month: Int, val day: Int)

    private inner class SaveDateTask : AsyncTask<DateSelection, Void, Long>() {

        /**
         * Moves the start and then the end to the picked date, each keeping its own time of day.
         * For example, start 09:00 and end 10:30 on one day, after picking another day, become
         * 09:00 and 10:30 on the new day. The same calendar object is reused for both, and the
         * end's milliseconds are returned.
         */
        override fun doInBackground(vararg params: DateSelection): Long {
            var calendar = applyTime(params[0].calendar, addBelbeLor.startTime)
            calendar = applyDate(calendar, params[0].year, params[0].month, params[0].day)
            synchronized(this@AddBelbeLorFragment) { addBelbeLor = addBelbeLor.copy(startTime = calendar.time) }
            calendar = applyTime(params[0].calendar, addBelbeLor.endTime)
            calendar = applyDate(calendar, params[0].year, params[0].month, params[0].day)
            synchronized(this@AddBelbeLorFragment) { addBelbeLor = addBelbeLor.copy(endTime = calendar.time) }
            return calendar.time.time
        }

        override fun onPostExecute(result: Long) {
            // Runs on the main thread, so the field can be updated here. The default date format
            // shows only the date, not the time.
            dateField.setText(SimpleDateFormat.getDateInstance().format(result))
        }

    }

    /**
     * Carries the calendar holding the start's date, plus the picked hour and minute, to the time
     * tasks.
     */
    private class TimeSelection(val calendar: Calendar, val hour: Int, val minute: Int)

    private inner class SaveStartTimeTask : AsyncTask<TimeSelection, Void, String>() {

        /**
         * Sets the picked hour and minute on the start's date and zeroes seconds and milliseconds.
         */
        override fun doInBackground(vararg timeSelection: TimeSelection): String {
            val calendar = timeSelection[0].calendar
            calendar.set(Calendar.HOUR_OF_DAY, timeSelection[0].hour)
            calendar.set(Calendar.MINUTE, timeSelection[0].minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            synchronized(this@AddBelbeLorFragment) { addBelbeLor = addBelbeLor.copy(startTime = calendar.time) }
            // Formatted with the locale's short time style, which shows hours and minutes only.
            return SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(addBelbeLor.startTime)
        }

        override fun onPostExecute(result: String) {
            startTimeField.setText(result)
        }

    }

    private inner class SaveEndTimeTask : AsyncTask<TimeSelection, Void, String>() {

        /**
         * Same as the start task, but the result goes to endTime and only seconds are zeroed.
         */
        override fun doInBackground(vararg timeSelection: TimeSelection): String {
            val calendar = timeSelection[0].calendar
            calendar.set(Calendar.HOUR_OF_DAY, timeSelection[0].hour)
            calendar.set(Calendar.MINUTE, timeSelection[0].minute)
            calendar.set(Calendar.SECOND, 0)
            synchronized(this@AddBelbeLorFragment) { addBelbeLor = addBelbeLor.copy(endTime = calendar.time) }
            return SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(addBelbeLor.endTime)
        }

        override fun onPostExecute(result: String) {
            endTimeField.setText(result)
        }
    }

    companion object {
        /**
         * Bundle key under which the entry being edited survives recreation.
         */
        private const val VIEW_MODEL_KEY = "AddBelbeLorFragment.VIEW_MODEL"
    }
}
