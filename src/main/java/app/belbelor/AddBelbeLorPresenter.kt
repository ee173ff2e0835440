/*
 * Saves one personal time entry off the main thread and reports the result to the attached view.
 * saveBelbeLor turns loading on and starts SaveTask. SaveTask's doInBackground writes through the
 * screen component's store, and its onPostExecute, back on the main thread, turns loading off and
 * shows the configured success or error texts.
 */
package app.belbelor

import android.database.SQLException
import android.os.AsyncTask
import app.platform.belbelor.feature.ScreenComponent
import app.platform.belbelor.feature.add.model.BelbeLor
import app.platform.belbelor.feature.add.model.ErrorModel
import com.eventbase.core.fragment.BasePresenter

/**
 * Stores a new personal time entry and tells the screen how it went.
 */
class AddBelbeLorPresenter(private val screenComponent: ScreenComponent) : BasePresenter<AddBelbeLorView>() {

    fun saveBelbeLor(belbeLor: BelbeLor) {
        view?.showLoading(true)
        SaveTask().execute(belbeLor)
    }

    private inner class SaveTask : AsyncTask<BelbeLor, Void, Boolean>() {

        override fun doInBackground(vararg params: BelbeLor): Boolean {
            return try {
                screenComponent.belbeLorStore.insert(params[0])
                true
            } catch (e: SQLException) {
                // Only SQLException, which insertOrThrow raises for a rejected row, becomes false.
                false
            }
        }

        override fun onPostExecute(stored: Boolean) {
            val config = screenComponent.belbeLorConfig
            // If no view is attached when the task ends, the result is dropped.
            val view = view ?: return
            view.showLoading(false)
            if (stored) {
                view.showSuccess(config.getSuccessMessage())
            } else {
                view.showError(ErrorModel(config.getErrorTitle(), config.getErrorMessage(), config.getErrorButtonText()))
            }
        }
    }
}
