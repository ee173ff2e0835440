/*
 * Supplies the add personal time screen's texts from string resources, plus its description
 * switch. Each getter reads its string through the held context on every call, and nothing is
 * cached. The switch is fixed at construction, where the default reads the
 * belbelor_description_enabled boolean resource.
 */
package app.platform.belbelor.feature

import android.content.Context
import app.platform.belbelor.R

/**
 * Texts of the add personal time screen, and whether it asks for a description.
 */
class BelbeLorConfig(
        private val context: Context,
        private val descriptionEnabled: Boolean = context.resources.getBoolean(R.bool.belbelor_description_enabled)
) {
    fun isDescriptionEnabled() = descriptionEnabled

    fun getDateSectionTitle() = text(R.string.belbelor_date_section_title)
    fun getDateLabel() = text(R.string.belbelor_date_label)
    fun getDateHint() = text(R.string.belbelor_date_hint)
    fun getTimeLabel() = text(R.string.belbelor_time_label)
    fun getStartTimeHint() = text(R.string.belbelor_start_time_hint)
    fun getEndTimeHint() = text(R.string.belbelor_end_time_hint)
    fun getInfoSectionTitle() = text(R.string.belbelor_info_section_title)
    fun getTitleLabel() = text(R.string.belbelor_title_label)
    fun getMeetingTitleHint() = text(R.string.belbelor_title_hint)
    fun getLocationLabel() = text(R.string.belbelor_location_label)
    fun getLocationHint() = text(R.string.belbelor_location_hint)
    fun getDescriptionLabel() = text(R.string.belbelor_description_label)
    fun getDescriptionHint() = text(R.string.belbelor_description_hint)
    fun getSubmitText() = text(R.string.belbelor_submit)
    /**
     * Set as the error of each required field left empty, as the fragment test expects.
     */
    fun getEmptyFieldError() = text(R.string.belbelor_empty_field_error)
    fun getDiscardTitle() = text(R.string.belbelor_discard_title)
    fun getDiscardMessage() = text(R.string.belbelor_discard_message)
    fun getDiscardCancelText() = text(R.string.belbelor_discard_cancel)
    fun getDiscardConfirmText() = text(R.string.belbelor_discard_confirm)
    /**
     * The presenter reads these four after a save: the success message, or the three texts it
     * packs into an ErrorModel.
     */
    fun getSuccessMessage() = text(R.string.belbelor_success)
    fun getErrorTitle() = text(R.string.belbelor_error_title)
    fun getErrorMessage() = text(R.string.belbelor_error_message)
    fun getErrorButtonText() = text(R.string.belbelor_error_button)

    private fun text(id: Int): String = context.getString(id)
}
