/*
 * Maps LightUnfinishedContent objects between JSON fields read from a Jackson parser, a binary
 * Parcel and in-memory copies, and supplies the equality, hashing and text form used for them. The
 * caller drives the JSON reader one field at a time: it passes each field name and gets false back
 * for names this mapping does not know. The Parcel reader and writer do not work by field name.
 * They walk every field in one fixed alphabetical order, so the two lists must stay in step.
 * clone, equals, hashCode and toString all cover the same field set, so a new field has to be
 * added to each of them and to both Parcel methods.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.LightCompilation
import ru.valvonex.models.content.LightDescriptorLocalization
import ru.valvonex.models.content.LightUnfinishedContent
import ru.valvonex.models.content.UnfinishedType
import java.io.IOException

/**
 * Holds no state of its own; every method works only on the objects and streams passed in.
 */
class LightUnfinishedContentObjectMap : ObjectMap<LightUnfinishedContent> {
    /**
     * Returns the same constant on every call, independent of any object's field values.
     */
    override fun getCurrentVersion(): Int = 399756346

    override fun create(): LightUnfinishedContent {
        return LightUnfinishedContent()
    }

    /**
     * Every slot starts as null for the caller to fill; for example, count 3 gives [null, null,
     * null].
     */
    override fun createArray(count: Int): Array<LightUnfinishedContent?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LightUnfinishedContent, json: JsonParser, node: JsonNode?): Boolean {
        // Each branch stores one field and then reaches return true. An unrecognised name returns
        // false at once without touching obj or the parser, leaving that value to the caller.
        // String fields turn a null from valueAsString (a JSON null or a non-scalar token) into an
        // empty string and intern it, so equal texts across many objects share one String
        // instance. unfinished_type is the one branch that passes the text value rather than the
        // parser to JacksonJsoner.
        when (fieldName) {
            "compilation" -> obj.compilation = JacksonJsoner.readObject(json, node,
                    LightCompilation::class.java)

            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json,
                    ContentPaidType::class.java)

            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "description" -> obj.description = json.valueAsString.orEmpty().intern()
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "is_virtual_season" -> obj.is_virtual_season = JacksonJsoner.tryParseBoolean(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString.orEmpty().intern()
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "localizations" -> obj.localizations = JacksonJsoner.readArray(json, node,
                    LightDescriptorLocalization::class.java)

            "posters" -> obj.posters = JacksonJsoner.readArray(json, node, Image::class.java)
            "restrict" -> obj.restrict = JacksonJsoner.tryParseInteger(json)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "season_title" -> obj.season_title = json.valueAsString.orEmpty().intern()
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, node,
                    SubscriptionName::class.java)

            "thumbs" -> obj.thumbs = JacksonJsoner.readArray(json, node, SimpleImageUrl::class.java)
            "title" -> obj.title = json.valueAsString.orEmpty().intern()
            "unfinished_type" -> obj.unfinished_type = JacksonJsoner.readEnum(json.valueAsString,
                    UnfinishedType::class.java)

            "watch_percent" -> obj.watch_percent = JacksonJsoner.tryParseInteger(json)
            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "years" -> obj.years = JacksonJsoner.readIntArray(json)
            else -> return false
        }
        // Reached only after a known field name was matched and stored.
        return true
    }

    /**
     * Reads fields in exactly the order write emits them. The Parcel carries no field names, so
     * reordering one side without the other shifts every later value into the wrong field. Strings
     * come back interned. A string that was null when written arrives as an empty string, not
     * null.
     */
    override fun read(obj: LightUnfinishedContent, parcel: Parcel) {
        obj.compilation = Serializer.read(parcel, LightCompilation::class.java)
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // Plain ints carry no null marker, so these fields are always assigned a number on read.
        obj.country = parcel.readInt()
        obj.description = parcel.readString().orEmpty().intern()
        obj.episode = parcel.readInt()
        obj.fake = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.id = parcel.readInt()
        obj.is_virtual_season = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString().orEmpty().intern()
        obj.kind = parcel.readInt()
        obj.localizations = Serializer.readArray(parcel, LightDescriptorLocalization::class.java)
        obj.posters = Serializer.readArray(parcel, Image::class.java)
        obj.restrict = parcel.readInt()
        obj.season = parcel.readInt()
        obj.season_title = parcel.readString().orEmpty().intern()
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.thumbs = Serializer.readArray(parcel, SimpleImageUrl::class.java)
        obj.title = parcel.readString().orEmpty().intern()
        obj.unfinished_type = Serializer.readEnum(parcel, UnfinishedType::class.java)
        obj.watch_percent = parcel.readInt()
        obj.watch_time = parcel.readInt()
        obj.year = parcel.readInt()
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Writes the fields alphabetically by name, matching read above field for field. A null string
     * is written as an empty string, so null and empty cannot be told apart after a round trip.
     */
    override fun write(obj: LightUnfinishedContent, parcel: Parcel) {
        Serializer.write(parcel, obj.compilation, LightCompilation::class.java)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description.orEmpty())
        parcel.writeInt(obj.episode)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeIntArray(parcel, obj.genres)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.is_virtual_season)
        parcel.writeString(obj.ivi_pseudo_release_date.orEmpty())
        parcel.writeInt(obj.kind)
        Serializer.writeArray(parcel, obj.localizations, LightDescriptorLocalization::class.java)
        Serializer.writeArray(parcel, obj.posters, Image::class.java)
        // restrict is the one nullable number among the ints. A null is written as 0, and read
        // brings it back as 0 rather than null.
        parcel.writeInt(obj.restrict?.toInt() ?: 0)
        parcel.writeInt(obj.season)
        parcel.writeString(obj.season_title.orEmpty())
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.thumbs, SimpleImageUrl::class.java)
        parcel.writeString(obj.title.orEmpty())
        Serializer.writeEnum(parcel, obj.unfinished_type)
        parcel.writeInt(obj.watch_percent)
        parcel.writeInt(obj.watch_time)
        parcel.writeInt(obj.year)
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Builds a fresh object through create and copies every field. Ints, Booleans, the enum and
     * immutable Strings are assigned directly. The two int arrays are copied with copyOf, so
     * changing the copy's elements leaves the source untouched. Nested objects and object arrays
     * go through Copier.
     */
    override fun clone(source: LightUnfinishedContent): LightUnfinishedContent {
        val to = create()
        to.compilation = Copier.cloneObject(source.compilation, LightCompilation::class.java)
        to.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        to.country = source.country
        to.description = source.description
        to.episode = source.episode
        to.fake = source.fake
        // The safe call leaves a null array as null; !! is evaluated only after genres was found
        // non-null, and copyOf with the array's own size yields a same-length copy.
        to.genres = source.genres?.copyOf(source.genres!!.size)
        to.id = source.id
        to.is_virtual_season = source.is_virtual_season
        to.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        to.kind = source.kind
        to.localizations = Copier.cloneArray(source.localizations, LightDescriptorLocalization::class.java)
        to.posters = Copier.cloneArray(source.posters, Image::class.java)
        // restrict is a boxed, nullable Int, so it goes through cloneObject with the boxed Integer
        // class instead of a plain assignment.
        to.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        to.season = source.season
        to.season_title = source.season_title
        to.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        to.thumbs = Copier.cloneArray(source.thumbs, SimpleImageUrl::class.java)
        to.title = source.title
        to.unfinished_type = source.unfinished_type
        to.watch_percent = source.watch_percent
        to.watch_time = source.watch_time
        to.year = source.year
        to.years = source.years?.copyOf(source.years!!.size)
        return to
    }

    /**
     * Compares field by field and stops at the first difference. Arrays are compared by content,
     * so separate arrays with equal elements match, and two null arrays count as equal.
     * compilation and other single values use == and so their own equals.
     */
    override fun equals(obj1: LightUnfinishedContent, obj2: LightUnfinishedContent): Boolean {
        return obj1.compilation == obj2.compilation
                && obj1.content_paid_types.contentEquals(obj2.content_paid_types)
                && obj1.country == obj2.country
                && obj1.description == obj2.description
                && obj1.episode == obj2.episode
                && obj1.fake == obj2.fake
                && obj1.genres.contentEquals(obj2.genres)
                && obj1.id == obj2.id
                && obj1.is_virtual_season == obj2.is_virtual_season
                && obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date
                && obj1.kind == obj2.kind
                && obj1.localizations.contentEquals(obj2.localizations)
                && obj1.posters.contentEquals(obj2.posters)
                && obj1.restrict == obj2.restrict
                && obj1.season == obj2.season
                && obj1.season_title == obj2.season_title
                && obj1.subscription_names.contentEquals(obj2.subscription_names)
                && obj1.thumbs.contentEquals(obj2.thumbs)
                && obj1.title == obj2.title
                && obj1.unfinished_type == obj2.unfinished_type
                && obj1.watch_percent == obj2.watch_percent
                && obj1.watch_time == obj2.watch_time
                && obj1.year == obj2.year
                && obj1.years.contentEquals(obj2.years)
    }

    /**
     * Folds the same fields that equals checks, in the same order, with multiplier 31, so equal
     * objects get equal hashes. A null value or array adds 0. Example with two fields: compilation
     * hashing to 5 gives 31 + 5 = 36; content_paid_types hashing to 2 then gives 31 * 36 + 2 =
     * 1118. Int arithmetic wraps silently on overflow.
     */
    override fun hashCode(obj: LightUnfinishedContent): Int {
        var result = 31 + obj.compilation.hashCode()
        result = 31 * result + obj.content_paid_types.contentHashCode()
        result = 31 * result + obj.country
        result = 31 * result + obj.description.hashCode()
        result = 31 * result + obj.episode
        result = 31 * result + obj.fake.hashCode()
        result = 31 * result + obj.genres.contentHashCode()
        result = 31 * result + obj.id
        result = 31 * result + obj.is_virtual_season.hashCode()
        result = 31 * result + obj.ivi_pseudo_release_date.hashCode()
        result = 31 * result + obj.kind
        result = 31 * result + obj.localizations.contentHashCode()
        result = 31 * result + obj.posters.contentHashCode()
        result = 31 * result + obj.restrict.hashCode()
        result = 31 * result + obj.season
        result = 31 * result + obj.season_title.hashCode()
        result = 31 * result + obj.subscription_names.contentHashCode()
        result = 31 * result + obj.thumbs.contentHashCode()
        result = 31 * result + obj.title.hashCode()
        result = 31 * result + obj.unfinished_type.hashCode()
        result = 31 * result + obj.watch_percent
        result = 31 * result + obj.watch_time
        result = 31 * result + obj.year
        result = 31 * result + obj.years.contentHashCode()
        return result
    }

    /**
     * Produces one line such as { _class_=..., compilation=..., ... }. Arrays print their elements
     * via contentToString, and a null array or value prints as null. A nested object prints
     * through its own toString.
     */
    override fun toString(obj: LightUnfinishedContent): String {
        return buildString {
            append("{ ")
            // The class name is a literal here, so moving or renaming the model class leaves this
            // text unchanged.
            append("_class_=ru.valvonex.models.content.LightUnfinishedContent")
            append(", ")
            append("compilation=")
            append(obj.compilation)
            append(", ")
            append("content_paid_types=")
            append(obj.content_paid_types.contentToString())
            append(", ")
            append("country=")
            append(obj.country)
            append(", ")
            append("description=")
            append(obj.description)
            append(", ")
            append("episode=")
            append(obj.episode)
            append(", ")
            append("fake=")
            append(obj.fake)
            append(", ")
            append("genres=")
            append(obj.genres.contentToString())
            append(", ")
            append("id=")
            append(obj.id)
            append(", ")
            append("is_virtual_season=")
            append(obj.is_virtual_season)
            append(", ")
            append("ivi_pseudo_release_date=")
            append(obj.ivi_pseudo_release_date)
            append(", ")
            append("kind=")
            append(obj.kind)
            append(", ")
            append("localizations=")
            append(obj.localizations.contentToString())
            append(", ")
            append("posters=")
            append(obj.posters.contentToString())
            append(", ")
            append("restrict=")
            append(obj.restrict)
            append(", ")
            append("season=")
            append(obj.season)
            append(", ")
            append("season_title=")
            append(obj.season_title)
            append(", ")
            append("subscription_names=")
            append(obj.subscription_names.contentToString())
            append(", ")
            append("thumbs=")
            append(obj.thumbs.contentToString())
            append(", ")
            append("title=")
            append(obj.title)
            append(", ")
            append("unfinished_type=")
            append(obj.unfinished_type)
            append(", ")
            append("watch_percent=")
            append(obj.watch_percent)
            append(", ")
            append("watch_time=")
            append(obj.watch_time)
            append(", ")
            append("year=")
            append(obj.year)
            append(", ")
            append("years=")
            append(obj.years.contentToString())
            // Closes the braces opened at the start; fields appear in the same alphabetical order
            // used by the Parcel methods.
            append(" }")
        }
    }
}
