/*
 * Event carrying a single enabled flag.
 */
package com.misavel.prevention;

public final class FlagEvent extends Event2 {
    public final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
