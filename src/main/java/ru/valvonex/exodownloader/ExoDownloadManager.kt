/*
 * Keeps download settings: the listener, the logger, the retry count and, after initialize, the
 * secret key, cache provider and OkHttp provider. initialize also starts a handler thread and
 * derives a dedicated HTTP client. It must run once before the handler or client are used.
 * Starting the same handler thread a second time throws.
 */
package ru.valvonex.exodownloader

import android.os.Handler
import android.os.HandlerThread
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.tools.NamedThreadFactory
import ru.valvonex.tools.OkHttpHolder

/**
 * Класс, отвечающий за управление загрузками
 */
class ExoDownloadManager() {

    /**
     * Загрузчик файлов
     */
    private var mClient: OkHttpClient? = null
    private var mExoLogger: ExoLogger? = null

    /**
     * Провайдер кеша
     */
    @Volatile
    private var mCacheProvider: VideoCacheProvider? = null
    private var mOkHttpProvider: OkHttpHolder.OkHttpProvider? = null
    // отложенные задачи
    private var mPendingTaskQueue: LinkedList<Any> = LinkedList()

    private var mPendingTaskTraces: MutableMap<String, Error> = LinkedHashMap()
    private var mDebugTraceBeforeQueue: Error = Error()
    private var mListener: ExoDownloadListener? = null
    /**
     * Stays at 5 unless setMaxRetryCount is called.
     */
    private var mMaxRetryCount = 5
    private var mHandler: android.os.Handler? = null
    private val mHandlerThread =
        NamedThreadFactory("download_manager_handler_thread").newHandlerThread()
    private var mSecretKey: ByteArray? = null
    private val mAllTasksManagers = HashMap<String?, Any?>()

    fun setMaxRetryCount(maxRetryCount: Int) {
        mMaxRetryCount = maxRetryCount
    }

    fun setListener(listener: ExoDownloadListener) {
        mListener = listener
    }

    fun setLogger(exoLogger: ExoLogger) {
        mExoLogger = exoLogger
    }

    fun initialize(
        secretKey: ByteArray,
        cacheProvider: VideoCacheProvider,
        okHttpProvider: OkHttpHolder.OkHttpProvider
    ) {
        mSecretKey = secretKey
        // The thread is started first so that getLooper waits for its looper instead of returning
        // null.
        mHandlerThread.start()
        mHandler = android.os.Handler(mHandlerThread.getLooper())
        mCacheProvider = cacheProvider
        mOkHttpProvider = okHttpProvider
        // newBuilder derives a separate client, so the 8000 ms connect and read timeouts apply
        // only here and the provided client is unchanged.
        mClient =
            okHttpProvider.provide().newBuilder()
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .followSslRedirects(true)
                .build()
    }

    private val mPendingTaskStarter = object : Runnable {
        override fun run() {
        }
    }
}
