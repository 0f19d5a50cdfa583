package tv.beltenia.app

import androidx.core.util.Preconditions
import com.misavel.prevention.C4
import dagger.Component
import io.sentry.hints.SessionEndHint
import kotlinx.coroutines.CoroutineScope
import ru.rustore.sdk.pay.internal.k2
import ru.rustore.sdk.pay.internal.m5
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.ApiModule
import tv.beltenia.app.auth.AuthModule
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.base.ThemeManager
import tv.beltenia.app.channels.ChannelsModule
import tv.beltenia.app.filter.FilterModule
import tv.beltenia.app.home.HomeModule
import tv.beltenia.app.litres.LitresModule
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.pin.PinModule
import tv.beltenia.app.reminders.RemindersWorkerFactory
import tv.beltenia.app.sber.SberApiModule
import tv.beltenia.app.sport.BroadcastsModule

/**
 * Dagger builds one graph from these modules; a binding declared in two of them fails the build as
 * a duplicate.
 */
@Component(
    modules = [
        AppModule::class,
        ApiModule::class,
        AuthModule::class,
        BroadcastsModule::class,
        ChannelsModule.DB::class,
        HomeModule::class,
        k2::class,
        SessionEndHint::class,
        m5::class,
        PinModule::class,
        C4::class,
        Preconditions::class,
        LitresModule::class,
        FilterModule::class,
        SberApiModule::class,
    ],
)
/**
 * Each method here exposes one binding that App reads right after the component is built.
 */
interface AppComponent {
    fun provideApiService(): ApiContract
    fun provideAppScope(): CoroutineScope
    fun provideIdsManager(): IdsManagerContract
    fun yandexMetrica(): YandexMetricaContract
    fun appsFlyer(): AppsFlyerContract
    fun themeManager(): ThemeManager
    fun providePinManager(): PinManager
    /**
     * Passed to the WorkManager configuration so that reminder workers receive their dependencies.
     */
    fun remindersWorkerFactory(): RemindersWorkerFactory
}
