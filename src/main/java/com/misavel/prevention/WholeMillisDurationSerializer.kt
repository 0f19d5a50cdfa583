/*
 * Stores a kotlin Duration as one Long counting whole milliseconds, so any part below a
 * millisecond is lost on the way out.
 */
package com.misavel.prevention

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object WholeMillisDurationSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor = Duration.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Duration) {
        // inWholeMilliseconds truncates toward zero: 1.9 ms is written as 1 and -1.9 ms as -1.
        encoder.encodeLong(value.inWholeMilliseconds)
    }

    /**
     * Reading expects a whole number of milliseconds, as written by [serialize].
     */
    override fun deserialize(decoder: Decoder): Duration {
        // Reading back gives an exact millisecond Duration, so a written 1 becomes 1 ms.
        return decoder.decodeLong().milliseconds
    }
}
