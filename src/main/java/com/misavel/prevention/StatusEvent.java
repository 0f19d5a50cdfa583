/*
 * Event carrying an integer status.
 */
package com.misavel.prevention;

public final class StatusEvent extends Event2 {
    public final int status;

    public StatusEvent(int status) {
        this.status = status;
    }
}
