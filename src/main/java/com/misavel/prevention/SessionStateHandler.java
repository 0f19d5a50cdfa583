/*
 * Keeps the session's MainPreferences up to date from events. Each recognised event reads the
 * current preferences through getActualPreferences, builds a changed copy with
 * MainPreferences.copy$default and hands it to updatePreferences, while any other event goes on to
 * StateHandler. createPreferences supplies the starting state by reading the SessionStore and
 * falling back to an empty MainPreferences when reading throws or returns null. Every branch casts
 * the current preferences to MainPreferences, so the state this handler starts from and later
 * stores must be of that type, or the cast throws ClassCastException.
 */
package com.misavel.prevention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SessionStateHandler extends StateHandler {

    public SessionStateHandler(DefaultScope defaultScope, AlarmClock alarmClock, SessionStore sessionStore) {
        super(defaultScope, alarmClock, sessionStore);
    }

    @Override
    public Object handleEvent(Event2 event, EventContext context, Continuation continuation) {
        // ExecSessionEvent: its execSessionId and timestamp fill the second and third copy
        // arguments, and all other arguments passed are zero, null or false.
        if (event instanceof ExecSessionEvent) {
            String sessionId = ((ExecSessionEvent) event).execSessionId;
            long timestamp = ((ExecSessionEvent) event).timestamp;
            MainPreferences mainPreferences = (MainPreferences) getActualPreferences();
            updatePreferences(MainPreferences.copy$default(
                    mainPreferences,
                    0L,
                    sessionId,
                    timestamp,
                    0,
                    0L,
                    0L,
                    null,
                    0,
                    null,
                    false,
                    0L,
                    false,
                    0L,
                    false,
                    null,
                    4194297));
        } else if (event instanceof ElapsedEvent) {
            // ElapsedEvent: elapsedMillis is passed as the fifth copy argument, with every other
            // argument zero, null or false.
            MainPreferences mainPreferences = (MainPreferences) getActualPreferences();
            updatePreferences(MainPreferences.copy$default(
                    mainPreferences,
                    0L,
                    null,
                    0L,
                    0,
                    ((ElapsedEvent) event).elapsedMillis,
                    0L,
                    null,
                    0,
                    null,
                    false,
                    0L,
                    false,
                    0L,
                    false,
                    null,
                    4194287));
        } else if (event instanceof SyncTimeEvent) {
            // SyncTimeEvent: its value is passed as the sixth copy argument, with every other
            // argument zero, null or false.
            MainPreferences preferences = (MainPreferences) getActualPreferences();
            updatePreferences(MainPreferences.copy$default(
                    preferences,
                    0L,
                    null,
                    0L,
                    0,
                    0L,
                    ((SyncTimeEvent) event).value,
                    null,
                    0,
                    null,
                    false,
                    0L,
                    false,
                    0L,
                    false,
                    null,
                    4194271));
        } else if (event instanceof CodeEvent) {
            // CodeEvent: the integer code is passed as the fourth copy argument, with every other
            // argument zero, null or false.
            MainPreferences preferences = (MainPreferences) getActualPreferences();
            updatePreferences(MainPreferences.copy$default(
                    preferences,
                    0L,
                    null,
                    0L,
                    ((CodeEvent) event).code,
                    0L,
                    0L,
                    null,
                    0,
                    null,
                    false,
                    0L,
                    false,
                    0L,
                    false,
                    null,
                    4194295));
        } else if (event instanceof PackageScanEvent) {
            // The six scan values are read into locals first and then passed together as copy
            // arguments seven to twelve, in the order name, packageCount, path, isEnabled,
            // durationMillis, isFullScan, which differs from the order they are read here.
            boolean hasFinished = ((PackageScanEvent) event).isEnabled;
            int packageCount = ((PackageScanEvent) event).packageCount;
            String errorMessage = ((PackageScanEvent) event).name;
            String packageName = ((PackageScanEvent) event).path;
            boolean isFullScan = ((PackageScanEvent) event).isFullScan;
            long durationMillis = ((PackageScanEvent) event).durationMillis;
            MainPreferences mainPreferences = (MainPreferences) getActualPreferences();
            updatePreferences(MainPreferences.copy$default(
                    mainPreferences,
                    0L,
                    null,
                    0L,
                    0,
                    0L,
                    0L,
                    errorMessage,
                    packageCount,
                    packageName,
                    hasFinished,
                    durationMillis,
                    isFullScan,
                    0L,
                    false,
                    null,
                    4190271));
        } else if (event instanceof ClearStateEvent) {
            // ClearStateEvent carries no data, so every argument passed is zero, null or false;
            // the result comes only from copy$default applied to the current preferences with this
            // branch's own trailing constant.
            MainPreferences preferences = (MainPreferences) getActualPreferences();
            updatePreferences(MainPreferences.copy$default(
                    preferences,
                    0L,
                    null,
                    0L,
                    0,
                    0L,
                    0L,
                    null,
                    0,
                    null,
                    false,
                    0L,
                    false,
                    0L,
                    false,
                    null,
                    3678207));
        } else if (event instanceof DelayEvent) {
            // DelayEvent: its value is passed as the first copy argument, with every other
            // argument zero, null or false.
            MainPreferences mainPreferences = (MainPreferences) getActualPreferences();
            updatePreferences(MainPreferences.copy$default(
                    mainPreferences,
                    ((DelayEvent) event).value,
                    null,
                    0L,
                    0,
                    0L,
                    0L,
                    null,
                    0,
                    null,
                    false,
                    0L,
                    false,
                    0L,
                    false,
                    null,
                    4194302));
        } else if (event instanceof PreferenceUpdate) {
            // PreferenceUpdate: its boolean value is passed as the fourteenth copy argument, with
            // every other argument zero, null or false.
            boolean isEnabled = ((PreferenceUpdate) event).value;
            MainPreferences preferences = (MainPreferences) getActualPreferences();
            updatePreferences(MainPreferences.copy$default(
                    preferences,
                    0L,
                    null,
                    0L,
                    0,
                    0L,
                    0L,
                    null,
                    0,
                    null,
                    false,
                    0L,
                    false,
                    0L,
                    isEnabled,
                    null,
                    3670015));
        } else if (event instanceof BlockedResponse) {
            // The blocked flag is a boxed Boolean that may be null; it goes in as the fifteenth
            // copy argument, and the copy is held in a SessionState local before updating.
            Boolean isBlocked = ((BlockedResponse) event).blocked;
            MainPreferences preferences = (MainPreferences) getActualPreferences();
            SessionState sessionState =
                    MainPreferences.copy$default(
                            preferences,
                            0L,
                            null,
                            0L,
                            0,
                            0L,
                            0L,
                            null,
                            0,
                            null,
                            false,
                            0L,
                            false,
                            0L,
                            false,
                            isBlocked,
                            2097151);
            updatePreferences(sessionState);
        } else if (event instanceof TimestampEvent) {
            // TimestampEvent: its timestamp is passed as the thirteenth copy argument, with every
            // other argument zero, null or false.
            long value = ((TimestampEvent) event).timestamp;
            MainPreferences mainPreferences = (MainPreferences) getActualPreferences();
            updatePreferences(
                    MainPreferences.copy$default(
                            mainPreferences,
                            0L,
                            null,
                            0L,
                            0,
                            0L,
                            0L,
                            null,
                            0,
                            null,
                            false,
                            0L,
                            false,
                            value,
                            false,
                            null,
                            4190207));
        } else {
            // Unmatched events go to StateHandler; a COROUTINE_SUSPENDED result is returned as is
            // so the suspended call can resume later, while any other result is replaced by Unit.
            Object object = super.handleEvent(event, context, continuation);
            if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return object;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public SessionState createPreferences() {
        SessionState state = null;
        // An exception from the store is logged and then treated like a missing state, so startup
        // falls back to MainPreferences.Companion.empty() instead of failing.
        try {
            state = preferencesStorage.getState();
        } catch (Exception e) {
            LogHelper.logError(SessionStateHandler.this, "Restore preferences error.", e, 4);
        }
        if (state == null) {
            state = MainPreferences.Companion.empty();
        }
        return state;
    }
}
