package com.misavel.prevention;

public abstract class BaseMessageQueue extends EventContext {
    /**
     * Takes no arguments and passes no dispatcher to EventContext.
     */
    public BaseMessageQueue() {
        super(null);
    }
}
