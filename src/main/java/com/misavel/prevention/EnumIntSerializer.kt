/*
 * Serializes an enum as a plain INT primitive through two supplied mapping functions. Serialize
 * turns the enum into a Number, which is narrowed to an int before encoding. Deserialize maps the
 * decoded int back to an enum value. Subclasses fix the serial name and both mappings.
 */
package com.misavel.prevention

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal abstract class EnumIntSerializer<T : Enum<T>>(
    serialName: String,
    serialize: (T) -> Number,
    deserialize: (Int) -> T
) : KSerializer<T> {

    val serializeFunction: (T) -> Number = serialize
    val deserializeFunction: (Int) -> T = deserialize

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(serialName, PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): T {
        // What happens on an int that matches no constant is left to the supplied deserialize
        // function.
        val input = decoder.decodeInt()
        return deserializeFunction(input)
    }

    override fun serialize(encoder: Encoder, value: T) {
        // toInt truncates a non-integer Number, so 2.7 encodes as 2.
        encoder.encodeInt(serializeFunction(value).toInt())
    }
}
