/*
 * Logging contract with info, debug and error levels, each tagged by a source.
 */
package com.misavel.prevention;

public interface Logger2 {
    void info(String source, String message);
    void debug(String source, String message);
    void error(String source, String message, Exception exception);
}
