package tv.beltenia.app.broadcasts

import android.content.Context
import tv.beltenia.app.AppDatabase
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.broadcasts.contracts.BroadcastDetailsContract
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationContract
import tv.beltenia.app.broadcasts.contracts.BroadcastsContract
import tv.beltenia.app.broadcasts.repos.BroadcastDetailsRepo
import tv.beltenia.app.broadcasts.repos.BroadcastNotificationRepo
import tv.beltenia.app.broadcasts.repos.BroadcastsRepo
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.sport.presenters.BroadcastNotificationPresenter

/**
 * Provides the broadcast repositories and the reminder presenter of broadcast screens.
 */
class BroadcastsModule {
    fun provideBroadcastsRepo(api: ApiContract): BroadcastsContract.Repo = BroadcastsRepo(api)

    fun provideBroadcastDetailsRepo(api: ApiContract): BroadcastDetailsContract.Repo = BroadcastDetailsRepo(api)

    fun provideBroadcastNotificationRepo(context: Context, database: AppDatabase): BroadcastNotificationContract.Repo =
        BroadcastNotificationRepo(context, database)

    fun provideBroadcastNotificationPresenter(
        remindersRepository: RemindersRepository,
    ): tv.beltenia.app.sport.contracts.BroadcastNotificationContract.Presenter =
        BroadcastNotificationPresenter(remindersRepository)
}
