/*
 * Maps ExoPlayerSettings' one boolean field, enabled, between JSON, a Parcel and copies, and gives
 * equality, hashing and text for it. The JSON reader claims only the enabled key. Any other name
 * returns false and is left to the caller.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ExoPlayerSettings
import java.io.IOException

class ExoPlayerSettingsObjectMap : ObjectMap<ExoPlayerSettings> {
    override fun create() = ExoPlayerSettings()

    override fun createArray(size: Int) = arrayOfNulls<ExoPlayerSettings>(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, dst: ExoPlayerSettings, jp: JsonParser, parentNode: JsonNode?): Boolean {
        if ("enabled" == fieldName) {
            dst.enabled = JacksonJsoner.tryParseBoolean(jp)
            return true
        }
        return false
    }

    override fun read(dst: ExoPlayerSettings, parcelable: Parcel) {
        // Reads back the one value that write stores, so the two must stay in step if a field is
        // added.
        dst.enabled = Serializer.readBoolean(parcelable)
    }

    override fun write(src: ExoPlayerSettings, parcelable: Parcel) {
        Serializer.writeBoolean(parcelable, src.enabled)
    }

    override fun clone(src: ExoPlayerSettings): ExoPlayerSettings {
        val dst = create()
        dst.enabled = src.enabled
        return dst
    }

    override fun getCurrentVersion() = 411999259

    override fun hashCode(value: ExoPlayerSettings): Int {
        var hashCode = 1
        // 1231 and 1237 are what Java's Boolean.hashCode gives for true and false, so enabled =
        // true yields 31 * 1 + 1231 = 1262 and false yields 1268.
        hashCode = 31 * hashCode + if (value.enabled) 1231 else 1237
        return hashCode
    }

    override fun equals(value1: ExoPlayerSettings, value2: ExoPlayerSettings): Boolean {
        if (value1.enabled != value2.enabled) {
            return false
        }

        return true
    }

    override fun toString(value: ExoPlayerSettings) = "{ _class_=ru.valvonex.models.ExoPlayerSettings, " +
            "enabled=" + value.enabled +
            " }"

}
