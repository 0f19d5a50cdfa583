/*
 * Opens the reminders bottom sheet for a telecast with the given reminder preselected, first
 * dismissing any sheet the fragment still references. The sheet is shown for the telecast's start
 * time, and its selection, removal and dismiss events are routed back to the fragment.
 */
package tv.beltenia.app.channels.fragments

import android.view.View
import java.lang.ref.WeakReference
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.ui.RemindersBottomSheetDialog
import tv.beltenia.app.tv.serials.fragments.SerialsFilterFragmentLambda2

class TelecastDetailsFragmentLambda8(
    private val fragment: TelecastDetailsFragment,
    private val reminder: ReminderTypes,
    private val details: TelecastDetails,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val time = details.startTimestamp

        // Dismiss previous dialog if exists
        fragment.remindersBottomSheetDialog?.get()?.dismiss()
        val dialog = RemindersBottomSheetDialog().apply {
            onReminderSelected = SerialsFilterFragmentLambda2(1, fragment)
            onRemoveRemindClickListener = TelecastDetailsFragmentLambda16(fragment)
            onDismissListener = TelecastDetailsFragmentLambda17(0, fragment)
        }
        // Only a weak reference is stored, so this field does not keep the dialog alive; the next
        // open dismisses it through this reference if it still exists.
        fragment.remindersBottomSheetDialog = WeakReference(dialog.show(fragment.requireContext(), reminder, time))
    }
}
