/*
 * Keeps an in-memory log of the latest 1000 entries for the debug screen and also forwards each
 * entry to Timber. Every logging method goes through the synchronized addItem. It timestamps the
 * entry, appends it, drops the oldest and then notifies the single optional listener. The init
 * block seeds build details the first time the object is touched.
 */
package tv.beltenia.app.debug

import android.util.Log
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentActivity
import timber.log.Timber
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale

object DebugLog {
    /**
     * The four S digits give zero-padded milliseconds, e.g. 0042; this formatter is used only
     * inside the synchronized addItem.
     */
    private val DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSSS", Locale.US)

    /**
     * Capacity 1001 leaves room for the one extra entry that is added before the oldest is
     * dropped.
     */
    val items = ArrayDeque<LogItem>(1001)

    var onLogItemAddedListener: ((LogItem) -> Unit)? = null

    init {
        addItem(Log.INFO, "BUILD_CONFIG", "VERSION_CODE = 11405436")
        addItem(Log.INFO, "BUILD_CONFIG", "VERSION_NAME = 3.32.0")
        addItem(Log.INFO, "BUILD_CONFIG", "PLATFORM = android")
        addItem(Log.INFO, "BUILD_CONFIG", "MARKET_ID = android.tv.beltenia.app-beltenia")
        addItem(Log.INFO, "BUILD_CONFIG", "USE_GOOGLE_SERVICES = true")
    }

    @Synchronized
    private fun addItem(level: Int, tag: String?, message: String) {
        val timestamp = DATE_FORMAT.format(Date())
        val item = LogItem(level, tag, message, timestamp)
        items.addLast(item)
        // Keep only the latest 1000 entries
        if (items.size > 1000) {
            items.removeFirst()
        }
        // Runs on the caller's thread with the lock still held. Entries seeded by init reach no
        // listener, because none can be set yet.
        onLogItemAddedListener?.invoke(item)
    }

    /** One line of the log as it is shown and sent: time, level, tag and message. */
    fun formatItem(item: LogItem): String =
        "${item.timestamp} ${"VDIWEA".getOrElse(item.level - Log.VERBOSE) { '?' }}/${item.tag}: ${item.message}"

    fun i(tag: String, message: String) {
        addItem(Log.INFO, tag, message)

        Timber.tag(tag).i(message)
    }

    fun e(e: Exception?, message: String) {
        // Error entries always use the tag PAY, and the exception's text is appended only when one
        // is given.
        addItem(Log.ERROR, "PAY", "$message ${e ?: ""}")

        Timber.tag("PAY").e(e, message)
    }

    fun w(tag: String, message: String, e: Throwable?) {
        addItem(Log.WARN, tag, "$message ${e ?: ""}")

        Timber.tag(tag).w(e, message)
    }

    fun wtf(message: String) {
        addItem(Log.ASSERT, "PAY", "$message ")

        Timber.tag("PAY").wtf(message)
    }

    fun share(activity: FragmentActivity, text: String?) {
        try {

            val shareCompat = ShareCompat.IntentBuilder(activity).apply {
                setText(text)
                setType("text/plain")
            }


            activity.startActivity(shareCompat.createChooserIntent())

        } catch (e: IOException) {
            Toast.makeText(activity, "Unable to share: ${e.message}", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }
}
