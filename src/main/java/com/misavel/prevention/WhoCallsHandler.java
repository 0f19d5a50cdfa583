/*
 * WhoCalls handler that logs a NotStarted event as unsupported, passes every other event on to
 * WhoCalls' handling, and has an empty start.
 */
package com.misavel.prevention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WhoCallsHandler extends WhoCalls {
    public WhoCallsHandler(ActionHandler actionHandler, BaseScope baseScope, PreferencesSyncer preferencesProvider, CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(actionHandler, baseScope, preferencesProvider, coroutineDispatcher, maxMemory);
    }

    @Override
    public Object handleEvent(Event2 event, EventContext context, Continuation continuation) {
        if (event instanceof NotStarted) {
            LogHelper.log(WhoCallsHandler.this, "WhoCalls not supported; manager not started");
        } else {
            // Events other than NotStarted go to the superclass; a COROUTINE_SUSPENDED result is
            // returned unchanged so the suspended call can resume, otherwise Unit is returned.
            Object object = super.handleEvent(event, context, continuation);
            if (object == CoroutineSingletons.COROUTINE_SUSPENDED) return object;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Unit start() {
        return Unit.INSTANCE;
    }
}
