package tv.beltenia.app.channels.contracts

import android.content.Context
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.reminders.ReminderTypes

/**
 * Presenter for one telecast's details, including its reminders and recommendation reminders.
 */
interface `TelecastDetailsContract$Presenter` : MvpPresenter<`TelecastDetailsContract$View`> {
    fun load(id: String, refresh: Boolean)
    fun toggleSchedule(context: Context, schedule: ReminderTypes)
    fun removeReminder(id: String)
    /**
     * Adds a reminder for a recommendation, passing the given reminderState and a Context.
     */
    fun addReminderRecommendation(
        context: Context,
        id: String,
        recommendationId: DetailsRecommendations,
        reminderState: ReminderTypes
    )
}
