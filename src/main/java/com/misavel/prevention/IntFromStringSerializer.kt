/*
 * Writes a nullable Int as a string, so 42 is encoded as "42", and reads it back by parsing the
 * decoded string.
 */
package com.misavel.prevention

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object IntFromStringSerializer : KSerializer<Int?>{
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("IntFromString", PrimitiveKind.INT)

    /**
     * Any parse failure, such as "abc" or a number outside Int range, is swallowed and yields null
     * instead of throwing.
     */
    override fun deserialize(decoder: Decoder): Int? = runCatching { decoder.decodeString().toInt() }.getOrNull()

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: Int?) {
        // A null value is written as an explicit null.
        if (value != null) {
            encoder.encodeString(value.toString())
        } else {
            encoder.encodeNull()
        }
    }
}
