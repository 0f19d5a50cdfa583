/*
 * Event that carries an exec session id together with a timestamp.
 */
package com.misavel.prevention

class ExecSessionEvent(
    val execSessionId: String,
    val timestamp: Long,
) : Event2()
