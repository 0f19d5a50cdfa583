/*
 * Stores reminders for broadcasts and telecasts through the DAO and mirrors them in an in-memory
 * map keyed by content id, so synchronous lookups need no database access. The init block fills
 * that map on appScope. Every add or remove follows the same order: write the DAO, update the
 * cache, cancel unique work named by the content id, schedule or cancel the alarm, then notify
 * listeners on the main thread. A removal passes null as the type. rescheduleActiveReminders walks
 * the DAO rows again after the fact, dropping past reminders and re-arming future ones.
 */
package tv.beltenia.app.reminders

import android.content.Context
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.reminders.db.ReminderEntity
import tv.beltenia.app.reminders.db.RemindersDao

class RemindersRepository(
    context: Context,
    val remindersDao: RemindersDao,
    appScope: CoroutineScope,
    private val alarmScheduler: ReminderAlarmScheduler
) {

    /**
     * Уведомление о изменении напоминаний (+ и -).
     * При удалении тип передаётся как null.
     */
    private val listeners: ArrayList<(id: String, type: ReminderTypes?) -> Unit> = arrayListOf()

    /** Для быстрого доступа. */
    private val cache = hashMapOf<String, ReminderEntity>()

    /**
     * Turns true once the initial load attempt ends, whether it succeeded or failed, so true does
     * not guarantee the cache holds every row.
     */
    private val _cacheReady = MutableStateFlow(false)
    val cacheReady = _cacheReady.asStateFlow()

    private val workManager: WorkManager by lazy {
        WorkManager.getInstance(context)
    }

    init {
        appScope.launch {
            try {
                remindersDao.getAll().forEach { entity ->
                    cache[entity.contentId] = entity
                }
            } catch (e: Exception) {
                Timber.w(e, "get reminders failed")
            } finally {
                // Set in finally so callers of waitUntilReady are not suspended forever when
                // getAll throws.
                _cacheReady.value = true
            }
        }
    }

    private fun notifyListeners(id: String, type: ReminderTypes?) {
        // Iterates over a copy, so a listener that adds or removes listeners during its callback
        // does not modify the list being walked.
        listeners.toList().forEach { it(id, type) }
    }

    /** Из кеша. */
    fun getTypeFromCache(contentId: String): ReminderTypes? {
        // Converts the stored ordinal back to the enum. An ordinal outside entries gives null, the
        // same result as having no reminder.
        return cache[contentId]?.let { ReminderTypes.entries.getOrNull(it.typeOrdinal) }
    }

    /** Из кеша, только для id, у которых есть напоминание. */
    fun getTypesFromCache(contentIds: List<String>): Map<String, ReminderTypes> {
        // Ids with no cached reminder or an unknown ordinal are dropped, and repeated ids collapse
        // into one map key.
        return contentIds.mapNotNull { id -> getTypeFromCache(id)?.let { id to it } }.toMap()
    }

    suspend fun addBroadcastReminder(
        /** Id трансляции */
        broadcastId: String,
        /** Название трансляции */
        broadcastTitle: String,
        /** Начало трансляции в секундах */
        startSeconds: Int,
        type: ReminderTypes
    ) {
        val entity = ReminderEntity(
            contentId = broadcastId,
            contentName = broadcastTitle,
            typeOrdinal = type.ordinal,
            contentStartSeconds = startSeconds,
            deeplink = "https://streaming.example/deeplink/sport?broadcast=$broadcastId"
        )

        remindersDao.add(entity)
        cache[broadcastId] = entity

        // Cancels any unique work enqueued under this content id, so the alarm scheduled next is
        // the only pending trigger started here.
        workManager.cancelUniqueWork(broadcastId)

        alarmScheduler.schedule(entity)

        // Listener callbacks always run on Main, so they may touch UI state.
        withContext(Dispatchers.Main) {
            notifyListeners(broadcastId, type)
        }
    }

    fun addListener(callback: (id: String, type: ReminderTypes?) -> Unit) {
        listeners.add(callback)
    }

    suspend fun addTelecastReminder(
        /** Id канала для диплинка. */
        channelId: String,
        /** Id трансляции */
        telecastId: String,
        /** Название */
        telecastTitle: String,
        /** Начало трансляции в секундах */
        startSeconds: Int,
        type: ReminderTypes
    ) {
        val entity = ReminderEntity(
            contentId = telecastId,
            contentName = telecastTitle,
            typeOrdinal = type.ordinal,
            contentStartSeconds = startSeconds,
            deeplink = "https://streaming.example/deeplink/tv?channel=$channelId"
        )

        remindersDao.add(entity)
        cache[telecastId] = entity

        workManager.cancelUniqueWork(telecastId)

        alarmScheduler.schedule(entity)

        withContext(Dispatchers.Main) {
            notifyListeners(telecastId, type)
        }
    }

    suspend fun remove(id: String) {
        remindersDao.remove(id)
        // The cache is updated only after the DAO call returns. If that call throws, the cache
        // keeps the entry.
        cache -= id

        alarmScheduler.cancel(id)

        workManager.cancelUniqueWork(id)

        withContext(Dispatchers.Main) {
            notifyListeners(id, null)
        }
    }

    fun removeListener(callback: (id: String, type: ReminderTypes?) -> Unit) {
        listeners -= callback
    }

    suspend fun rescheduleActiveReminders() {
        /** На всякий случай если напоминание еще не удалено. */
        remindersDao.getAll().forEach { entity ->
            if (entity.contentStartSeconds != null) {
                // Current epoch seconds minus TimeSynchronizer.diff. For example, now 1000 and
                // diff 20 give 980, so any start at 980 or earlier counts as passed.
                val nowPlusDiff =
                    ((System.currentTimeMillis() / 1000).toInt()) - TimeSynchronizer.diff
                if (entity.contentStartSeconds <= nowPlusDiff) {
                    // remove also cancels the alarm and work and notifies listeners with a null
                    // type.
                    remove(entity.contentId)
                } else {
                    alarmScheduler.schedule(entity)
                }
            }
        }
    }

    /** Ждёт, пока кеш будет загружен. */
    suspend fun waitUntilReady() {
        // Returns at once if the load already finished; otherwise suspends until init's finally
        // sets the flag.
        cacheReady.first { it == true }
    }
}
