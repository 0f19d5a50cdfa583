package com.misavel.prevention;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Event context base whose class loading also initializes AlarmClock's static state.
 */
public abstract class BaseDispatcher extends EventContext {

    // Touches AlarmClock's shared state when this class is loaded
    static {
        AlarmClock.nextId();
    }

    public BaseDispatcher(CoroutineDispatcher context, int i) {
        super(context);
    }
}
