/*
 * Event with no data, used through its shared static instance.
 */
package com.misavel.prevention;

public final class ResetEvent extends Event2 {
    public static final ResetEvent instance = new ResetEvent();
}
