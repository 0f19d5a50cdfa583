/*
 * Event carrying an integer code, which SessionStateHandler stores into the preferences.
 */
package com.misavel.prevention;

public final class CodeEvent extends Event2 {
    public final int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
