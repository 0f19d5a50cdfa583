/*
 * Abstract event context forwarding only the dispatcher, whose subclasses implement fetch as a
 * suspending call taking a Continuation.
 */
package com.misavel.prevention;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class Fetcher extends EventContext {
    public Fetcher(CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(coroutineDispatcher);
    }

    public abstract Object fetch(Continuation continuation);
}
