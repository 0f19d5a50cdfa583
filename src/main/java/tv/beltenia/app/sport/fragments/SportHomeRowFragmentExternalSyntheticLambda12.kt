package tv.beltenia.app.sport.fragments

import kotlin.jvm.functions.Function0
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.sport.models.Broadcast

class SportHomeRowFragmentExternalSyntheticLambda12(
    private final val fragment: SportHomeRowFragment,
    private final val broadcast: Broadcast,
    private final val types: ReminderTypes
) : Function0<Unit> {
    override fun invoke() {
        fragment.addSportBroadcastReminder(
            fragment.remindersRepository,
            broadcast.id,
            broadcast.name,
            broadcast.startTime,
            types,
            { global ->
                if (global) {
                    // Only a global reminder marks the item as reminded in the list; other
                    // outcomes leave the row unchanged.
                    fragment.broadcastsAdapter.updateItem(broadcast.id, true)
                }
            })
    }
}
