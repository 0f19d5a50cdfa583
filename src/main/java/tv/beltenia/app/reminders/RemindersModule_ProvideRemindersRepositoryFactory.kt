/*
 * Exposes RemindersModule.provideRemindersRepository through the Factory interface. get resolves
 * the context, DAO, coroutine scope and alarm scheduler from their providers, then passes them to
 * the module method in that order. The factory keeps no repository of its own; the singleton scope
 * appears only as metadata. checkNotNullFromProvides throws if the module returns null.
 */
package tv.beltenia.app.reminders

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.reminders.db.RemindersDao

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Suppress(
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava",
    "RedundantVisibilityModifier"
)
/**
 * The four providers match provideRemindersRepository's parameters one to one, so a new parameter
 * on the module method needs a matching provider here and in create.
 */
public class RemindersModule_ProvideRemindersRepositoryFactory(
    public val `module`: RemindersModule,
    public val contextProvider: Provider<Context>,
    public val remindersDaoProvider: Provider<RemindersDao>,
    public val appScopeProvider: Provider<CoroutineScope>,
    public val alarmSchedulerProvider: Provider<ReminderAlarmScheduler>,
) : Factory<RemindersRepository> {
    /**
     * Each dependency is fetched from its provider on every call, and if any provider throws, no
     * repository is built.
     */
    public override fun `get`(): RemindersRepository = provideRemindersRepository(`module`,
            contextProvider.get(), remindersDaoProvider.get(), appScopeProvider.get(),
            alarmSchedulerProvider.get())

    public companion object {
        @JvmStatic
        public fun create(
            `module`: RemindersModule,
            contextProvider: Provider<Context>,
            remindersDaoProvider: Provider<RemindersDao>,
            appScopeProvider: Provider<CoroutineScope>,
            alarmSchedulerProvider: Provider<ReminderAlarmScheduler>,
        ): RemindersModule_ProvideRemindersRepositoryFactory =
            RemindersModule_ProvideRemindersRepositoryFactory(module, contextProvider,
                remindersDaoProvider, appScopeProvider, alarmSchedulerProvider)

        // Static path that takes the dependencies directly instead of through providers, with the
        // same null check as get.
        @JvmStatic
        public fun provideRemindersRepository(
            module: RemindersModule,
            context: Context,
            remindersDao: RemindersDao,
            appScope: CoroutineScope,
            alarmScheduler: ReminderAlarmScheduler,
        ): RemindersRepository =
            Preconditions.checkNotNullFromProvides(module.provideRemindersRepository(context,
                    remindersDao, appScope, alarmScheduler))
    }
}
