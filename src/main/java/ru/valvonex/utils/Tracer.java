package ru.valvonex.utils;

import ru.valvonex.logging.L;

/**
 * Logs a message with the stack of the caller.
 */
public final class Tracer {

    private Tracer() {
    }

    public static void logCallStack(Object... messages) {
        L.l4(messages);
        L.l4(ExceptionsUtils.getStackTrace(new Throwable("call stack")));
    }
}
