/*
 * Event with no data, used through its shared static instance.
 */
package com.misavel.prevention;

public final class IdleEvent extends Event2 {
    public static final IdleEvent instance = new IdleEvent();
}
