package com.misavel.prevention;

/**
 * Event context built with a null dispatcher and the value 3.
 */
public abstract class DefaultScope extends EventContext {

    public DefaultScope() {
        super(null, 3);
    }
}
