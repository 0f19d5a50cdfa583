package tv.beltenia.app.sport.fragments

import java.lang.ref.WeakReference
import ru.welsavia.channelone.tv1player.di.module.AppModuleImplLambda1
import tv.beltenia.app.reminders.ui.RemindersBottomSheetDialog
import tv.beltenia.app.sport.models.BroadcastDetails

class SportBroadcastDetailsFragmentLambda2(
    private val fragment: SportBroadcastDetailsFragment,
    private val details: BroadcastDetails
) : () -> Unit {

    override fun invoke() {
        // Any earlier dialog still held is dismissed first, so only one reminder sheet shows at a
        // time.
        fragment.remindersBottomSheetDialog?.get()?.dismiss()
        // Cached reminder types for this broadcast let the sheet preselect current choices.
        val currentReminders = fragment.remindersRepository.getTypeFromCache(fragment.broadcastId)
        // Held weakly so the fragment does not keep a dismissed dialog alive.
        fragment.remindersBottomSheetDialog = WeakReference(
            RemindersBottomSheetDialog().apply {
                onReminderSelected = ReminderTypeChosenHandler(fragment, details)
                onRemoveRemindClickListener = SportBroadcastDetailsFragmentShowReminderDialogClosure1x2(
                    0,
                    fragment,
                    SportBroadcastDetailsFragment::class.java,
                    "removeBroadcastReminder",
                    "removeBroadcastReminder()V",
                    0
                )
                // Passes classId 1 with the fragment to AppModuleImplLambda1 as the dismiss
                // action.
                onDismissListener = AppModuleImplLambda1(1, fragment)
            }.show(
                context = fragment.requireContext(),
                currentReminders = currentReminders,
                startTime = details.startTime
            )
        )
    }
}
