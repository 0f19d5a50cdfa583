package com.misavel.prevention;

/**
 * Event context built with the default dispatcher.
 */
public abstract class DefaultScope extends EventContext {

    public DefaultScope() {
        super(null);
    }
}
