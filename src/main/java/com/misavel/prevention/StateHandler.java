/*
 * Abstract PreferencesSyncer base forwarding scope, alarm clock and session store unchanged.
 */
package com.misavel.prevention;

public abstract class StateHandler extends PreferencesSyncer {

    public StateHandler(DefaultScope defaultScope, AlarmClock alarmClock, SessionStore sessionStore) {
        super(defaultScope, alarmClock, sessionStore);
    }
}
