package com.dorsaren.core

/**
 * Exception thrown when a request fails or is not processed correctly.
 *
 * @see RuntimeException
 */
public class TeleportRequestException : RuntimeException {

    /**
     * Constructor for creating a new [TeleportRequestException] instance with the specified message.
     *
     * @param message Message describing the reason for the exception.
     */
    public constructor(message: String) : super(message)

    /**
     * Constructor for creating a new [TeleportRequestException] instance with the specified cause.
     *
     * @param cause Cause of the raised exception.
     */
    public constructor(cause: Throwable) : super(cause)
}
