/*
 * Contract for converting a SessionState to a string and back.
 */
package com.misavel.prevention;

public interface SessionCodec {
    SessionState decode(String data);

    String encode(SessionState state);
}
