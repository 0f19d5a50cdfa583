/*
 * Serializes a Boolean as its negation and negates it again on decode, so a value round-trips
 * unchanged while the encoded form holds the opposite flag.
 */
package com.misavel.prevention

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object InvertBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("InvertBoolean", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder, value: Boolean) {
        // For example, true is written as false.
        encoder.encodeBoolean(!value)
    }

    override fun deserialize(decoder: Decoder): Boolean {
        return !decoder.decodeBoolean()
    }
}
