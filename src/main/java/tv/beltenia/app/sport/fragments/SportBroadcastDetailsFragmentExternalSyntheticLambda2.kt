/*
 * Opens the reminders bottom sheet for the shown broadcast. It keeps a weak reference to the sheet
 * so that a later call can close it first.
 */
package tv.beltenia.app.sport.fragments

import java.lang.ref.WeakReference


import tv.beltenia.app.reminders.ui.RemindersBottomSheetDialog
import tv.beltenia.app.sport.models.BroadcastDetails

class SportBroadcastDetailsFragmentExternalSyntheticLambda2(
    private val fragment: SportBroadcastDetailsFragment,
    private val details: BroadcastDetails
) : Function0<Unit> {
    override fun invoke() {
        // This dismisses any sheet still showing, so at most one sheet is open per fragment.
        fragment.remindersBottomSheetDialog?.get()?.dismiss()
        val typeFromCache = fragment.remindersRepository.getTypeFromCache(fragment.broadcastId)
        val dialog = RemindersBottomSheetDialog()
        dialog.onReminderSelected = ReminderTypeChosenHandler(fragment, details)
        // Removing a reminder routes through the function reference, which calls
        // removeSportBroadcastReminder on the same fragment.
        dialog.onRemoveRemindClickListener = {
            SportBroadcastDetailsFragmentShowReminderDialog12(
                0, fragment, SportBroadcastDetailsFragment::class.java,
                "removeBroadcastReminder", "removeBroadcastReminder()V", 0
            ).invoke()
        }
        val context = fragment.requireContext()
        val shownDialog = dialog.show(context, typeFromCache, details.startTime)
        // The reference is weak, so the fragment does not keep a dismissed dialog alive.
        fragment.remindersBottomSheetDialog = WeakReference(shownDialog)
    }
}
