/*
 * Abstract event context created with a null dispatcher; subclasses implement
 * dispatch(ConfigSource).
 */
package com.misavel.prevention;

public abstract class ActionHandler extends EventContext {
    public ActionHandler() {
        super(null);
    }

    public abstract void dispatch(ConfigSource configSource);
}
