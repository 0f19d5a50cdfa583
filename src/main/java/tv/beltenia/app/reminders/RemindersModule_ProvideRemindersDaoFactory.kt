/*
 * Exposes RemindersModule.provideRemindersDao through the Factory interface: get takes an
 * AppDatabase from its provider and asks the module for the DAO. The factory caches nothing, and
 * the singleton scope is recorded only as metadata. checkNotNullFromProvides throws if the module
 * returns null.
 */
package tv.beltenia.app.reminders

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import tv.beltenia.app.AppDatabase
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
public class RemindersModule_ProvideRemindersDaoFactory(
    public val `module`: RemindersModule,
    public val appDatabaseProvider: Provider<AppDatabase>,
) : Factory<RemindersDao> {
    /**
     * The database provider is queried again on each call, and the DAO comes from whichever
     * AppDatabase it returns.
     */
    public override fun `get`(): RemindersDao = provideRemindersDao(`module`,
            appDatabaseProvider.get())

    public companion object {
        @JvmStatic
        public fun create(`module`: RemindersModule, appDatabaseProvider: Provider<AppDatabase>):
                RemindersModule_ProvideRemindersDaoFactory =
            RemindersModule_ProvideRemindersDaoFactory(module, appDatabaseProvider)

        // Static path for callers that already hold the module and database, bypassing the
        // provider.
        @JvmStatic
        public fun provideRemindersDao(module: RemindersModule, appDatabase: AppDatabase):
                RemindersDao =
            Preconditions.checkNotNullFromProvides(module.provideRemindersDao(appDatabase))
    }
}
