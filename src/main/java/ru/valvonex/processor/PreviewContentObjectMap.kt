/*
 * Converts PreviewContent objects to and from a sequential Parcel and JSON fields, and supplies
 * field-by-field equality, hashing, text form and deep copies for the mapping layer. write and the
 * Parcel read walk the same fifteen fields in the same order, so the two must be changed together,
 * or later fields are read from the wrong positions. Nested values such as images, ratings and
 * seasons are handed to Serializer, Copier or JacksonJsoner along with their class. Ints, floats
 * and strings are handled inline. Strings read from either source are interned, and a null string
 * becomes an empty one.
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
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.LightDescriptorLocalization
import ru.valvonex.models.content.LightSeasonExtraInfo
import ru.valvonex.models.content.PreviewContent
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.promo.PromoImage

class PreviewContentObjectMap : ObjectMap<PreviewContent> {
    /**
     * A fixed constant returned on every call; nothing in this class reads it during parcel or
     * JSON conversion.
     */
    override fun getCurrentVersion(): Int = -201591177

    /**
     * Arrays are printed element by element through contentToString and single objects through
     * Objects.toString, so a null field shows as the word null instead of throwing.
     */
    override fun toString(obj: PreviewContent): String = "{ _class_=ru.valvonex.models.content.PreviewContent, genres=" + obj.genres.contentToString() + ", ivi_rating_10=" + obj.ivi_rating_10.toString() + ", ivi_release_info=" + Objects.toString(obj.ivi_release_info) + ", kind=" + obj.kind.toString() + ", localizations=" + obj.localizations.contentToString() + ", posters=" + obj.posters.contentToString() + ", preview=" + obj.preview.contentToString() + ", promo_images=" + obj.promo_images.contentToString() + ", rating=" + Objects.toString(obj.rating) + ", seasons=" + obj.seasons.contentToString() + ", short_description=" + Objects.toString(obj.short_description) + ", synopsis=" + Objects.toString(obj.synopsis) + ", synopsis_id=" + Objects.toString(obj.synopsis_id) + ", title=" + Objects.toString(obj.title) + ", title_image=" + obj.title_image.contentToString() + " }"

    /**
     * Compares the same fifteen fields that hashCode mixes, using Arrays.equals for arrays so two
     * separately built arrays with equal elements still match; keep this list and hashCode's list
     * in step when adding a field.
     */
    override fun equals(obj1: PreviewContent, obj2: PreviewContent): Boolean = Arrays.equals(obj1.genres, obj2.genres) && obj1.ivi_rating_10 == obj2.ivi_rating_10 && Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) && obj1.kind == obj2.kind && Arrays.equals(obj1.localizations, obj2.localizations) && Arrays.equals(obj1.posters, obj2.posters) && Arrays.equals(obj1.preview, obj2.preview) && Arrays.equals(obj1.promo_images, obj2.promo_images) && Objects.equals(obj1.rating, obj2.rating) && Arrays.equals(obj1.seasons, obj2.seasons) && Objects.equals(obj1.short_description, obj2.short_description) && Objects.equals(obj1.synopsis, obj2.synopsis) && Objects.equals(obj1.synopsis_id, obj2.synopsis_id) && Objects.equals(obj1.title, obj2.title) && Arrays.equals(obj1.title_image, obj2.title_image)

    /**
     * Uses the usual 31-multiplier chain starting from 31, in the same field order as equals. The
     * float rating is truncated to Int, so ratings 7.2 and 7.9 both add 7, and equal floats still
     * give equal hashes. Null fields add 0 through Objects.hashCode or Arrays.hashCode.
     */
    override fun hashCode(obj: PreviewContent): Int = ((((((((((((((31 + Arrays.hashCode(obj.genres)) * 31 + obj.ivi_rating_10.toInt()) * 31 + Objects.hashCode(obj.ivi_release_info)) * 31 + obj.kind) * 31 + Arrays.hashCode(obj.localizations)) * 31 + Arrays.hashCode(obj.posters)) * 31 + Arrays.hashCode(obj.preview)) * 31 + Arrays.hashCode(obj.promo_images)) * 31 + Objects.hashCode(obj.rating)) * 31 + Arrays.hashCode(obj.seasons)) * 31 + Objects.hashCode(obj.short_description)) * 31 + Objects.hashCode(obj.synopsis)) * 31 + Objects.hashCode(obj.synopsis_id)) * 31 + Objects.hashCode(obj.title)) * 31 + Arrays.hashCode(obj.title_image)

    /**
     * Builds a new instance through create and gives it its own copies of the arrays and nested
     * objects via Copier, so changing the copy's images or seasons does not change the source.
     */
    override fun clone(source: PreviewContent): PreviewContent {
        val content: PreviewContent = create()
        val genres = source.genres
        // The primitive int array is copied directly; a null array stays null.
        content.genres = if (genres == null) null else genres.copyOf(genres.size)
        content.ivi_rating_10 = source.ivi_rating_10
        content.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        content.kind = source.kind
        content.localizations = Copier.cloneArray(source.localizations, LightDescriptorLocalization::class.java)
        content.posters = Copier.cloneArray(source.posters, Image::class.java)
        content.preview = Copier.cloneArray(source.preview, Image::class.java)
        content.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        content.rating = Copier.cloneObject(source.rating, Rating::class.java)
        content.seasons = Copier.cloneArray(source.seasons, LightSeasonExtraInfo::class.java)
        // Strings are immutable, so the clone shares the same string instances.
        content.short_description = source.short_description
        content.synopsis = source.synopsis
        // synopsis_id is a nullable boxed Int and goes through Copier like the other objects.
        content.synopsis_id = Copier.cloneObject(source.synopsis_id, Int::class.javaObjectType)
        content.title = source.title
        content.title_image = Copier.cloneArray(source.title_image, Image::class.java)
        return content
    }

    override fun create(): PreviewContent = PreviewContent()

    /**
     * Every slot of the returned array is null; callers fill them.
     */
    override fun createArray(size: Int): Array<PreviewContent?> = kotlin.arrayOfNulls(size)

    /**
     * Reads in exactly the order write emits. The Parcel carries no field names, so a reordered or
     * skipped step shifts every later value.
     */
    override fun read(obj: PreviewContent, parcel: Parcel) {
        obj.genres = Serializer.readIntArray(parcel)
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.localizations = Serializer.readArray(parcel, LightDescriptorLocalization::class.java)
        obj.posters = Serializer.readArray(parcel, Image::class.java)
        obj.preview = Serializer.readArray(parcel, Image::class.java)
        obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.rating = Serializer.read(parcel, Rating::class.java)
        obj.seasons = Serializer.readArray(parcel, LightSeasonExtraInfo::class.java)
        val shortDescription = parcel.readString()
        // A null string from the parcel becomes empty, and intern makes repeated texts share one
        // instance.
        obj.short_description = shortDescription?.intern() ?: ""
        val synopsis = parcel.readString()
        obj.synopsis = synopsis?.intern() ?: ""
        obj.synopsis_id = parcel.readInt()
        val title = parcel.readString()
        obj.title = title?.intern() ?: ""
        obj.title_image = Serializer.readArray(parcel, Image::class.java)
    }

    /**
     * Emits the fields in the order the Parcel read expects; nested objects and arrays are
     * delegated to Serializer with their class.
     */
    override fun write(obj: PreviewContent, parcel: Parcel) {
        Serializer.writeIntArray(parcel, obj.genres)
        parcel.writeFloat(obj.ivi_rating_10)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.kind)
        Serializer.writeArray(parcel, obj.localizations, LightDescriptorLocalization::class.java)
        Serializer.writeArray(parcel, obj.posters, Image::class.java)
        Serializer.writeArray(parcel, obj.preview, Image::class.java)
        Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        Serializer.writeArray(parcel, obj.seasons, LightSeasonExtraInfo::class.java)
        // Null strings are written as empty text, so read returns "" for them.
        parcel.writeString(obj.short_description ?: "")
        parcel.writeString(obj.synopsis ?: "")
        // A null synopsis_id is stored as 0, so after a parcel round trip it comes back as 0
        // rather than null.
        parcel.writeInt(obj.synopsis_id ?: 0)
        parcel.writeString(obj.title ?: "")
        Serializer.writeArray(parcel, obj.title_image, Image::class.java)
    }

    /**
     * Called with one JSON field name at a time. It assigns the matching property and returns
     * true, or returns false for a name it does not know so the caller can deal with it. For
     * nested objects and arrays, the parser and node are passed on to JacksonJsoner.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PreviewContent, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
                "genres" -> {
                    obj.genres = JacksonJsoner.readIntArray(json)
                    return true
                }
                "ivi_rating_10" -> {
                    obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
                    return true
                }
                "ivi_release_info" -> {
                    obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
                    return true
                }
                "kind" -> {
                    obj.kind = JacksonJsoner.tryParseInteger(json)
                    return true
                }
                "localizations" -> {
                    obj.localizations = JacksonJsoner.readArray(json, node, LightDescriptorLocalization::class.java)
                    return true
                }
                "posters" -> {
                    obj.posters = JacksonJsoner.readArray(json, node, Image::class.java)
                    return true
                }
                "preview" -> {
                    obj.preview = JacksonJsoner.readArray(json, node, Image::class.java)
                    return true
                }
                "promo_images" -> {
                    obj.promo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
                    return true
                }
                "rating" -> {
                    obj.rating = JacksonJsoner.readObject(json, node, Rating::class.java)
                    return true
                }
                "seasons" -> {
                    obj.seasons = JacksonJsoner.readArray(json, node, LightSeasonExtraInfo::class.java)
                    return true
                }
                "short_description" -> {
                    // When the current token has no string value, valueAsString gives null, which
                    // is stored as an empty string; any other result is interned.
                    obj.short_description = json.valueAsString?.intern() ?: ""
                    return true
                }
                "synopsis" -> {
                    obj.synopsis = json.valueAsString?.intern() ?: ""
                    return true
                }
                "synopsis_id" -> {
                    obj.synopsis_id = JacksonJsoner.tryParseInteger(json)
                    return true
                }
                "title" -> {
                    obj.title = json.valueAsString?.intern() ?: ""
                    return true
                }
                "title_image" -> {
                    obj.title_image = JacksonJsoner.readArray(json, node, Image::class.java)
                    return true
                }
                else -> return false
            }
    }
}
