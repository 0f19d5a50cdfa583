/*
 * Receives a connectivity check result as a single has-connection flag.
 */
package ru.valvonex.player.session;

public interface ConnectionCheckerListener {
    void onConnectionChecked(boolean hasConnection);
}
