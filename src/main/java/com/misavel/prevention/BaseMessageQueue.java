package com.misavel.prevention;

public abstract class BaseMessageQueue extends EventContext {
    /**
     * Takes no arguments and always passes null and 3 to EventContext.
     */
    public BaseMessageQueue() {
        super(null, 3);
    }
}
