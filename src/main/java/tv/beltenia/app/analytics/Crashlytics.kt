package tv.beltenia.app.analytics

import androidx.fragment.app.Fragment
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Leaves a trail of opened screens in the crash reports, so a report shows where the user was.
 */
object Crashlytics {

    /**
     * Logs the screen's class name with its parameters and keeps it as the current screen.
     * Without a Firebase app (no Firebase configuration) the line goes only to the log.
     */
    fun trackScreen(fragment: Fragment, vararg params: Pair<String, Any?>) {
        val screen = fragment.javaClass.simpleName
        val message = if (params.isEmpty()) "screen: $screen" else "screen: $screen ${params.joinToString { "${it.first}=${it.second}" }}"
        val context = fragment.context
        if (context != null && FirebaseApp.getApps(context).isNotEmpty()) {
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("screen", screen)
                log(message)
            }
        } else {
            Timber.d(message)
        }
    }

    /**
     * Leaves one line about the given source in the crash reports' log.
     */
    fun track(source: Any, message: String) {
        val line = "${source.javaClass.simpleName}: $message"
        val context = (source as? android.view.View)?.context ?: source as? android.content.Context
        if (context != null && FirebaseApp.getApps(context).isNotEmpty()) {
            FirebaseCrashlytics.getInstance().log(line)
        } else {
            Timber.d(line)
        }
    }
}
