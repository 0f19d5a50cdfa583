package tv.beltenia.app.channels.contracts

import android.content.Context
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.reminders.ReminderTypes

/**
 * Presenter for the telecast list of one channel on one date.
 */
interface `TelecastsContract$Presenter` : MvpPresenter<`TelecastsContract$View`> {
    fun load(channelId: String, date: String, refresh: Boolean)
    /**
     * Both Context and the telecast are passed to create the reminder.
     */
    fun addReminder(context: Context, id: String, telecast: Telecast, reminderState: ReminderTypes)
    fun deleteReminder(id: String)
}
