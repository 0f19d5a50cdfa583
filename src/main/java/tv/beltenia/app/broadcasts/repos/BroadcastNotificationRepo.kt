/*
 * Keeps each broadcast subscription in step in three places: a Room row, a one-time WorkManager
 * job named by the broadcast id that runs BroadcastNotificationWorker, and an in-memory id set.
 * add and remove update all three in that order. They then tell the registered listeners on the
 * main thread whether the id is now subscribed. The id set is loaded from the database on first
 * use and is kept current only by this instance's add and remove.
 */
package tv.beltenia.app.broadcasts.repos

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.beltenia.app.AppDatabase
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationContract
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationDao
import tv.beltenia.app.broadcasts.models.BroadcastNotification
import tv.beltenia.app.broadcasts.presenters.BroadcastNotificationPresenter
import tv.beltenia.app.broadcasts.services.BroadcastNotificationWorker

class BroadcastNotificationRepo(
    context: Context,
    database: AppDatabase
) : BroadcastNotificationContract.Repo {
    private val workManager = WorkManager.getInstance(context)

    private val notificationDao: BroadcastNotificationDao = database.broadcastNotificationDao()

    /**
     * Null until the first call to getScheduledNotificationIds, after which it serves as the cache
     * of subscribed ids.
     */
    private var scheduledNotificationIds: HashSet<String>? = null

    /**
     * The delay from getRemainingTime is used as seconds, and the worker receives the id as
     * BROADCAST_ID_EXTRA.
     */
    private fun createScheduledWork(id: String, startsAt: Int) {
        val delay = BroadcastNotificationPresenter.getRemainingTime(startsAt)

        val workRequest = OneTimeWorkRequest.Builder(BroadcastNotificationWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("BROADCAST_ID_EXTRA", id)
                    .build()
            )
            .setInitialDelay(delay.toLong(), TimeUnit.SECONDS)
            .build()

        // REPLACE drops any pending job with the same id, so each broadcast has at most one.
        workManager.enqueueUniqueWork(id, ExistingWorkPolicy.REPLACE, workRequest)
    }

    private fun cancelScheduledJob(id: String) {
        workManager.cancelUniqueWork(id)
    }

    override suspend fun add(id: String, name: String, startsAt: Int) {
        notificationDao.add(BroadcastNotification(broadcastId = id, name = name))
        createScheduledWork(id, startsAt)
        getScheduledNotificationIds().add(id)

        // Callbacks get true after an add and false after a remove.
        withContext(Dispatchers.Main) {
            listeners.forEach {
                it.invoke(id, true)
            }
        }
    }

    override suspend fun remove(id: String) {
        notificationDao.remove(id)
        cancelScheduledJob(id)
        getScheduledNotificationIds().remove(id)

        withContext(Dispatchers.Main) {
            listeners.forEach {
                it.invoke(id, false)
            }
        }
    }

    override suspend fun contains(id: String): Boolean {
        return getScheduledNotificationIds().contains(id)
    }

    override suspend fun get(id: String): BroadcastNotification {
        return notificationDao.get(id)
    }

    override suspend fun getScheduledNotificationIds(): HashSet<String> {
        if (scheduledNotificationIds == null) {
            scheduledNotificationIds =
                notificationDao.getAll().map { it.broadcastId }.toHashSet()
        }
        return scheduledNotificationIds as HashSet<String>
    }

    /**
     * Removal matches listeners by equality, so the same lambda instance given to addListener must
     * be passed back.
     */
    private val listeners: ArrayList<(String, Boolean) -> (Unit)> = ArrayList()

    override fun addListener(listener: (String, Boolean) -> Unit) {
        listeners.add(listener)
    }

    override fun removeListener(listener: (String, Boolean) -> Unit) {
        listeners.remove(listener)
    }
}
