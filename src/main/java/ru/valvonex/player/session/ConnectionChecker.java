/*
 * Checks connectivity and reports the outcome to the given listener.
 */
package ru.valvonex.player.session;

public interface ConnectionChecker {
    void checkConnection(final ConnectionCheckerListener connectionCheckerListener);
}
