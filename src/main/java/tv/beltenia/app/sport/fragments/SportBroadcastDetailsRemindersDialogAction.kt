/*
 * Opens the reminders bottom sheet for the fragment's broadcast with the cached reminder type
 * preselected. Selection is wired to ReminderTypeChosenHandler and removal to
 * removeSportBroadcastReminder.
 */
package tv.beltenia.app.sport.fragments

import java.lang.ref.WeakReference
import tv.beltenia.app.reminders.ui.RemindersBottomSheetDialog
import tv.beltenia.app.sport.models.BroadcastDetails

class SportBroadcastDetailsRemindersDialogAction(
    private val fragment: SportBroadcastDetailsFragment,
    private val details: BroadcastDetails
) : () -> Unit {

    override fun invoke() {
        // Dismisses any sheet still reachable first, so repeated calls replace the open sheet
        // instead of stacking a new one.
        fragment.remindersBottomSheetDialog?.get()?.dismiss()
        val currentReminders = fragment.remindersRepository.getTypeFromCache(fragment.broadcastId)
        // The result of show is held only weakly, so get() may later return null and the dismiss
        // step is then skipped.
        fragment.remindersBottomSheetDialog = WeakReference(
            RemindersBottomSheetDialog().apply {
                onReminderSelected = ReminderTypeChosenHandler(fragment, details)
                onRemoveRemindClickListener = {
                    fragment.removeSportBroadcastReminder(fragment.remindersRepository, fragment.broadcastId)
                }
            }.show(
                context = fragment.requireContext(),
                selectedReminderType = currentReminders,
                contentStartTime = details.startTime
            )
        )
    }
}
