/*
 * Tracks which event contexts want results and fans results out to them: a CheckEvent adds its
 * sender to subscribers, an InitCompleteMarker removes it, and each ResultEvent is wrapped in a
 * KfpResultWrapper and sent to every current subscriber, while other events go to ResultHandler.
 */
package com.misavel.prevention;

import com.misavel.prevention.mobile_kit.results.KfpResult;

import java.util.HashSet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SubscriptionHandler extends ResultHandler {
    /**
     * A HashSet, so a repeated CheckEvent from one context still yields one delivery per result,
     * in unspecified order.
     */
    public final HashSet subscribers = new HashSet();

    @Override
    public Object handleEvent(Event2 event, EventContext context, Continuation continuation) {
        if (event instanceof CheckEvent) {
            subscribers.add(context);
        } else if (event instanceof InitCompleteMarker) {
            subscribers.remove(context);
        } else if (event instanceof ResultEvent) {
            KfpResult result = ((ResultEvent) event).result;
            for (EventContext subscriber : (HashSet<EventContext>) subscribers) {
                send(subscriber, new KfpResultWrapper(result));
            }
        } else {
            Object object = super.handleEvent(event, context, continuation);
            if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return object;
            }
        }
        return Unit.INSTANCE;
    }
}
