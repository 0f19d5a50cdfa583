/*
 * Supplies the reminders DAO, alarm scheduler and repository to the dependency graph, each marked
 * singleton. The repository is built from the DAO and scheduler provided here, plus the context
 * and app coroutine scope supplied elsewhere in the graph.
 */
package tv.beltenia.app.reminders

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.AppDatabase
import tv.beltenia.app.reminders.db.RemindersDao

@Module
class RemindersModule {

    /**
     * The DAO is taken from the shared app database rather than built separately.
     */
    @Provides
    @Singleton
    fun provideRemindersDao(
        appDatabase: AppDatabase
    ): RemindersDao = appDatabase.remindersDao()

    @Provides
    @Singleton
    fun provideRemindersRepository(
        context: Context,
        remindersDao: RemindersDao,
        appScope: CoroutineScope,
        alarmScheduler: ReminderAlarmScheduler
    ): RemindersRepository = RemindersRepository(
        context,
        remindersDao,
        appScope,
        alarmScheduler
    )

    @Provides
    @Singleton
    fun provideReminderAlarmScheduler(context: Context): ReminderAlarmScheduler =
        ReminderAlarmScheduler(context)
}
