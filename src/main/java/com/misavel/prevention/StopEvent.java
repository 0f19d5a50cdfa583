/*
 * Event with no data, used through its shared static instance.
 */
package com.misavel.prevention;

public final class StopEvent extends Event2 {
    public static final StopEvent instance = new StopEvent();
}
