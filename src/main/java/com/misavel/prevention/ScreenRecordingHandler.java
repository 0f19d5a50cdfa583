/*
 * Initialization handler that reports screen-recording detection as unsupported: an Init event's
 * callback, if one is set, receives ScreenRecordingEventResult.NotSupported, and start does
 * nothing.
 */
package com.misavel.prevention;

import com.misavel.prevention.mobile_kit.results.ScreenRecordingEventResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ScreenRecordingHandler extends InitializationBase {
    public ScreenRecordingHandler(ActionHandler actionHandler, BaseScope baseScope, PreferencesSyncer preferencesProvider, CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(actionHandler, baseScope, preferencesProvider, coroutineDispatcher);
    }

    @Override
    public Object handleEvent(Event2 event, EventContext context, Continuation continuation) {
        // Only Init events are acted on; any other event is dropped here rather than passed to the
        // superclass, and the method returns Unit without suspending.
        if (event instanceof Init) {
            ResultCallback resultCallback = ((Init) event).resultCallback;
            if (resultCallback != null) {
                resultCallback.invoke(ScreenRecordingEventResult.NotSupported.INSTANCE);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Unit start() {
        return Unit.INSTANCE;
    }
}
