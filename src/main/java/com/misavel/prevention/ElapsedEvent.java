/*
 * Event carrying an elapsed time in milliseconds for SessionStateHandler to store.
 */
package com.misavel.prevention;

public final class ElapsedEvent extends Event2 {
    public final long elapsedMillis;

    public ElapsedEvent(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }
}
