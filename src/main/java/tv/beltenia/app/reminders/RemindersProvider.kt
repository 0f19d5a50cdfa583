package tv.beltenia.app.reminders

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.App
import tv.beltenia.app.reminders.ui.RemindersBottomSheetDialog
import tv.beltenia.app.sport.models.BroadcastDetails

/**
 * Opens the reminder choice for a sport broadcast and stores the choice in [RemindersRepository].
 */
object RemindersProvider {

    /**
     * [onShown] receives the shown sheet, so the caller can dismiss it later. A broadcast without
     * an id has nothing to remind of, so no sheet is shown.
     */
    fun bottomSheetDialog(
        context: Context,
        broadcast: BroadcastDetails,
        type: ReminderTypes?,
        onShown: (BottomSheetDialog) -> Unit
    ) {
        val broadcastId = broadcast.id ?: return
        val remindersRepository = App.component.provideRemindersRepository()
        val appScope = App.component.provideAppScope()

        val dialog = RemindersBottomSheetDialog().apply {
            onReminderSelected = { selectedType ->
                appScope.launch {
                    try {
                        remindersRepository.addBroadcastReminder(broadcastId, broadcast.name, broadcast.startTime, selectedType)
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to add broadcast reminder")
                    }
                }
            }
            onRemoveRemindClickListener = {
                appScope.launch {
                    try {
                        remindersRepository.remove(broadcastId)
                    } catch (e: Exception) {
                        Timber.w(e, "Unable to remove broadcast reminder")
                    }
                }
            }
        }.show(context, type, broadcast.startTime)

        onShown(dialog)
    }
}
