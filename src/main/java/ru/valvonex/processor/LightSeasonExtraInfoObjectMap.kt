/*
 * Maps LightSeasonExtraInfo between JSON, a parcel and value operations. JSON fields are read one
 * at a time by name, while write and read go through all six fields in the same fixed order, with
 * the nested ReleaseInfo handled by Serializer and Copier. season_id is the only nullable scalar:
 * equality, hashing, cloning and printing handle its null, but the parcel form has no null for it.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.LightSeasonExtraInfo
import ru.valvonex.models.content.ReleaseInfo

class LightSeasonExtraInfoObjectMap : ObjectMap<LightSeasonExtraInfo> {
    override fun create(): LightSeasonExtraInfo {
        return LightSeasonExtraInfo()
    }

    override fun createArray(size: Int): Array<LightSeasonExtraInfo?> {
        return arrayOfNulls(size)
    }

    /**
     * Known names store the parsed value and return true; any other name returns false and leaves
     * obj as it was.
     */
    override fun read(
            fieldName: String,
            obj: LightSeasonExtraInfo,
            json: JsonParser,
            node: JsonNode?
    ): Boolean {
        return when (fieldName) {
            "episode_count" -> {
                obj.episode_count = JacksonJsoner.tryParseInteger(json)
                true
            }
            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
                true
            }
            "number" -> {
                obj.number = JacksonJsoner.tryParseInteger(json)
                true
            }
            "purchased" -> {
                obj.purchased = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "season_id" -> {
                obj.season_id = JacksonJsoner.tryParseInteger(json)
                true
            }
            else -> false
        }
    }

    /**
     * read below consumes fields in this exact order, with the booleans going through Serializer
     * on both sides, so the two methods must change together.
     */
    override fun write(obj: LightSeasonExtraInfo, parcel: Parcel) {
        parcel.writeInt(obj.episode_count)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.number)
        Serializer.writeBoolean(parcel, obj.purchased)
        // A null season_id is written as 0, and read cannot tell it from a real 0, so after a
        // round trip it comes back as 0 rather than null.
        parcel.writeInt(obj.season_id ?: 0)
    }

    override fun read(obj: LightSeasonExtraInfo, parcel: Parcel) {
        obj.episode_count = parcel.readInt()
        obj.fake = Serializer.readBoolean(parcel)
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.number = parcel.readInt()
        obj.purchased = Serializer.readBoolean(parcel)
        obj.season_id = parcel.readInt()
    }

    override fun equals(obj1: LightSeasonExtraInfo, obj2: LightSeasonExtraInfo): Boolean {
        return obj1.episode_count == obj2.episode_count &&
                obj1.fake == obj2.fake &&
                Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) &&
                obj1.number == obj2.number &&
                obj1.purchased == obj2.purchased &&
                Objects.equals(obj1.season_id, obj2.season_id)
    }

    /**
     * season_id is a boxed Int, hence Int::class.javaObjectType when copying it through Copier.
     */
    override fun clone(source: LightSeasonExtraInfo): LightSeasonExtraInfo {
        val result = this.create()
        result.episode_count = source.episode_count
        result.fake = source.fake
        result.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        result.number = source.number
        result.purchased = source.purchased
        result.season_id = Copier.cloneObject(source.season_id, Int::class.javaObjectType)
        return result
    }

    /**
     * 1231 and 1237 are the values Java's Boolean.hashCode gives for true and false. Example: with
     * episode_count 3 and fake true, the first steps give 31 * 1 + 3 = 34, then 31 * 34 + 1231 =
     * 2285, and each later field folds in the same way.
     */
    override fun hashCode(obj: LightSeasonExtraInfo): Int {
        var result = 1
        result = 31 * result + obj.episode_count
        result = 31 * result + (if (obj.fake) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.ivi_release_info)
        result = 31 * result + obj.number
        result = 31 * result + (if (obj.purchased) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.season_id)
        return result
    }

    /**
     * A null ivi_release_info or season_id prints as "null" through Objects.toString.
     */
    override fun toString(obj: LightSeasonExtraInfo): String {
        return "{ _class_=ru.valvonex.models.content.LightSeasonExtraInfo" +
                ", episode_count=${obj.episode_count}" +
                ", fake=${obj.fake}" +
                ", ivi_release_info=${Objects.toString(obj.ivi_release_info)}" +
                ", number=${obj.number}" +
                ", purchased=${obj.purchased}" +
                ", season_id=${Objects.toString(obj.season_id)} }"
    }

    override fun getCurrentVersion(): Int {
        return 2089580879
    }
}
