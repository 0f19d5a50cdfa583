/*
 * Maps ContentCardEpisode between JSON, a Parcel, copies, hashing, equality and text. JSON input
 * arrives one field at a time through read(fieldName, ...), which fills only the field it
 * recognises and reports whether it did. The Parcel pair read(obj, parcel) and write(obj, parcel)
 * handle all twenty fields in one fixed alphabetical order, and each must mirror the other. Nested
 * values (the release info and the arrays of localizations, subtitles, subscription names, thumbs
 * and paid types) are handed to JacksonJsoner, Serializer or Copier by class rather than handled
 * here. hashCode and equals cover exactly the same fields.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.models.content.ContentCardEpisode

public class ContentCardEpisodeObjectMap : ObjectMap<ContentCardEpisode> {

    /**
     * clone starts from this instance, so anything set here is in place before clone overwrites
     * each field.
     */
    public override fun create(): ContentCardEpisode = ContentCardEpisode()

    /**
     * Every slot starts as null, and the caller is left to fill them.
     */
    public override fun createArray(size: Int): Array<ContentCardEpisode?> = kotlin.arrayOfNulls<ContentCardEpisode>(size)

    /**
     * The name is matched exactly against the JSON key. Any other name returns false without
     * touching the parser, so the caller can skip or handle it. String fields are interned, and a
     * null JSON value becomes "" rather than null. The node argument is passed on only to the
     * nested object and array readers.
     */
    @Throws(java.io.IOException::class)
    public override fun read(
        fieldName: String,
        obj: ContentCardEpisode,
        json: com.fasterxml.jackson.core.JsonParser,
        node: com.fasterxml.jackson.databind.JsonNode?
    ): Boolean {
        when (fieldName) {
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ru.valvonex.models.content.ContentPaidType::class.java)
            "description" -> obj.description = json.valueAsString?.intern() ?: ""
            "drm_only" -> obj.drm_only = JacksonJsoner.tryParseBoolean(json)
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available_all" -> obj.fullhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "has_5_1" -> obj.has_5_1 = JacksonJsoner.tryParseBoolean(json)
            "hd_available_all" -> obj.hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "is_virtual_season" -> obj.is_virtual_season = JacksonJsoner.tryParseBoolean(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString?.intern() ?: ""
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.ReleaseInfo::class.java)
            "localizations" -> obj.localizations = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.ContentCardLocalization::class.java)
            "purchased" -> obj.purchased = JacksonJsoner.tryParseBoolean(json)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, node, ru.valvonex.models.billing.subscription.SubscriptionName::class.java)
            "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.ContentCardSubtitle::class.java)
            "thumbs" -> obj.thumbs = JacksonJsoner.readArray(json, node, ru.valvonex.models.SimpleImageUrl::class.java)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            "uhd_available_all" -> obj.uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }

        // Reaching here means one of the branches above consumed the field's value.
        return true
    }

    /**
     * Values come off the Parcel purely by position, so the calls must stay in exactly the order
     * write uses. Adding, removing or reordering a field on only one side shifts every later read
     * onto the wrong bytes.
     */
    public override fun read(obj: ContentCardEpisode, parcel: ru.valvonex.mapping.Parcel) {
        obj.content_paid_types = ru.valvonex.mapping.Serializer.readEnumArray(parcel, ru.valvonex.models.content.ContentPaidType::class.java)
        obj.description = parcel.readString()?.intern() ?: ""
        obj.drm_only = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        // The int fields use raw readInt, matching the writeInt calls in write, while the booleans
        // go through the Serializer helpers.
        obj.episode = parcel.readInt()
        obj.fake = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.fullhd_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.has_5_1 = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.hd_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.id = parcel.readInt()
        obj.is_virtual_season = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern() ?: ""
        // The nested object and arrays are read by their own class through Serializer, which must
        // be in step with the matching Serializer.write and writeArray calls.
        obj.ivi_release_info = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.content.ReleaseInfo::class.java)
        obj.localizations = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.ContentCardLocalization::class.java)
        obj.purchased = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.season = parcel.readInt()
        obj.subscription_names = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.billing.subscription.SubscriptionName::class.java)
        obj.subtitles = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.ContentCardSubtitle::class.java)
        obj.thumbs = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.SimpleImageUrl::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.uhd_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
    }

    /**
     * Fields are written in alphabetical order, the same order read consumes them.
     */
    public override fun write(obj: ContentCardEpisode, parcel: ru.valvonex.mapping.Parcel) {
        ru.valvonex.mapping.Serializer.writeEnumArray(parcel, obj.content_paid_types, ru.valvonex.models.content.ContentPaidType::class.java)
        // A null string is written as "", so after a round trip through the Parcel it comes back
        // as "" and not null. Here equals would then report the copy as different from the
        // original.
        parcel.writeString(obj.description ?: "")
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.drm_only)
        parcel.writeInt(obj.episode)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.fake)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.fullhd_available_all)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.has_5_1)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.hd_available_all)
        parcel.writeInt(obj.id)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.is_virtual_season)
        parcel.writeString(obj.ivi_pseudo_release_date ?: "")
        ru.valvonex.mapping.Serializer.write(parcel, obj.ivi_release_info, ru.valvonex.models.content.ReleaseInfo::class.java)
        ru.valvonex.mapping.Serializer.writeArray(parcel, obj.localizations, ru.valvonex.models.content.ContentCardLocalization::class.java)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.purchased)
        parcel.writeInt(obj.season)
        ru.valvonex.mapping.Serializer.writeArray(parcel, obj.subscription_names, ru.valvonex.models.billing.subscription.SubscriptionName::class.java)
        ru.valvonex.mapping.Serializer.writeArray(parcel, obj.subtitles, ru.valvonex.models.content.ContentCardSubtitle::class.java)
        ru.valvonex.mapping.Serializer.writeArray(parcel, obj.thumbs, ru.valvonex.models.SimpleImageUrl::class.java)
        parcel.writeString(obj.title ?: "")
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.uhd_available_all)
    }

    /**
     * The arrays and the release info are copied through Copier. String fields are assigned by
     * reference, since a String cannot be changed, and primitives are copied by value.
     */
    override fun clone(source: ContentCardEpisode): ContentCardEpisode {
        val result = create()

        // The new array comes from Copier, so the copy and the source do not share the same array
        // object.
        result.content_paid_types = ru.valvonex.mapping.Copier.cloneArray(source.content_paid_types, ru.valvonex.models.content.ContentPaidType::class.java)
        result.description = source.description
        result.drm_only = source.drm_only
        result.episode = source.episode
        result.fake = source.fake
        result.fullhd_available_all = source.fullhd_available_all
        result.has_5_1 = source.has_5_1
        result.hd_available_all = source.hd_available_all
        result.id = source.id
        result.is_virtual_season = source.is_virtual_season
        result.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        result.ivi_release_info = ru.valvonex.mapping.Copier.cloneObject(source.ivi_release_info, ru.valvonex.models.content.ReleaseInfo::class.java)
        result.localizations = ru.valvonex.mapping.Copier.cloneArray(source.localizations, ru.valvonex.models.content.ContentCardLocalization::class.java)
        result.purchased = source.purchased
        result.season = source.season
        result.subscription_names = ru.valvonex.mapping.Copier.cloneArray(source.subscription_names, ru.valvonex.models.billing.subscription.SubscriptionName::class.java)
        result.subtitles = ru.valvonex.mapping.Copier.cloneArray(source.subtitles, ru.valvonex.models.content.ContentCardSubtitle::class.java)
        result.thumbs = ru.valvonex.mapping.Copier.cloneArray(source.thumbs, ru.valvonex.models.SimpleImageUrl::class.java)
        result.title = source.title
        result.uhd_available_all = source.uhd_available_all

        return result
    }

    /**
     * Uses the usual 31-multiplier fold, where Int overflow just wraps. Arrays are hashed by their
     * elements, and null strings, objects and arrays contribute 0. For example, a null
     * content_paid_types turns 1 into 31*1+0 = 31 at the first step. It covers the same fields as
     * equals, so equal objects hash alike.
     */
    override fun hashCode(obj: ContentCardEpisode): Int {
        var result = 1

        result = 31 * result + java.util.Arrays.hashCode(obj.content_paid_types)
        result = 31 * result + java.util.Objects.hashCode(obj.description)
        // A boolean adds 1231 for true and 1237 for false, the same values
        // java.lang.Boolean.hashCode uses.
        result = 31 * result + (if (obj.drm_only) 1231 else 1237)
        result = 31 * result + obj.episode
        result = 31 * result + (if (obj.fake) 1231 else 1237)
        result = 31 * result + (if (obj.fullhd_available_all) 1231 else 1237)
        result = 31 * result + (if (obj.has_5_1) 1231 else 1237)
        result = 31 * result + (if (obj.hd_available_all) 1231 else 1237)
        result = 31 * result + obj.id
        result = 31 * result + (if (obj.is_virtual_season) 1231 else 1237)
        result = 31 * result + java.util.Objects.hashCode(obj.ivi_pseudo_release_date)
        result = 31 * result + java.util.Objects.hashCode(obj.ivi_release_info)
        result = 31 * result + java.util.Arrays.hashCode(obj.localizations)
        result = 31 * result + (if (obj.purchased) 1231 else 1237)
        result = 31 * result + obj.season
        result = 31 * result + java.util.Arrays.hashCode(obj.subscription_names)
        result = 31 * result + java.util.Arrays.hashCode(obj.subtitles)
        result = 31 * result + java.util.Arrays.hashCode(obj.thumbs)
        result = 31 * result + java.util.Objects.hashCode(obj.title)
        result = 31 * result + (if (obj.uhd_available_all) 1231 else 1237)

        return result
    }

    /**
     * Compares each field in turn and returns false at the first difference. Arrays.equals
     * compares arrays element by element and treats two null arrays as equal. Objects.equals
     * treats two nulls as equal.
     */
    public override fun equals(
        obj1: ContentCardEpisode,
        obj2: ContentCardEpisode
    ): Boolean {
        if (!java.util.Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)) { return false }
        if (!java.util.Objects.equals(obj1.description, obj2.description)) { return false }
        if (obj1.drm_only != obj2.drm_only) { return false }
        if (obj1.episode != obj2.episode) { return false }
        if (obj1.fake != obj2.fake) { return false }
        if (obj1.fullhd_available_all != obj2.fullhd_available_all) { return false }
        if (obj1.has_5_1 != obj2.has_5_1) { return false }
        if (obj1.hd_available_all != obj2.hd_available_all) { return false }
        if (obj1.id != obj2.id) { return false }
        if (obj1.is_virtual_season != obj2.is_virtual_season) { return false }
        if (!java.util.Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date)) { return false }
        if (!java.util.Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info)) { return false }
        if (!java.util.Arrays.equals(obj1.localizations, obj2.localizations)) { return false }
        if (obj1.purchased != obj2.purchased) { return false }
        if (obj1.season != obj2.season) { return false }
        if (!java.util.Arrays.equals(obj1.subscription_names, obj2.subscription_names)) { return false }
        if (!java.util.Arrays.equals(obj1.subtitles, obj2.subtitles)) { return false }
        if (!java.util.Arrays.equals(obj1.thumbs, obj2.thumbs)) { return false }
        if (!java.util.Objects.equals(obj1.title, obj2.title)) { return false }
        if (obj1.uhd_available_all != obj2.uhd_available_all) { return false }

        return true
    }

    /**
     * Produces text of the form "{ _class_=..., field=value, ... }". A null string or object
     * prints as "null" through Objects.toString, and a null array prints as "null" through
     * Arrays.toString.
     */
    override fun toString(obj: ContentCardEpisode): String {
        val sb = kotlin.text.StringBuilder("{ ")
        sb.append("_class_=").append("ru.valvonex.models.content.ContentCardEpisode").append(", ")
        sb.append("content_paid_types=").append(java.util.Arrays.toString(obj.content_paid_types)).append(", ")
        sb.append("description=").append(java.util.Objects.toString(obj.description)).append(", ")
        sb.append("drm_only=").append(obj.drm_only).append(", ")
        sb.append("episode=").append(obj.episode).append(", ")
        sb.append("fake=").append(obj.fake).append(", ")
        sb.append("fullhd_available_all=").append(obj.fullhd_available_all).append(", ")
        sb.append("has_5_1=").append(obj.has_5_1).append(", ")
        sb.append("hd_available_all=").append(obj.hd_available_all).append(", ")
        sb.append("id=").append(obj.id).append(", ")
        sb.append("is_virtual_season=").append(obj.is_virtual_season).append(", ")
        sb.append("ivi_pseudo_release_date=").append(java.util.Objects.toString(obj.ivi_pseudo_release_date)).append(", ")
        sb.append("ivi_release_info=").append(java.util.Objects.toString(obj.ivi_release_info)).append(", ")
        sb.append("localizations=").append(java.util.Arrays.toString(obj.localizations)).append(", ")
        sb.append("purchased=").append(obj.purchased).append(", ")
        sb.append("season=").append(obj.season).append(", ")
        sb.append("subscription_names=").append(java.util.Arrays.toString(obj.subscription_names)).append(", ")
        sb.append("subtitles=").append(java.util.Arrays.toString(obj.subtitles)).append(", ")
        sb.append("thumbs=").append(java.util.Arrays.toString(obj.thumbs)).append(", ")
        sb.append("title=").append(java.util.Objects.toString(obj.title)).append(", ")
        // The last field gets no trailing ", ", so the closing " }" follows it directly.
        sb.append("uhd_available_all=").append(obj.uhd_available_all)

        sb.append(" }")

        return sb.toString()
    }

    /**
     * Returns a fixed literal that is not computed from the fields above, so it does not change
     * when the fields do.
     */
    public override fun getCurrentVersion(): Int {
        return -536478653
    }
}
