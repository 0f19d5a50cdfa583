/*
 * Converts PlayerSettings between JSON, a Parcel binary form and value operations (copy, hash,
 * equality, text). JSON input is matched by field name in any order, but the Parcel read and write
 * both walk the sixteen fields in one fixed order, the names sorted by code point with capitalised
 * names first, and the two lists must stay identical. Integers and booleans go through
 * JacksonJsoner parse helpers on JSON and straight int or Serializer boolean calls on a Parcel.
 * The four String arrays are copied with Copier on clone and compared by content in equals and
 * hashCode.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.player.settings.PlayerSettings
import java.util.Arrays

class PlayerSettingsObjectMap : ObjectMap<PlayerSettings> {
    override fun getCurrentVersion() = -426653405
    override fun create() = PlayerSettings()
    override fun createArray(size: Int) = arrayOfNulls<PlayerSettings>(size)

    /**
     * Each handled name sets one field and returns true; unknown names return false and change
     * nothing, so adding a field needs a case here as well as in the Parcel, clone, hash, equality
     * and text methods.
     */
    override fun read(fieldName: String, obj: PlayerSettings, json: JsonParser, node: JsonNode?) = when (fieldName) {
        "backBufferDurationMs" -> {
            // The parsed value goes straight into the Int field; whatever tryParseInteger returns
            // for bad input is what gets stored.
            obj.backBufferDurationMs = JacksonJsoner.tryParseInteger(json)
            true
        }
        "devicesToNoCachePolicy" -> {
            // The node argument is passed only to array readers, not to scalar parsers.
            obj.devicesToNoCachePolicy = JacksonJsoner.readArray(json, node, String::class.java)
            true
        }
        "useMemoryDependentLoadControl" -> {
            obj.useMemoryDependentLoadControl = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "mEnabledFormats" -> {
            obj.mEnabledFormats = JacksonJsoner.readArray(json, node, String::class.java)
            true
        }
        "minBufferMs" -> {
            obj.minBufferMs = JacksonJsoner.tryParseInteger(json)
            true
        }
        "IsWidevineSupported" -> {
            obj.IsWidevineSupported = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "IsUhdEnabled" -> {
            obj.IsUhdEnabled = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "devicesToWorkaround" -> {
            obj.devicesToWorkaround = JacksonJsoner.readArray(json, node, String::class.java)
            true
        }
        "maxBufferMs" -> {
            obj.maxBufferMs = JacksonJsoner.tryParseInteger(json)
            true
        }
        "devicesToReadOnlyCachePolicy" -> {
            obj.devicesToReadOnlyCachePolicy = JacksonJsoner.readArray(json, node, String::class.java)
            true
        }
        "applyTunneling" -> {
            obj.applyTunneling = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "DisableFakeBufsFilter" -> {
            obj.DisableFakeBufsFilter = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "IsDefaultMediaplayer" -> {
            obj.IsDefaultMediaplayer = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "IsExoplayerEnabled" -> {
            obj.IsExoplayerEnabled = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "bufferForPlaybackMs" -> {
            obj.bufferForPlaybackMs = JacksonJsoner.tryParseInteger(json)
            true
        }
        "bufferForPlaybackAfterRebufferMs" -> {
            obj.bufferForPlaybackAfterRebufferMs = JacksonJsoner.tryParseInteger(json)
            true
        }
        else -> false
    }

    /**
     * The order follows the names in code-point order, so mEnabledFormats sits before maxBufferMs
     * because 'E' sorts before 'a'; it must match write line for line, or values land in the wrong
     * fields.
     */
    override fun read(obj: PlayerSettings, parcel: Parcel) {
        obj.DisableFakeBufsFilter = Serializer.readBoolean(parcel)
        obj.IsDefaultMediaplayer = Serializer.readBoolean(parcel)
        obj.IsExoplayerEnabled = Serializer.readBoolean(parcel)
        obj.IsUhdEnabled = Serializer.readBoolean(parcel)
        obj.IsWidevineSupported = Serializer.readBoolean(parcel)
        obj.applyTunneling = Serializer.readBoolean(parcel)
        // Int fields use the Parcel's own readInt, while booleans and arrays go through
        // Serializer, so each pair of calls must match in kind as well as in position.
        obj.backBufferDurationMs = parcel.readInt()
        obj.bufferForPlaybackAfterRebufferMs = parcel.readInt()
        obj.bufferForPlaybackMs = parcel.readInt()
        obj.devicesToNoCachePolicy = Serializer.readStringArray(parcel)
        obj.devicesToReadOnlyCachePolicy = Serializer.readStringArray(parcel)
        obj.devicesToWorkaround = Serializer.readStringArray(parcel)
        obj.mEnabledFormats = Serializer.readStringArray(parcel)
        obj.maxBufferMs = parcel.readInt()
        obj.minBufferMs = parcel.readInt()
        obj.useMemoryDependentLoadControl = Serializer.readBoolean(parcel)
    }

    /**
     * Mirror of the Parcel read: same sixteen fields, same order, same call kind per field.
     */
    override fun write(obj: PlayerSettings, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.DisableFakeBufsFilter)
        Serializer.writeBoolean(parcel, obj.IsDefaultMediaplayer)
        Serializer.writeBoolean(parcel, obj.IsExoplayerEnabled)
        Serializer.writeBoolean(parcel, obj.IsUhdEnabled)
        Serializer.writeBoolean(parcel, obj.IsWidevineSupported)
        Serializer.writeBoolean(parcel, obj.applyTunneling)
        parcel.writeInt(obj.backBufferDurationMs)
        parcel.writeInt(obj.bufferForPlaybackAfterRebufferMs)
        parcel.writeInt(obj.bufferForPlaybackMs)
        // String arrays are written without turning null into an empty value, unlike the String
        // fields in the other maps.
        Serializer.writeStringArray(parcel, obj.devicesToNoCachePolicy)
        Serializer.writeStringArray(parcel, obj.devicesToReadOnlyCachePolicy)
        Serializer.writeStringArray(parcel, obj.devicesToWorkaround)
        Serializer.writeStringArray(parcel, obj.mEnabledFormats)
        parcel.writeInt(obj.maxBufferMs)
        parcel.writeInt(obj.minBufferMs)
        Serializer.writeBoolean(parcel, obj.useMemoryDependentLoadControl)
    }

    /**
     * Primitive fields are copied by value; the four arrays go through Copier.cloneArray.
     */
    override fun clone(source: PlayerSettings): PlayerSettings {
        val result = create()
        result.DisableFakeBufsFilter = source.DisableFakeBufsFilter
        result.IsDefaultMediaplayer = source.IsDefaultMediaplayer
        result.IsExoplayerEnabled = source.IsExoplayerEnabled
        result.IsUhdEnabled = source.IsUhdEnabled
        result.IsWidevineSupported = source.IsWidevineSupported
        result.applyTunneling = source.applyTunneling
        result.backBufferDurationMs = source.backBufferDurationMs
        result.bufferForPlaybackAfterRebufferMs = source.bufferForPlaybackAfterRebufferMs
        result.bufferForPlaybackMs = source.bufferForPlaybackMs
        // Each array is cloned separately so that the copy gets its own array from Copier.
        result.devicesToNoCachePolicy = Copier.cloneArray(source.devicesToNoCachePolicy, String::class.java)
        result.devicesToReadOnlyCachePolicy = Copier.cloneArray(source.devicesToReadOnlyCachePolicy, String::class.java)
        result.devicesToWorkaround = Copier.cloneArray(source.devicesToWorkaround, String::class.java)
        result.mEnabledFormats = Copier.cloneArray(source.mEnabledFormats, String::class.java)
        result.maxBufferMs = source.maxBufferMs
        result.minBufferMs = source.minBufferMs
        result.useMemoryDependentLoadControl = source.useMemoryDependentLoadControl

        return result
    }

    /**
     * Folds the fields in the same order as the Parcel methods, each step multiplying by 31 and
     * adding the next field's hash. Boolean hashes are 1231 for true and 1237 for false, so with
     * DisableFakeBufsFilter false the seed is 1237 + 31 = 1268. Int fields add their raw value and
     * arrays add Arrays.hashCode, which is 0 for null. Overflow wraps silently, as Int arithmetic
     * does.
     */
    override fun hashCode(obj: PlayerSettings) = (java.lang.Boolean.valueOf(obj.DisableFakeBufsFilter).hashCode() + 31).let { result ->
        31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * result + java.lang.Boolean.valueOf(obj.IsDefaultMediaplayer).hashCode()) + java.lang.Boolean.valueOf(obj.IsExoplayerEnabled).hashCode()) + java.lang.Boolean.valueOf(obj.IsUhdEnabled).hashCode()) + java.lang.Boolean.valueOf(obj.IsWidevineSupported).hashCode()) + java.lang.Boolean.valueOf(obj.applyTunneling).hashCode()) + obj.backBufferDurationMs) + obj.bufferForPlaybackAfterRebufferMs) + obj.bufferForPlaybackMs) + Arrays.hashCode(obj.devicesToNoCachePolicy)) + Arrays.hashCode(obj.devicesToReadOnlyCachePolicy)) + Arrays.hashCode(obj.devicesToWorkaround)) + Arrays.hashCode(obj.mEnabledFormats)) + obj.maxBufferMs) + obj.minBufferMs) + java.lang.Boolean.valueOf(obj.useMemoryDependentLoadControl).hashCode()
    }

    /**
     * Compares every field that hashCode uses, so equal objects always get equal hashes; arrays
     * are compared by content, with two nulls counted as equal.
     */
    override fun equals(obj1: PlayerSettings, obj2: PlayerSettings) = obj1.DisableFakeBufsFilter == obj2.DisableFakeBufsFilter
                && obj1.IsDefaultMediaplayer == obj2.IsDefaultMediaplayer
                && obj1.IsExoplayerEnabled == obj2.IsExoplayerEnabled
                && obj1.IsUhdEnabled == obj2.IsUhdEnabled
                && obj1.IsWidevineSupported == obj2.IsWidevineSupported
                && obj1.applyTunneling == obj2.applyTunneling
                && obj1.backBufferDurationMs == obj2.backBufferDurationMs
                && obj1.bufferForPlaybackAfterRebufferMs == obj2.bufferForPlaybackAfterRebufferMs
                && obj1.bufferForPlaybackMs == obj2.bufferForPlaybackMs
                && Arrays.equals(obj1.devicesToNoCachePolicy, obj2.devicesToNoCachePolicy)
                && Arrays.equals(obj1.devicesToReadOnlyCachePolicy, obj2.devicesToReadOnlyCachePolicy)
                && Arrays.equals(obj1.devicesToWorkaround, obj2.devicesToWorkaround)
                && Arrays.equals(obj1.mEnabledFormats, obj2.mEnabledFormats)
                && obj1.maxBufferMs == obj2.maxBufferMs
                && obj1.minBufferMs == obj2.minBufferMs
                && obj1.useMemoryDependentLoadControl == obj2.useMemoryDependentLoadControl

    /**
     * Arrays print through Arrays.toString, which gives "null" for a null array instead of
     * failing.
     */
    override fun toString(obj: PlayerSettings) = "{ _class_=ru.valvonex.models.player.settings.PlayerSettings" +
                ", DisableFakeBufsFilter=" + obj.DisableFakeBufsFilter +
                ", IsDefaultMediaplayer=" + obj.IsDefaultMediaplayer +
                ", IsExoplayerEnabled=" + obj.IsExoplayerEnabled +
                ", IsUhdEnabled=" + obj.IsUhdEnabled +
                ", IsWidevineSupported=" + obj.IsWidevineSupported +
                ", applyTunneling=" + obj.applyTunneling +
                ", backBufferDurationMs=" + obj.backBufferDurationMs +
                ", bufferForPlaybackAfterRebufferMs=" + obj.bufferForPlaybackAfterRebufferMs +
                ", bufferForPlaybackMs=" + obj.bufferForPlaybackMs +
                ", devicesToNoCachePolicy=" + Arrays.toString(obj.devicesToNoCachePolicy) +
                ", devicesToReadOnlyCachePolicy=" + Arrays.toString(obj.devicesToReadOnlyCachePolicy) +
                ", devicesToWorkaround=" + Arrays.toString(obj.devicesToWorkaround) +
                ", mEnabledFormats=" + Arrays.toString(obj.mEnabledFormats) +
                ", maxBufferMs=" + obj.maxBufferMs +
                ", minBufferMs=" + obj.minBufferMs +
                ", useMemoryDependentLoadControl=" + obj.useMemoryDependentLoadControl +
                " }"
}
