/*
 * Event with no data, used through its shared static instance.
 */
package com.misavel.prevention;

public final class ReadyEvent extends Event2 {
    public static final ReadyEvent instance = new ReadyEvent();
}
