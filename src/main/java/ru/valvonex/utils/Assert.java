package ru.valvonex.utils;

import androidx.core.util.Pair;

import java.util.Objects;
import java.util.concurrent.Callable;

import ru.valvonex.logging.L;

/**
 * Checks that report a broken expectation and let the app go on: a failed check is logged with
 * its stack and never thrown. The safe runners catch what a task throws and report it.
 */
public final class Assert {

    private Assert() {
    }

    private static void report(String message, Throwable cause) {
        L.e("Assertion failed: ", message, cause != null ? cause : new Throwable(message));
    }

    public static void fail() {
        report("fail", null);
    }

    public static void fail(String message) {
        report(message, null);
    }

    public static void fail(Throwable throwable) {
        report(String.valueOf(throwable), throwable);
    }

    public static void fail(String message, Throwable throwable) {
        report(message, throwable);
    }

    public static void nonFatal(String message) {
        report("non fatal: " + message, null);
    }

    public static void nonFatal(Throwable throwable) {
        report("non fatal: " + throwable, throwable);
    }

    /**
     * The app is not restarted from here: the hang is reported like any failed check.
     */
    public static void restartApp(Throwable throwable) {
        report("restart requested: " + throwable, throwable);
    }

    public static void assertTrue(boolean condition) {
        if (!condition) report("expected true", null);
    }

    public static void assertTrue(String message, boolean condition) {
        if (!condition) report(message, null);
    }

    public static void assertFalse(boolean condition) {
        if (condition) report("expected false", null);
    }

    public static void assertFalse(String message, boolean condition) {
        if (condition) report(message, null);
    }

    public static void assertNotNull(Object value) {
        if (value == null) report("expected not null", null);
    }

    public static void assertNotNull(String message, Object value) {
        if (value == null) report(message, null);
    }

    public static void assertNull(Object value) {
        if (value != null) report("expected null: " + value, null);
    }

    public static void assertEquals(Object expected, Object actual) {
        if (!Objects.equals(expected, actual)) report("expected " + expected + " but was " + actual, null);
    }

    public static void assertEquals(String message, Object expected, Object actual) {
        if (!Objects.equals(expected, actual)) report(message + ": expected " + expected + " but was " + actual, null);
    }

    public static void assertEquals(long expected, long actual) {
        if (expected != actual) report("expected " + expected + " but was " + actual, null);
    }

    public static void assertEquals(String message, long expected, long actual) {
        if (expected != actual) report(message + ": expected " + expected + " but was " + actual, null);
    }

    /**
     * Runs the task; what it throws is reported, not passed on.
     */
    public static void safelyRunTask(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            fail(e);
        }
    }

    /**
     * Whether the task ran through, and what it threw.
     */
    public static Pair<Boolean, Throwable> safelyRunTaskEx(Runnable task) {
        try {
            task.run();
            return new Pair<>(true, null);
        } catch (Throwable e) {
            fail(e);
            return new Pair<>(false, e);
        }
    }

    /**
     * The callable's value, or what it threw.
     */
    public static <T> Pair<T, Throwable> safeEx(Callable<T> callable) {
        try {
            return new Pair<>(callable.call(), null);
        } catch (Throwable e) {
            fail(e);
            return new Pair<>(null, e);
        }
    }

    /**
     * Runs the task; a failure is reported with the stack of where the task was made (origin).
     */
    public static void safelyRunPreserveStackTrace(Runnable task, Throwable origin) {
        try {
            task.run();
        } catch (Throwable e) {
            if (origin != null && origin != e && e.getCause() == null) {
                try {
                    e.initCause(origin);
                } catch (IllegalStateException ignored) {
                    // the cause was set already
                }
            }
            fail(e);
        }
    }

    /**
     * Keeps the stack of where it was made and reports a failure of the task with it.
     */
    public static final class SafePreserveTraceRunnable implements Runnable {
        private final Runnable mTask;
        private final Throwable mOrigin = new Throwable("task posted here");

        public SafePreserveTraceRunnable(Runnable task) {
            mTask = task;
        }

        @Override
        public void run() {
            safelyRunPreserveStackTrace(mTask, mOrigin);
        }
    }
}
