/*
 * Handles Season, an array of episode Video objects plus flags, an id and a nested
 * SeasonExtraInfo, across JSON, a Parcel, copies, equality, hashing and text. JSON read sets one
 * field per known key and returns false for any other. Parcel write and read share one
 * alphabetical field sequence. The episodes array and the nested info are passed by class to
 * Serializer, Copier and JacksonJsoner instead of being encoded here.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Season
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Video

class SeasonObjectMap : ObjectMap<Season> {

    override fun create(): Season {
        return Season()
    }

    override fun createArray(count: Int): Array<Season?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Season, parser: JsonParser, node: JsonNode?): Boolean {
        // Here each JSON key matches its property name exactly; a key not listed returns false and
        // leaves obj as it was.
        when (fieldName) {
            "isPaid" -> {
                obj.isPaid = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "episodes" -> {
                // episodes and seasonExtraInfo are the only fields read with node passed along,
                // both through helpers that take the target class.
                obj.episodes = JacksonJsoner.readArray(parser, node, Video::class.java)
                return true
            }
            "isReverseSortOrder" -> {
                obj.isReverseSortOrder = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "isEnableDownload" -> {
                obj.isEnableDownload = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "seasonExtraInfo" -> {
                obj.seasonExtraInfo = JacksonJsoner.readObject(parser, node, SeasonExtraInfo::class.java)
                return true
            }
            "isNumbered" -> {
                obj.isNumbered = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
        }
        return false
    }

    override fun read(obj: Season, parcel: Parcel) {
        // This order must equal write: episodes, id, the four flags alphabetically, then
        // seasonExtraInfo. Any mismatch misreads every later value.
        obj.episodes = Serializer.readArray(parcel, Video::class.java)
        obj.id = parcel.readInt()
        obj.isEnableDownload = Serializer.readBoolean(parcel)
        obj.isNumbered = Serializer.readBoolean(parcel)
        obj.isPaid = Serializer.readBoolean(parcel)
        obj.isReverseSortOrder = Serializer.readBoolean(parcel)
        obj.seasonExtraInfo = Serializer.read(parcel, SeasonExtraInfo::class.java)
    }

    override fun write(obj: Season, parcel: Parcel) {
        // The array and the nested object are written through Serializer with their class, and
        // read passes the same classes to rebuild them.
        Serializer.writeArray(parcel, obj.episodes, Video::class.java)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.isEnableDownload)
        Serializer.writeBoolean(parcel, obj.isNumbered)
        Serializer.writeBoolean(parcel, obj.isPaid)
        Serializer.writeBoolean(parcel, obj.isReverseSortOrder)
        Serializer.write(parcel, obj.seasonExtraInfo, SeasonExtraInfo::class.java)
    }

    override fun clone(source: Season): Season {
        val result = create()
        // episodes and seasonExtraInfo go through Copier, while id and the flags are plain value
        // copies.
        result.episodes = Copier.cloneArray(source.episodes, Video::class.java)
        result.id = source.id
        result.isEnableDownload = source.isEnableDownload
        result.isNumbered = source.isNumbered
        result.isPaid = source.isPaid
        result.isReverseSortOrder = source.isReverseSortOrder
        result.seasonExtraInfo = Copier.cloneObject(source.seasonExtraInfo, SeasonExtraInfo::class.java)
        return result
    }

    override fun hashCode(obj: Season): Int {
        var result = 1
        // Take null episodes, id 2, all flags false and null info: 31 * 1 + 0 = 31, then 31 * 31 +
        // 2 = 963, then four rounds adding 1237 give 927430531. The final 31 * 927430531 + 0
        // overflows and wraps to -1314424611.
        result = 31 * result + Arrays.hashCode(obj.episodes)
        result = 31 * result + obj.id
        result = 31 * result + (if (obj.isEnableDownload) 1231 else 1237)
        result = 31 * result + (if (obj.isNumbered) 1231 else 1237)
        result = 31 * result + (if (obj.isPaid) 1231 else 1237)
        // The condition is flipped, yet it gives 1231 for true and 1237 for false like the lines
        // above.
        result = 31 * result + if (!obj.isReverseSortOrder) 1237 else 1231
        result = 31 * result + Objects.hashCode(obj.seasonExtraInfo)
        return result
    }

    override fun equals(one: Season, two: Season): Boolean {
        // Arrays.equals compares episodes element by element using Video's equals, and it treats
        // two null arrays as equal.
        return Arrays.equals(one.episodes, two.episodes) &&
                one.id == two.id &&
                one.isEnableDownload == two.isEnableDownload &&
                one.isNumbered == two.isNumbered &&
                one.isPaid == two.isPaid &&
                one.isReverseSortOrder == two.isReverseSortOrder &&
                Objects.equals(one.seasonExtraInfo, two.seasonExtraInfo)
    }

    override fun toString(obj: Season): String {
        // Episodes print through Arrays.toString, so each Video appears in its own toString form
        // inside brackets, or as null for a null array.
        return "{ _class_=ru.valvonex.models.content.Season, " +
                "episodes=" + Arrays.toString(obj.episodes) +
                ", id=" + obj.id +
                ", isEnableDownload=" + obj.isEnableDownload +
                ", isNumbered=" + obj.isNumbered +
                ", isPaid=" + obj.isPaid +
                ", isReverseSortOrder=" + obj.isReverseSortOrder +
                ", seasonExtraInfo=" + Objects.toString(obj.seasonExtraInfo) + " }"
    }

    override fun getCurrentVersion(): Int {
        return -73378790
    }
}
