package tv.beltenia.app.base.utils

import android.content.Context
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.ApiContract

/**
 * Keeps the difference between the device clock and the server clock, so that "now" and "today"
 * follow the server even when the device clock is wrong.
 */
object TimeSynchronizer {

    /**
     * Device time minus server time, in seconds; 0 until the server has answered.
     */
    @Volatile
    var diff: Int = 0
        private set

    /**
     * Asks the server for its time once; on failure the device clock stays in use.
     */
    fun init(context: Context, api: ApiContract, scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            try {
                sync(api)
            } catch (e: Exception) {
                Timber.w(e, "Unable to synchronize time")
            }
        }
    }

    /**
     * Takes the server's timestamp and stores the difference to the device clock at the moment
     * the answer arrived.
     */
    suspend fun sync(api: ApiContract) {
        val serverTimestamp = api.timestamp().timestamp
        diff = (System.currentTimeMillis() / 1000).toInt() - serverTimestamp
    }

    /**
     * Current server time in seconds.
     */
    fun timestamp(): Int = (System.currentTimeMillis() / 1000).toInt() - diff

    fun calendar(): GregorianCalendar = GregorianCalendar().apply { timeInMillis = timestamp() * 1000L }

    /**
     * The server's current day as "yyyy-MM-dd".
     */
    fun today(): String = DateTime.toApiDate(calendar())
}
