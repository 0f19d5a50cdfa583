package com.misavel.prevention

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Maps an enum to a primitive INT and back through the supplied functions, which must be inverses
 * for a round trip.
 */
internal abstract class EnumIntSerializer(
    serialName: String,
    serialize: (Enum<*>) -> Number,
    deserialize: (Int) -> Enum<*>
) : KSerializer<Enum<*>> {

    val serializeFunction: (Enum<*>) -> Number = serialize
    val deserializeFunction: (Int) -> Enum<*> = deserialize

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(serialName, PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Enum<*> {
        // Values with no enum mapping are handled by deserializeFunction; this class adds no
        // check.
        val input = decoder.decodeInt()
        return deserializeFunction(input)
    }

    override fun serialize(encoder: Encoder, value: Enum<*>) {
        // The Number is narrowed with toInt, so a Long outside Int range wraps: 4294967297L
        // encodes as 1.
        encoder.encodeInt(serializeFunction(value).toInt())
    }
}
