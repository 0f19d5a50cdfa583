/*
 * Serializable packet header holding a counter, device tag and session ID.
 */
package com.misavel.prevention

import kotlinx.serialization.Serializable

@Serializable
internal data class Headers(val counter: Int, val deviceTag: String, val sessionId: String)
