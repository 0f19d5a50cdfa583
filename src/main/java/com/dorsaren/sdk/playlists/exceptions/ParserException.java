/*
 * Checked IOException subtype that carries only a message, with no cause.
 */
package com.dorsaren.sdk.playlists.exceptions;

import java.io.IOException;

public class ParserException extends IOException {
   public ParserException(String message) {
       super(message);
   }
}
