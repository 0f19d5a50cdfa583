/*
 * Reads a JSON object whose first property is "peerId" and wraps its string in a PeerConnectionId.
 * Encoding throws.
 */
package com.dorsaren.core.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.dorsaren.core.PeerConnectionId

internal class PeerIdJsonAdapter : JsonAdapter<PeerConnectionId>() {

    override fun fromJson(reader: JsonReader): PeerConnectionId? {
        reader.beginObject()
        var peerId: String? = null
        // Only the first property is examined; if its name differs, peerId stays null and fromJson
        // returns null.
        if ("peerId" == reader.nextName()) {
            peerId = reader.nextString()
        }
        reader.endObject()

        return peerId?.let(::PeerConnectionId)
    }

    override fun toJson(writer: JsonWriter, value: PeerConnectionId?) {
        throw UnsupportedOperationException("PeerId json adapter not using for converting to json")
    }

}
