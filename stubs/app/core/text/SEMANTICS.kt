// Stand-in for the host app platform's text table: plain English texts.
package app.core.text

object SEMANTICS {
    fun registrationConflictAlertTitle() = "Registration conflict"
    fun registrationConflictAffirmativeButtonTitle() = "Add anyway"
    fun registrationConflictNegativeButtonTitle() = "Cancel"
    fun registrationConflictMutlipleAlertTitle() = "Registration conflicts"
    fun registrationConflictMultipleAlertMessage() = "This overlaps other entries in your schedule."
    fun registrationConflictMultipleAlertAffirmativeButtonTitle() = "Add anyway"
    fun registrationConflictMultipleAlertNegativeButtonTitle() = "Cancel"
}
