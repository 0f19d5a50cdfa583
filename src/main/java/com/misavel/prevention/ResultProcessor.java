/*
 * Abstract event context with a subscribe method for a SubscriberCallback and a getResult method
 * returning an ActivityHolder.
 */
package com.misavel.prevention;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ResultProcessor extends EventContext {

    public ResultProcessor(CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(coroutineDispatcher);
    }

    public abstract void subscribe(SubscriberCallback subscriberCallback);

    public abstract ActivityHolder getResult();
}
