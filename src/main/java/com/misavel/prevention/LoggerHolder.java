/*
 * Process-wide logger slot that starts as a NoOpLogger and can be reassigned.
 */
package com.misavel.prevention;

public abstract class LoggerHolder {

    public static Logger2 logger = new NoOpLogger();
}
