/*
 * Exposes RemindersModule.provideReminderAlarmScheduler through the Factory interface: get fetches
 * a Context from its provider and calls the module method. The singleton scope appears only as
 * metadata, and the factory keeps no instance, so every get builds a new scheduler.
 * checkNotNullFromProvides throws if the module returns null.
 */
package tv.beltenia.app.reminders

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Suppress(
    "unchecked",
    "KotlinInternal",
    "KotlinInternalInJava",
    "RedundantVisibilityModifier"
)
public class RemindersModule_ProvideReminderAlarmSchedulerFactory(
    public val `module`: RemindersModule,
    public val contextProvider: Provider<Context>,
) : Factory<ReminderAlarmScheduler> {
    /**
     * contextProvider.get runs on every call, so the scheduler uses whatever context that provider
     * yields at that moment.
     */
    public override fun `get`(): ReminderAlarmScheduler =
        provideReminderAlarmScheduler(`module`, contextProvider.get())

    public companion object {
        @JvmStatic
        public fun create(
            `module`: RemindersModule,
            contextProvider: Provider<Context>,
        ): RemindersModule_ProvideReminderAlarmSchedulerFactory =
            RemindersModule_ProvideReminderAlarmSchedulerFactory(module, contextProvider)

        // Static entry point for callers that already hold the module and a context and do not
        // need the providers.
        @JvmStatic
        public fun provideReminderAlarmScheduler(module: RemindersModule, context: Context):
                ReminderAlarmScheduler =
            Preconditions.checkNotNullFromProvides(module.provideReminderAlarmScheduler(context))
    }
}
