/*
 * Builds the Dagger graph and starts app-wide services, but only in the main process. onCreate
 * returns early in the ":phoenix" and ":AppMetrica" processes. Otherwise it sets up the player
 * SDK, the Coil image loader and the AppComponent, then copies graph objects into the lateinit
 * fields. It then initialises WorkManager with the reminders worker factory and applies the saved
 * theme. Analytics start on an IO coroutine in appScope. The static component and the fields stay
 * unset in the excluded processes, so code running there must not read them.
 */
package tv.beltenia.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Process
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.WorkManager
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.bitmapConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.ValvoroSDK
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.base.ThemeManager
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.player.utils.NotificationChannelManager

open class App : Application() {

    companion object {
        /**
         * Assigned in onCreate; reading it earlier, or in an excluded process, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var component: AppComponent
    }

    lateinit var appScope: CoroutineScope
        internal set
    lateinit var api: ApiContract
        internal set
    lateinit var idsManager: IdsManagerContract
        internal set
    lateinit var yandexMetrica: YandexMetricaContract
        internal set
    lateinit var appsFlyer: AppsFlyerContract
        internal set
    lateinit var themeManager: ThemeManager
        internal set
    lateinit var pinManager: PinManager
        internal set

    override fun onCreate() {
        super.onCreate()

        // The ":phoenix" helper process needs none of the setup below
        val myPid = Process.myPid()
        // runningAppProcesses can be null, so it is checked before the loop.
        val runningAppProcesses = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        if (runningAppProcesses != null) {
            for (info in runningAppProcesses) {
                if (info.pid == myPid && info.processName.endsWith(":phoenix")) return
            }
        }

        // Neither does the ":AppMetrica" process
        val currentPid = Process.myPid()
        val appProcesses = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        if (appProcesses != null && appProcesses.any { it.pid == currentPid && it.processName.endsWith(":AppMetrica") }) return

        ValvoroSDK.init(this)

        // setSafe installs the factory only if no singleton loader exists yet, so this must come
        // before any image request. RGB_565 stores 2 bytes per pixel instead of 4 and keeps no
        // alpha.
        SingletonImageLoader.setSafe {
            ImageLoader.Builder(it)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()
        }

        // AppModule gets this Application, which lets the graph supply the application instance.
        component = DaggerAppComponent.builder()
            .appModule(AppModule(application = this))
            .build()

        api = component.provideApiService()
        appScope = component.provideAppScope()
        idsManager = component.provideIdsManager()
        yandexMetrica = component.yandexMetrica()
        appsFlyer = component.appsFlyer()
        themeManager = component.themeManager()
        pinManager = component.providePinManager()
        val remindersWorkerFactory = component.remindersWorkerFactory()

        // WorkManager.initialize throws if WorkManager is already initialised. It must run before
        // any getInstance call so that workers are built by remindersWorkerFactory.
        Configuration.Builder().apply {
            setWorkerFactory(remindersWorkerFactory)
        }.build().let { WorkManager.initialize(this, it) }

        // The stored "theme" int is used directly as a night-mode constant, so it must hold one of
        // the MODE_NIGHT_* values.
        AppCompatDelegate.setDefaultNightMode(themeManager.preferences.getInt("theme"))

        idsManager.init()

        // PlaybackService plays in the background only while the playback notification's channel
        // exists and is enabled, so it is created once here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelManager(this).createChannel(
                getColor(R.color.green_official),
                "tv.beltenia.app.playback.channel.channel_playback",
                getString(R.string.playback_channel_name),
                getString(R.string.playback_channel_description),
            )
        }

        // Needs the api and appScope, so it has to follow the component setup.
        TimeSynchronizer.init(this, api, appScope)

        // Runs off the main thread, so Crashlytics and the analytics SDKs may finish starting
        // after the first activity appears.
        appScope.launch(Dispatchers.IO) {
            FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true

            yandexMetrica.init(this@App)

            appsFlyer.init(this@App)
        }
    }
}
