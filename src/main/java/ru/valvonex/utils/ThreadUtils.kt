/*
 * Moves work between the Android main thread, cached and single-thread executors and a lazily
 * started HandlerThread, and runs callables or runnables on the worker pool while the caller
 * blocks until a deadline. When sIsMocked is true, every entry point runs the task inline on the
 * calling thread, and the accessors return the mock handler, executor or looper instead. The
 * deadline helpers wrap each outcome in a Result and report timeouts, interruptions and task
 * exceptions as failures instead of throwing. continueSafeLoop re-enters the current thread's
 * Looper after an uncaught throwable, and per-thread counters limit how often it may repeat. The
 * shared state is the volatile sWorkerHandler, created once on the slow single executor, and the
 * ThreadLocal failure counters.
 */
package ru.valvonex.utils

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.MessageQueue
import android.util.Log
import androidx.core.util.Consumer
import java.lang.System.currentTimeMillis
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.tools.NamedThreadFactory

@Suppress("unused")
object ThreadUtils {
    /**
     * continueSafeLoop calls this on a Compose failure and then returns. The default does nothing,
     * so nothing is restarted unless another value is assigned.
     */
    private var appRestarter: () -> Unit = {}
    /**
     * A Kotlin nested object is initialized on first access, so the looper, handler, pools and
     * HandlerThread are all created when any one of them is first used, not when ThreadUtils
     * loads.
     */
    private object InnerConstants {
        val MAIN_LOOPER: Looper = Looper.getMainLooper()

        /**
         * On API 28 and above, createAsync gives a handler whose messages are asynchronous, so
         * sync barriers do not hold them back. Older versions fall back to a plain handler.
         */
        val MAIN_THREAD_HANDLER: Handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(MAIN_LOOPER)
        } else {
            Handler(MAIN_LOOPER)
        }

        private val AVAILABLE_PROCESSORS: Int = Runtime.getRuntime().availableProcessors()
        /**
         * A cached pool adds threads without a limit and reclaims idle ones. The deadline helpers
         * and runOnWorker use it.
         */
        val UNBOUND_WORKER_POOL: ExecutorService =
            Executors.newCachedThreadPool(NamedThreadFactory("worker_pool"))
        val SLOW_UNBOUND_WORKER_POOL: ExecutorService =
            Executors.newCachedThreadPool(NamedThreadFactory("slow_worker_pool").slow())
        /**
         * Tasks here run one at a time in submission order. postOnSlowWorkerDelayed also uses it
         * to serialize creation of sWorkerHandler.
         */
        val SLOW_SINGLE_EXECUTOR: ExecutorService =
            Executors.newSingleThreadExecutor(NamedThreadFactory("slow_worker_single").slow())
        private val SINGLE_EXECUTOR: ExecutorService =
            Executors.newSingleThreadExecutor(NamedThreadFactory("worker_single"))
        /**
         * Passes 3 as the thread priority. The thread is not started here; the first
         * postOnSlowWorkerDelayed starts it.
         */
        val WORKER_THREAD: HandlerThread = HandlerThread("worker_handler_thread", 3)
    }

    /**
     * Volatile so a handler written on the slow executor's thread is visible to the null check
     * that other threads run in postOnSlowWorkerDelayed.
     */
    @Volatile
    private var sWorkerHandler: Handler? = null

    /**
     * While this is true, the mock fields below must be set, because the getters dereference them
     * with !! and throw otherwise.
     */
    private var sIsMocked = false
    private var mMockExecutorService: ExecutorService? = null
    private var mMockLooper: Looper? = null
    private var sMockHandler: Handler? = null

    @JvmStatic
    val mainThreadHandler: Handler
        get() {
            return if (sIsMocked) {
                sMockHandler!!
            } else {
                InnerConstants.MAIN_THREAD_HANDLER
            }
        }

    @JvmStatic
    val unboundWorkerPool: ExecutorService
        get() {
            return if (sIsMocked) {
                mMockExecutorService!!
            } else {
                InnerConstants.UNBOUND_WORKER_POOL
            }
        }

    @JvmStatic
    val slowUnboundWorkerPool: ExecutorService
        get() {
            return if (sIsMocked) {
                mMockExecutorService!!
            } else {
                InnerConstants.SLOW_UNBOUND_WORKER_POOL
            }
        }

    /**
     * Returns at once; a pool thread waits on the latch. The Exception is created on the caller's
     * thread so the stack passed to onError points at the caller. For example, with timeout 500
     * and a latch that is never counted down, await returns false after about 500 ms, total is 500
     * and onError(500, exception) runs. If the waiting thread is interrupted, timedOut stays false
     * and nothing is reported.
     */
    @JvmStatic
    fun checkSuccessInTime(
        success: CountDownLatch,
        timeout: Long,
        commandTimeoutHandler: CommandTimeoutHandler
    ) {
        val exception = Exception()
        runOnWorker {
            val start = currentTimeMillis()
            var timedOut = false
            try {
                timedOut = !success.await(timeout, TimeUnit.MILLISECONDS)
            } catch (ignored: InterruptedException) {
                ignored.printStackTrace()
            }
            val end = currentTimeMillis()
            val total = end - start
            if (timedOut && total >= timeout) {
                commandTimeoutHandler.onError(total, exception)
            }
        }
    }

    /**
     * A Compose-runtime throwable with the develop flag set goes to appRestarter and returns.
     * Otherwise, failures less than 500 ms after the previous one on the same thread raise a
     * counter, and a gap of 500 ms or more resets it. For example, the 101st failure in a rapid
     * series gives failCount 101, so the counter resets and the method returns without re-entering
     * the loop.
     */
    @JvmStatic
    fun continueSafeLoop(e: Throwable?) {
        if (e != null) {
            // Ошибка пришла из Compose, если в стеке есть его классы
            val isComposeException = e.stackTrace.any { it.className.contains("androidx.compose.runtime") }
            if (isComposeException && GeneralConstants.DevelopOptions.sRestartAppOnComposeError) {
                android.util.Log.e("ivi", "continueSafeLoop. Compose exception", e);
                appRestarter();
                return;
            }
        }
        val now = System.currentTimeMillis()
        // A ThreadLocal returns null on a thread that never set it, so the first failure compares
        // against 0.
        val lastFailTs = LAST_FAIL_TS.get() ?: 0L
        if (now - lastFailTs < 500) {
            val failCount = (FAIL_COUNT.get() ?: 0L) + 1
            FAIL_COUNT.set(failCount)
            if (failCount > 100) {
                FAIL_COUNT.set(0L)
                android.util.Log.e("ivi", "continueSafeLoop. Too many failures", e);
                return
            }
        } else {
            FAIL_COUNT.set(0L)
        }
        LAST_FAIL_TS.set(now)
        var throwable = e
        // Failures thrown by Looper.loop() inside this while loop repeat here directly and do not
        // pass through the rate limit above.
        while (true) {
            Assert.fail(throwable)
            // То что ниже - это некоторые кишки, что не позволяют зациклиться
            try {
                // A thread with no Looper has no queue to resume, so the method returns.
                val looper = Looper.myLooper() ?: return
                // Убираем все отложенные задачи, которые могли привести к цикличности
                Handler(looper).removeCallbacksAndMessages(null)
                // Reads the queue's private fields by reflection. A null result from any read does
                // not cause a return; only a zero native pointer or a true quitting flag stops the
                // loop.
                val queue = ReflectUtils.readField(looper, "mQueue") as MessageQueue?
                val ptr = ReflectUtils.readField(queue, "mPtr") as Long?
                val quitting = ReflectUtils.readField(queue, "mQuitting") as Boolean?
                // Если Looper закрыт -> дальше не можем ничего сделать
                if (ptr != null && ptr == 0L || quitting != null && quitting) {
                    return
                }
                // Blocks and dispatches this thread's messages again. If it throws, the throwable
                // becomes the next one reported.
                Looper.loop()
            } catch (t: Throwable) {
                throwable = t
            }
        }
    }

    /**
     * Returns null both when the task fails and when it returns null, so only the consumer tells
     * them apart.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> tryRunWithDeadline(
        callable: Callable<T>,
        exceptionConsumer: Consumer<Throwable>? = null
    ): T? {
        val result = tryRunWithDeadlineEx(callable)
        val exception = result.exceptionOrNull()
        if (exception != null && exceptionConsumer != null) {
            exceptionConsumer.accept(exception)
        }
        return result.getOrNull()
    }

    @JvmStatic
    @JvmSynthetic
    fun <T> tryRunWithDeadlineEx(callable: Callable<T>): Result<T> {
        if (sIsMocked) {
            return kotlin.runCatching {
                callable.call()
            }
        }
        // The default deadline is 4000 ms on the main thread and 15000 ms elsewhere.
        return tryRunWithDeadlineEx(callable, if (isOnMainThread) 4000L else 15000L)
    }

    @Suppress(
        "RedundantExplicitType",
        "UnnecessaryVariable",
        "PrivatePropertyName",
        "LocalVariableName"
    )
    @JvmStatic
    @JvmSynthetic
    fun <T> tryRunWithDeadlineEx(callable: Callable<T>, maxTimeoutMs: Long): Result<T> {
        if (sIsMocked) {
            return kotlin.runCatching {
                callable.call()
            }
        }
        // Thread.interrupted() clears the flag; the task then runs on this thread, since a
        // blocking future get on an interrupted thread would throw InterruptedException at once.
        if (Thread.interrupted()) {
            return runBlockingWithAssert(callable)
        }
        val TRACE = getStackTraceIfEnabled()
        // Exceptions from the callable become Result.failure inside the task, so the get below
        // throws only on timeout, interruption or cancellation. The future is not cancelled on
        // timeout, so the task keeps running on the pool.
        val future = InnerConstants.UNBOUND_WORKER_POOL.submit(Callable {
            try {
                return@Callable Result.success(callable.call())
            } catch (t: Throwable) {
                return@Callable Result.failure(handleExceptionWithAssert(TRACE, t))
            }
        })
        val startTime = currentTimeMillis()
        return try {
            // Kotlin's index operator here calls Future.get(timeout, unit).
            future[maxTimeoutMs, TimeUnit.MILLISECONDS]
        } catch (t: Throwable) {
            var throwable: Throwable = t
            val DUR = currentTimeMillis() - startTime
            val name = Thread.currentThread().name
            // Threads named with the "Rx" prefix skip the report and stack print. On other
            // threads, a failure under 4000 ms is wrapped with an interruption message. For
            // example, an interrupt after 120 ms of a 15000 ms deadline is wrapped, while a
            // main-thread timeout at 4000 ms is returned as is.
            if (name == null || !name.startsWith("Rx")) {
                if (DUR < 4000) {
                    val MESSAGE = "Thread was interrupted after " + DUR + " milliseconds. Waiting time hasn't passed yet. Please don't interrupt threads, this leads to bugs. Interrupted thread name: " + Thread.currentThread().name
                    val assertThrowable = Exception(MESSAGE, throwable)
                    Assert.fail(MESSAGE)
                    throwable = assertThrowable
                }
                t.printStackTrace()
            }
            Result.failure(throwable)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun tryRunWithDeadline(
        runnable: Runnable,
        exceptionConsumer: Consumer<Throwable>? = null
    ) {
        val result = tryRunWithDeadlineEx(runnable)
        val exception = result.exceptionOrNull()
        if (exception != null && exceptionConsumer != null) {
            exceptionConsumer.accept(exception)
        }
    }

    @JvmStatic
    @JvmSynthetic
    fun tryRunWithDeadlineEx(runnable: Runnable): Result<Unit> {
        if (sIsMocked) {
            runnable.run()
            return Result.success(Unit)
        }
        return tryRunWithDeadlineEx(runnable, if (isOnMainThread) 4000L else 15000L)
    }

    @JvmStatic
    @JvmSynthetic
    @Suppress("PrivatePropertyName")
    fun tryRunWithDeadlineEx(runnable: Runnable, maxTimeoutMs: Long): Result<Unit> {
        if (sIsMocked) {
            runnable.run()
            return Result.success(Unit)
        }
        if (Thread.interrupted()) {
            return runBlockingWithAssert(runnable)
        }
        val TRACE = getStackTraceIfEnabled()
        val future: Future<Result<Unit>> = InnerConstants.UNBOUND_WORKER_POOL.submit(Callable {
            try {
                runnable.run()
                return@Callable Result.success(Unit)
            } catch (t: Throwable) {
                return@Callable Result.failure(handleExceptionWithAssert(TRACE, t))
            }
        })
        return try {
            future[maxTimeoutMs, TimeUnit.MILLISECONDS]
        } catch (e: Throwable) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    @Suppress("PrivatePropertyName")
    @JvmStatic
    @JvmSynthetic
    fun <T> runBlocking(callable: Callable<T>, executor: ExecutorService): T? {
        if (sIsMocked) {
            return runCatching { callable.call() }.getOrNull()
        }
        if (Thread.interrupted()) {
            return runBlockingWithAssert(callable).getOrNull()
        }
        val TRACE = getStackTraceIfEnabled()
        val future = executor.submit<T?> {
            try {
                return@submit callable.call()
            } catch (t: Throwable) {
                handleExceptionWithAssert(TRACE, t)
                return@submit null
            }
        }
        var result: T? = null
        try {
            result = future.get()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Passes the throwable to Assert.nonFatal and returns it unchanged so the caller can place it
     * in Result.failure. The stack trace argument is not read.
     */
    private fun handleExceptionWithAssert(
        @Suppress("UNUSED_PARAMETER") stackTrace: Array<StackTraceElement>?, t: Throwable
    ): Throwable {
        Assert.nonFatal(t)
        return t
    }

    @Suppress("PrivatePropertyName", "unused")
    private fun <T> runBlockingWithAssert(callable: Callable<T>): Result<T> {
        val startTime = currentTimeMillis()
        val taskResult = Assert.safeEx(callable)
        val now = currentTimeMillis()
        val ELAPSED = now - startTime
        Log.d(
            "ivi", "This Thread was interrupted. " +
                    "Please don't interrupt threads, this leads to bugs." +
                    Thread.currentThread().name +
                    " task took " + ELAPSED + " ms"
        )
        return taskResult.first?.let { value -> Result.success(value) }
            ?: taskResult.second?.let { throwable ->
                Result.failure(throwable)
            } ?: Result.failure(Exception("The \"Assert.safeEx\" returned the result: Pair<T?, Throwable?> (null, null)"))
    }

    @Suppress("PrivatePropertyName", "unused")
    private fun runBlockingWithAssert(runnable: Runnable): Result<Unit> {
        val startTime = currentTimeMillis()
        val taskResult = Assert.safelyRunTaskEx(runnable)
        val now = currentTimeMillis()
        val ELAPSED = now - startTime
        Assert.fail(
            "This Thread was interrupted. " +
                    "Please don't interrupt threads, this leads to bugs." +
                    Thread.currentThread().name +
                    " task took " + ELAPSED + " ms"
        )
        return if (taskResult.first) {
            Result.success(Unit)
        } else {
            val t = taskResult.second
                ?: Exception("The \"Assert.safelyRunTaskEx\" returned the result: Pair<Boolean, Throwable?> (false, null)")
            Result.failure(t)
        }
    }

    @Suppress("RedundantIf")
    @JvmStatic
    val isOnMainThread: Boolean
        get() {
            return if (sIsMocked) {
                false
            } else {
                // Threads without a Looper get null here, so they count as not main.
                InnerConstants.MAIN_LOOPER == Looper.myLooper()
            }
        }

    @JvmStatic
    fun postOnUiThread(action: Runnable) {
        if (sIsMocked) {
            action.run()
        } else {
            val handler = InnerConstants.MAIN_THREAD_HANDLER
            handler.post(Assert.SafePreserveTraceRunnable(action))
        }
    }

    @JvmStatic
    fun runOnUiThread(action: Runnable) {
        if (sIsMocked) {
            action.run()
            return
        }
        if (isOnMainThread) {
            Assert.safelyRunTask(action)
        } else {
            val mainThreadHandler = InnerConstants.MAIN_THREAD_HANDLER
            mainThreadHandler.post(
                Assert.SafePreserveTraceRunnable(
                    action
                )
            )
        }
    }

    @JvmStatic
    @JvmOverloads
    fun runOnWorker(preserveTrace: Boolean = true, action: Runnable) {
        if (sIsMocked) {
            action.run()
            return
        }
        val workerPool: ExecutorService = InnerConstants.UNBOUND_WORKER_POOL
        postOnWorker(action, workerPool, preserveTrace)
    }

    private fun postOnWorker(
        action: Runnable, workerPool: ExecutorService,
        preserveTrace: Boolean
    ) {
        // Submitting to a shut-down executor would throw RejectedExecutionException; this branch
        // prints an Error instead. Without the wrapper, a throw from the action is kept in the
        // discarded Future and not reported.
        if (!workerPool.isShutdown) {
            if (preserveTrace) {
                workerPool.submit(Assert.SafePreserveTraceRunnable(action))
            } else {
                workerPool.submit(action)
            }
        } else {
            Error("Worker already shutdown").printStackTrace()
        }
    }

    @JvmStatic
    fun runOnSingleSlowWorker(runnable: Runnable) {
        if (sIsMocked) {
            runnable.run()
            return
        }
        postOnWorker(
            runnable, InnerConstants.SLOW_SINGLE_EXECUTOR,
            false
        )
    }

    @JvmStatic
    fun postOnSlowWorkerDelayed(delay: Long, runnable: Runnable) {
        if (sIsMocked) {
            runnable.run()
            return
        }
        if (sWorkerHandler == null) {
            val ERROR = Error()
            InnerConstants.SLOW_SINGLE_EXECUTOR.submit {
                if (sWorkerHandler == null) {
                    // The lock and the isAlive check keep start from running twice, which would
                    // throw IllegalThreadStateException. HandlerThread.getLooper blocks until the
                    // looper is prepared.
                    synchronized(InnerConstants.WORKER_THREAD) {
                        if (!InnerConstants.WORKER_THREAD.isAlive) {
                            InnerConstants.WORKER_THREAD.start()
                        }
                        if (sWorkerHandler == null) {
                            sWorkerHandler = Handler(InnerConstants.WORKER_THREAD.looper)
                        }
                    }
                }
                sWorkerHandler!!.postDelayed({
                    Assert.safelyRunPreserveStackTrace(
                        runnable,
                        ERROR
                    )
                }, delay)
            }
        } else {
            sWorkerHandler!!.postDelayed(Assert.SafePreserveTraceRunnable(runnable), delay)
        }
    }

    @JvmStatic
    fun getMainLooper(): Looper {
        return if (sIsMocked) {
            mMockLooper!!
        } else {
            InnerConstants.MAIN_LOOPER
        }
    }

    @JvmStatic
    fun assertNotMainThread() {
    }

    private fun getStackTraceIfEnabled(): Array<StackTraceElement>? {
        return null
    }

    /**
     * Each thread keeps its own count and timestamp, so continueSafeLoop limits failures
     * separately for every looper thread.
     */
    private val FAIL_COUNT = ThreadLocal<Long>()
    private val LAST_FAIL_TS = ThreadLocal<Long>()
}
