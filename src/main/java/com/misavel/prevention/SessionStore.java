/*
 * Contract for reading and replacing the stored SessionState; SessionStateHandler restores its
 * starting state from getState.
 */
package com.misavel.prevention;

public interface SessionStore {
    SessionState getState();

    void setState(SessionState sessionState);
}
