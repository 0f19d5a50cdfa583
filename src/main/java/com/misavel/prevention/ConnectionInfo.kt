package com.misavel.prevention

/**
 * Represents information about a network connection.
 *
 * This data class encapsulates key details about a network connection,
 * including the type of connection and the local and foreign addresses involved.
 *
 * @property type The type of connection (e.g., TCP, UDP).
 * @property localAddress The local address of the connection.
 * @property foreignAddress The foreign (remote) address of the connection.
 * @property state The state of the connection.
 */
data class ConnectionInfo(
    val type: String,
    val localAddress: String,
    val foreignAddress: String,
    val state: String,
)
