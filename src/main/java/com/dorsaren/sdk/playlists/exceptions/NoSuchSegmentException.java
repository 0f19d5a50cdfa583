/*
 * NullPointerException subtype with no message; it only records the given segment id.
 */
package com.dorsaren.sdk.playlists.exceptions;

public class NoSuchSegmentException extends NullPointerException {
    public String segmentId;

    public NoSuchSegmentException(String segmentId) {
        this.segmentId = segmentId;
    }
}
