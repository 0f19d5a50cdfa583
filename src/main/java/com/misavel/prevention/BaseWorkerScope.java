/*
 * Abstract event context constructed with no arguments and a null dispatcher.
 */
package com.misavel.prevention;

public abstract class BaseWorkerScope extends EventContext {

    public BaseWorkerScope() {
        super(null);
    }
}
