/*
 * Shows download notifications by putting a local bound service into the foreground.
 * startForeground uses the service at once if it is already bound. Otherwise it stores the latest
 * notification and id and starts a single bind. The connection callback then saves the service and
 * replays the stored request. mIntentFired tells an awaited connection from an unexpected one,
 * which is unbound.
 */
package ru.valvonex.exodownloader

import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import ru.valvonex.logging.L
import ru.valvonex.utils.Assert

/**
 * Управляет сервисом, отвечающим за показ уведомлений о загрузках
 */
class DownloadServiceManager(val mContext: Context) {

    class ExoDownloadService() : Service() {
        /**
         * The binder is created together with the service and hands it out to the manager's
         * connection.
         */
        private var mBinder: LocalBinder? = LocalBinder(this)

        override fun onBind(intent: Intent?): IBinder {
            return mBinder!!
        }

        override fun onDestroy() {
            super.onDestroy()

            // Clearing the binder makes any client still holding it get null from getService
            // instead of a destroyed service.
            mBinder?.clear()
            mBinder = null
        }

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            // START_NOT_STICKY means the system does not recreate the service after killing it, so
            // it lives only through the binding.
            return START_NOT_STICKY
        }

        class LocalBinder(service: ExoDownloadService) : Binder() {
            private var mService: ExoDownloadService? = service

            fun clear() {
                mService = null
            }

            fun getService(): ExoDownloadService? {
                return mService
            }
        }
    }

    // ссылка на сервис приложения для показа уведомлений
    private val mService = AtomicReference<ExoDownloadService?>(null)
    /**
     * True only from the moment a bind request is sent until its connection is handled or the bind
     * fails.
     */
    private val mIntentFired = AtomicBoolean()

    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            L.l4("downl", "service disconnected")
            Assert.fail("we in the same process, so this should not be called")
            val serviceConnection = this
            Assert.safelyRunTask { mContext.unbindService(serviceConnection) }
        }
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            L.l4("downl", "service connected ")
            // если не наш сервис - ничего не делаем
            if (binder !is ExoDownloadService.LocalBinder) {
                return
            }

            // getAndSet(false) consumes the flag, so only the first connection after a bind
            // request is kept.
            if (!mIntentFired.getAndSet(false)) {
                val serviceConnection = this
                // подключения не ждали - отвязываемся от сервиса
                Assert.safelyRunTask { mContext.applicationContext.unbindService(serviceConnection) }
            } else {
                mService.set(binder.getService())
                // Taking the pending request with getAndSet(null) replays it exactly once, and the
                // replay now finds the saved service.
                val notificationAndId = mNotificationAndId.getAndSet(null)
                if (notificationAndId != null) {
                    startForeground(notificationAndId.second, notificationAndId.first)
                }
            }
        }
    }

    /**
     * Holds only the newest request: if ids 1 and then 2 arrive before the connection, only id 2
     * is shown.
     */
    private val mNotificationAndId = AtomicReference<Pair<Notification, Int>?>()

    fun startForeground(id: Int, notification: Notification) {
        val exoDownloadService = mService.get()
        L.l4(id, exoDownloadService)
        if (exoDownloadService != null) {
            // A direct show supersedes any request still queued for the connection.
            mNotificationAndId.set(null)
            L.l4("show notification", id)
            Assert.safelyRunTask { exoDownloadService.startForeground(id, notification) }
        } else {
            mNotificationAndId.set(Pair(notification, id))
            // compareAndSet lets only one caller start binding while an earlier bind is still
            // pending.
            if (mIntentFired.compareAndSet(false, true)) {
                val intent = Intent(mContext, ExoDownloadService::class.java)
                if (!mContext.applicationContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                    // A failed bind resets the flag so the next call can retry, and the
                    // notification stays queued.
                    mIntentFired.set(false)
                }
            }
        }
    }
}
