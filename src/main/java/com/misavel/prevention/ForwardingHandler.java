/*
 * Handler that answers every event it receives with a NotSupportedResult wrapping that event, sent
 * back to the sending context, and returns Unit without suspending.
 */
package com.misavel.prevention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ForwardingHandler extends BaseDispatcher {

    public ForwardingHandler(CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(coroutineDispatcher);
    }

    @Override
    public Object handleEvent(Event2 event, EventContext context, Continuation continuation) {
        send(context, new NotSupportedResult(event));
        return Unit.INSTANCE;
    }
}
