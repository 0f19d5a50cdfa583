package com.misavel.prevention

import kotlin.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object WholeMillisDurationSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor = Duration.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Duration) {
        // Sub-millisecond precision is dropped, for example 1.9 ms is written as 1.
        encoder.encodeLong(value.inWholeMilliseconds)
    }

    /**
     * Reading is handed to the standard Duration serializer.
     */
    override fun deserialize(decoder: Decoder): Duration {
        return Duration.serializer().deserialize(decoder)
    }
}
