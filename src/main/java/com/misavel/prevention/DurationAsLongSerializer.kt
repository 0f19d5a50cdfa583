package com.misavel.prevention

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DurationAsLongSerializer : KSerializer<Duration?> {
    override val descriptor: SerialDescriptor = Duration.serializer().descriptor

    // Any decoding failure yields null instead of an exception.
    override fun deserialize(decoder: Decoder): Duration? {
        // Catching Throwable also swallows errors that are not parse failures.
        return try {
            decoder.decodeLong().milliseconds
        } catch (ex: Throwable) {
            null
        }
    }

    override fun serialize(encoder: Encoder, value: Duration?) {
        if (value != null) {
            // Sub-millisecond precision is truncated, e.g. 1.9999 ms is written as 1.
            encoder.encodeLong(value.inWholeMilliseconds)
        } else {
            encoder.encodeNull()
        }
    }
}
