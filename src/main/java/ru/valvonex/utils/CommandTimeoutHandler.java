package ru.valvonex.utils;

/**
 * Told when a command did not finish in time: how long it ran and where it was started.
 */
public interface CommandTimeoutHandler {
    void onError(long deltaMs, Throwable cause);
}
