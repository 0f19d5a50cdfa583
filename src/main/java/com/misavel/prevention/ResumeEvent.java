/*
 * Event with no data, used through its shared static instance.
 */
package com.misavel.prevention;

public final class ResumeEvent extends Event2 {
    public static final ResumeEvent instance = new ResumeEvent();
}
