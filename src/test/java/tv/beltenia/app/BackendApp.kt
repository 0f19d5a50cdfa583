package tv.beltenia.app

import android.content.pm.ServiceInfo
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.work.impl.WorkManagerImpl
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import org.robolectric.Shadows.shadowOf

/**
 * App itself, started with the backend_host setting pointing at the backend replacement
 * (stubs/java/backend) on this machine, as the README's start command runs it.
 */
class BackendApp : App() {
    override fun onCreate() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("backend_host", backend.baseUrl()).commit()
        // A device's runtime has a default handler for uncaught exceptions, which Crashlytics
        // passes them on to; this JVM has none, and Crashlytics would then exit the test process.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}: ${e.stackTraceToString()}") }
        }
        startFirebase()
        // WorkManager is a process-wide singleton that outlives one test's App; App.onCreate
        // initializes it again, as a fresh process does.
        WorkManagerImpl.setDelegate(null)
        // A device's package manager names the app's process after its package (Robolectric leaves
        // it unset); WorkManager runs work only in that process.
        applicationInfo.processName = packageName
        super.onCreate()
    }

    /**
     * On a device the libraries' merged manifest entries (ComponentDiscoveryService with the
     * Firebase registrars, FirebaseInitProvider) start FirebaseApp before App.onCreate; this
     * machine has no merged manifest, so the same is done here, with a local project.
     */
    private fun startFirebase() {
        val registrars = listOf(
            "com.google.firebase.FirebaseCommonKtxRegistrar",
            "com.google.firebase.installations.FirebaseInstallationsRegistrar",
            "com.google.firebase.messaging.FirebaseMessagingRegistrar",
            "com.google.firebase.crashlytics.CrashlyticsRegistrar",
        )
        shadowOf(packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = this@BackendApp.packageName
            name = ComponentDiscoveryService::class.java.name
            applicationInfo = this@BackendApp.applicationInfo
            metaData = Bundle().apply {
                registrars.forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        })
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").setGcmSenderId("1").build())
        }
    }

    companion object {
        val backend: BackendServer by lazy { BackendServer.start(0) }
    }
}
