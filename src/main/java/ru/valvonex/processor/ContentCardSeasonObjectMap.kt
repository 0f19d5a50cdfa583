/*
 * Converts ContentCardSeason, a season record with flags, episode counts and numbering, paid
 * types, release info, an id and a title, between JSON, a Parcel and independent copies, and gives
 * it value-based hashCode, equals and toString. JSON fields are matched by key in read(fieldName,
 * ...) and may come in any order. The Parcel side is positional and lists the fields
 * alphabetically, so read and write must keep the same sequence. Adding a field means inserting it
 * at the same spot in both, and also in clone, hashCode, equals and toString, so those stay in
 * step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardSeason
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ReleaseInfo
import java.io.IOException

class ContentCardSeasonObjectMap : ObjectMap<ContentCardSeason> {

    override fun getCurrentVersion() = -1838827962
    override fun create() = ContentCardSeason()
    override fun createArray(i: Int) = arrayOfNulls<ContentCardSeason>(i)

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ContentCardSeason, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "purchased" -> obj.purchased = JacksonJsoner.tryParseBoolean(json)
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
            "max_episode" -> obj.max_episode = JacksonJsoner.tryParseInteger(json)
            "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "number" -> obj.number = JacksonJsoner.tryParseInteger(json)
            "drm_only" -> obj.drm_only = JacksonJsoner.tryParseBoolean(json)
            "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "title" -> run { val str = json.valueAsString; obj.title = if (str != null) str.intern() else "" }
            "season_id" -> obj.season_id = JacksonJsoner.tryParseInteger(json)
            "min_episode" -> obj.min_episode = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: ContentCardSeason, parcel: Parcel) {
        // Fields are read in the same alphabetical order that write emits them, from
        // allow_download through title; swapping two lines here without making the same change in
        // write would shift every later value.
        obj.allow_download = Serializer.readBoolean(parcel)
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.drm_only = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        obj.fake = Serializer.readBoolean(parcel)
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.max_episode = parcel.readInt()
        obj.min_episode = parcel.readInt()
        obj.number = parcel.readInt()
        obj.purchased = Serializer.readBoolean(parcel)
        obj.season_id = parcel.readInt()
        // The title is read last and gets the same null-to-empty and intern treatment as the JSON
        // path.
        val str = parcel.readString(); obj.title = if (str != null) str.intern() else ""
    }

    override fun write(obj: ContentCardSeason, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.allow_download)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        Serializer.writeBoolean(parcel, obj.drm_only)
        parcel.writeInt(obj.episode_count)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.max_episode)
        parcel.writeInt(obj.min_episode)
        parcel.writeInt(obj.number)
        Serializer.writeBoolean(parcel, obj.purchased)
        // A null season_id is written as 0, and read restores it with readInt, so after a Parcel
        // round trip a missing id comes back as 0 rather than null.
        parcel.writeInt((obj.season_id ?: 0).toInt())
        // A null title is likewise written as an empty string, matching what both read paths store
        // for a missing title.
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: ContentCardSeason): ContentCardSeason {
        val cloneObject = create()
        cloneObject.allow_download = source.allow_download
        // The enum array, the release info and season_id go through Copier; the other fields are
        // primitives or a String and are assigned directly, which is enough because String is
        // immutable.
        cloneObject.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        cloneObject.drm_only = source.drm_only
        cloneObject.episode_count = source.episode_count
        cloneObject.fake = source.fake
        cloneObject.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        cloneObject.max_episode = source.max_episode
        cloneObject.min_episode = source.min_episode
        cloneObject.number = source.number
        cloneObject.purchased = source.purchased
        cloneObject.season_id = Copier.cloneObject(source.season_id, Int::class.javaObjectType)
        cloneObject.title = source.title
        return cloneObject
    }

    override fun hashCode(obj: ContentCardSeason): Int {
        var result = 1
        result = 31 * result + java.lang.Boolean.hashCode(obj.allow_download)
        // The paid types array is hashed by content, matching contentEquals in equals, so two
        // seasons with equal paid type lists hash alike.
        result = 31 * result + obj.content_paid_types.contentHashCode()
        result = 31 * result + java.lang.Boolean.hashCode(obj.drm_only)
        result = 31 * result + Integer.hashCode(obj.episode_count)
        result = 31 * result + java.lang.Boolean.hashCode(obj.fake)
        result = 31 * result + obj.ivi_release_info.hashCode()
        result = 31 * result + Integer.hashCode(obj.max_episode)
        result = 31 * result + Integer.hashCode(obj.min_episode)
        result = 31 * result + Integer.hashCode(obj.number)
        result = 31 * result + java.lang.Boolean.hashCode(obj.purchased)
        result = 31 * result + obj.season_id.hashCode()
        result = 31 * result + obj.title.hashCode()
        return result
    }

    override fun equals(obj1: ContentCardSeason, obj2: ContentCardSeason): Boolean {
        // Comparison stops at the first field that differs. The fields checked are the same twelve
        // that hashCode folds in, which keeps equal objects hashing equally.
        if (obj1.allow_download != obj2.allow_download) return false
        if (!obj1.content_paid_types.contentEquals(obj2.content_paid_types)) return false
        if (obj1.drm_only != obj2.drm_only) return false
        if (obj1.episode_count != obj2.episode_count) return false
        if (obj1.fake != obj2.fake) return false
        if (obj1.ivi_release_info != obj2.ivi_release_info) return false
        if (obj1.max_episode != obj2.max_episode) return false
        if (obj1.min_episode != obj2.min_episode) return false
        if (obj1.number != obj2.number) return false
        if (obj1.purchased != obj2.purchased) return false
        if (obj1.season_id != obj2.season_id) return false
        if (obj1.title != obj2.title) return false
        return true
    }

    /**
     * content_paid_types is printed with contentToString so the element names appear instead of
     * the array's identity hash.
     */
    override fun toString(obj: ContentCardSeason) = "{ _class_=ru.valvonex.models.content.ContentCardSeason, allow_download=${obj.allow_download}, content_paid_types=${obj.content_paid_types.contentToString()}, drm_only=${obj.drm_only}, episode_count=${obj.episode_count}, fake=${obj.fake}, ivi_release_info=${obj.ivi_release_info}, max_episode=${obj.max_episode}, min_episode=${obj.min_episode}, number=${obj.number}, purchased=${obj.purchased}, season_id=${obj.season_id}, title=${obj.title} }"
}
