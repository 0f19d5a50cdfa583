/*
 * Unchecked exception carrying a message and its underlying cause.
 */
package com.dorsaren.core.server

class StartServerException(
    message: String,
    cause: Throwable
) : RuntimeException(message, cause)
