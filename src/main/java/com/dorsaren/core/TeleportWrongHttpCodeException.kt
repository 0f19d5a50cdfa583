/*
 * IOException that also carries the offending HTTP status code.
 */
package com.dorsaren.core

import java.io.IOException

class TeleportWrongHttpCodeException(
    val code: Int,
    message: String
) : IOException(message)
