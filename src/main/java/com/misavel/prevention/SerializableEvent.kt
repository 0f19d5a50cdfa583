/*
 * Sealed serializable root for event snapshots, so kotlinx.serialization can encode subclasses
 * polymorphically.
 */
package com.misavel.prevention

import kotlinx.serialization.Serializable

@Serializable
sealed class SerializableEvent
