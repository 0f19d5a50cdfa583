package ru.valvonex.logging;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The kit's log: messages are the given parts joined, at levels l1 (least) to l8; d, e and ee go
 * to debug and error. Throwables among the parts are logged with their stack.
 */
public final class L {

    private static final String TAG = "valvonex";

    /**
     * Whether detailed request logging is on.
     */
    public static volatile boolean isLoging = false;

    private static final ExecutorService LOG_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        final Thread thread = new Thread(r, "valvonex-log");
        thread.setDaemon(true);
        return thread;
    });

    private L() {
    }

    private static String join(Object... parts) {
        if (parts == null) return "null";
        final StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof Throwable) continue;
            builder.append(part);
        }
        return builder.toString();
    }

    private static Throwable throwableOf(Object... parts) {
        if (parts != null) {
            for (Object part : parts) {
                if (part instanceof Throwable) return (Throwable) part;
            }
        }
        return null;
    }

    private static void log(int priority, String tag, Object... parts) {
        final Throwable throwable = throwableOf(parts);
        final String message = join(parts);
        Log.println(priority, tag, throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
    }

    public static void l1(Object... parts) {
        log(Log.VERBOSE, TAG, parts);
    }

    public static void l2(Object... parts) {
        log(Log.VERBOSE, TAG, parts);
    }

    public static void l3(Object... parts) {
        log(Log.DEBUG, TAG, parts);
    }

    public static void l4(Object... parts) {
        log(Log.DEBUG, TAG, parts);
    }

    public static void l5(Object... parts) {
        log(Log.DEBUG, TAG, parts);
    }

    public static void l6(Object... parts) {
        log(Log.INFO, TAG, parts);
    }

    public static void l7(Object... parts) {
        log(Log.INFO, TAG, parts);
    }

    public static void l8(Object... parts) {
        log(Log.INFO, TAG, parts);
    }

    public static void d(Object... parts) {
        log(Log.DEBUG, TAG, parts);
    }

    public static void dTag(String tag, Object... parts) {
        log(Log.DEBUG, tag, parts);
    }

    /**
     * Debug line under tag; the level is kept for the caller's grouping only.
     */
    public static void dTag(int level, String tag, Object... parts) {
        log(Log.DEBUG, tag, parts);
    }

    public static void e(Object... parts) {
        log(Log.ERROR, TAG, parts);
    }

    public static void eTag(String tag, Object... parts) {
        log(Log.ERROR, tag, parts);
    }

    public static void ee(Object... parts) {
        log(Log.ERROR, TAG, parts);
    }

    /**
     * Runs a logging task off the caller's thread, in order.
     */
    public static void scheduleLog(Runnable task) {
        LOG_EXECUTOR.execute(task);
    }

    /**
     * There is no crash reporter here; the note goes to the log.
     */
    public static void writeLogcatToFabric() {
        log(Log.INFO, TAG, "logcat snapshot requested");
    }
}
