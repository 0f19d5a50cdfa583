/*
 * Answers an InitEvent by passing TouchIdChangedEventResult.NotSupported to that event's result
 * callback; every other event, and the background work step, does nothing and returns Unit.
 */
package com.misavel.prevention;

import com.misavel.prevention.mobile_kit.results.TouchIdChangedEventResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TouchIdEventHandler extends BaseEventProcessor {
    @Override
    public final Object handleEvent(Event2 event, EventContext eventContext, Continuation continuation) {
        if (event instanceof InitEvent) {
            f3$$ExternalSyntheticLambda10 callback = ((InitEvent) event).resultCallback;
            // The callback may be null, in which case the init event is accepted with no reply.
            if (callback != null) {
                callback.invoke(TouchIdChangedEventResult.NotSupported.INSTANCE);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Unit performWork() {
        return Unit.INSTANCE;
    }

    public TouchIdEventHandler(ConfigManager _configManager, EventCommonParametersManager eventCounter, PreferencesSyncer preferencesSyncer, CoroutineDispatcher coroutineDispatcher, int eventsBufferSize) {
        super(_configManager, eventCounter, preferencesSyncer, coroutineDispatcher);
    }
}
