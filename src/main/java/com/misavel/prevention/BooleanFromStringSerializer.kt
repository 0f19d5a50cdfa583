/*
 * Lets a nullable Boolean field be read from a string value and written back as a real boolean
 * with kotlinx.serialization, mapping any unreadable input to null.
 */
package com.misavel.prevention

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BooleanFromStringSerializer : KSerializer<Boolean?> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BooleanFromString", PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder): Boolean? {
        // toBooleanStrict accepts only exactly "true" or "false", so "TRUE", "1" or "yes" throw.
        // That, and any failure inside decodeString itself, is caught and becomes null instead of
        // failing the whole decode.
        return runCatching { decoder.decodeString().toBooleanStrict() }.getOrElse {
            null
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: Boolean?) {
        // Null is written as null; non-null values go out as real booleans, not strings.
        if (value != null) {
            encoder.encodeBoolean(value)
        } else {
            encoder.encodeNull()
        }
    }
}
