/*
 * Abstract event context whose constructor forwards only the coroutine dispatcher to EventContext.
 */
package com.misavel.prevention;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class BaseHandler extends EventContext {

    public BaseHandler(CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(coroutineDispatcher);
    }
}
