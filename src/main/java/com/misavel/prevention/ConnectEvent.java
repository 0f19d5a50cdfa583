/*
 * Event with no data, used through its shared static instance.
 */
package com.misavel.prevention;

public final class ConnectEvent extends Event2 {
    public static final ConnectEvent instance = new ConnectEvent();
}
