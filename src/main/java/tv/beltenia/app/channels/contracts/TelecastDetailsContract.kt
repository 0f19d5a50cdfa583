package tv.beltenia.app.channels.contracts

import android.content.Context
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter
import tv.beltenia.app.reminders.ReminderTypes

interface TelecastDetailsContract {

    interface View : MvpView {
        fun showLoading()

        /**
         * onRetry is handed to the view so the error state can start a reload.
         */
        fun showError(onRetry: () -> Unit)

        /**
         * reminder may be null; reminders maps String keys to ReminderTypes.
         */
        fun showContent(details: TelecastDetails, reminderType: ReminderTypes?, recommendationReminderTypesById: Map<String, ReminderTypes>)

        fun showToast(message: Int)
        fun showNotificationDisabledDialog()

    }

    /**
     * Presenter for one telecast's details, including its reminders and recommendation reminders.
     */
    interface Presenter : MvpPresenter<View> {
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

    /**
     * Builds a details presenter bound to one telecast id.
     */
    interface PresenterFactory {
        fun create(id: String): TelecastDetailsPresenter
    }
}
