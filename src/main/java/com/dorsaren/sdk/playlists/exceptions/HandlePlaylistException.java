/*
 * Unchecked exception that carries a message and the causing throwable.
 */
package com.dorsaren.sdk.playlists.exceptions;

public class HandlePlaylistException extends RuntimeException {
    public HandlePlaylistException(String s, Throwable throwable) {
       super(s, throwable);
    }
}
