/*
 * Abstract event context whose constructor forwards only the coroutine dispatcher to EventContext.
 */
package com.misavel.prevention;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class BaseScope extends EventContext {

    public BaseScope(CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(coroutineDispatcher);
    }
}
