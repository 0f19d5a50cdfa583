/*
 * Event with no data, used through its shared static instance.
 */
package com.misavel.prevention;

public final class PauseEvent extends Event2 {
    public static final PauseEvent instance = new PauseEvent();
}
