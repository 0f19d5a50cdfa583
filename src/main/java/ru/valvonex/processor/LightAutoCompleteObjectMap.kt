/*
 * Converts LightAutoComplete objects between JSON and a Parcel stream, and gives them value-based
 * copying, equality, hashing and text. The JSON reader handles one named field per call and passes
 * nested objects, object arrays, enums and int arrays to JacksonJsoner. The Parcel writer and
 * reader walk every field in alphabetical order. They use raw Parcel calls for ints and strings,
 * and Serializer calls for nested, array, enum, boolean and nullable values. That order is the
 * wire format: a field added, removed or moved in write must change the same way in read, or every
 * later field is read from the wrong bytes.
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
import ru.valvonex.models.AutoCompleteObjectType
import ru.valvonex.models.LightAutoComplete
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.PersonImages
import ru.valvonex.models.content.PersonType
import ru.valvonex.models.tv.TvCast
import ru.valvonex.models.tv.TvImage

class LightAutoCompleteObjectMap : ObjectMap<LightAutoComplete> {
    override fun getCurrentVersion(): Int {
        return 1340549190
    }

    override fun create() = LightAutoComplete()

    override fun createArray(length: Int) = arrayOfNulls<LightAutoComplete>(length);

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LightAutoComplete, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "tvshow_id" -> {
                obj.tvshow_id = JacksonJsoner.tryParseInteger(json)
            }
            "description" -> {
                // Plain string fields share this pattern: the value is interned so equal strings
                // reuse one instance, and a missing string value is stored as "" rather than null.
                obj.description = json.getValueAsString()?.intern() ?: ""
            }
            "extra_properties" -> {
                obj.extra_properties = JacksonJsoner.readObject<ExtraProperties>(json, node, ExtraProperties::class.java)
            }
            "tvchannel_id" -> {
                obj.tvchannel_id = JacksonJsoner.tryParseInteger(json)
            }
            "subscription_names" -> {
                obj.subscription_names = JacksonJsoner.readArray<SubscriptionName>(json, node, SubscriptionName::class.java)
            }
            "object_type" -> {
                // The enum is located by its text name, which can be null when the current token
                // has no string value; readEnum receives it as it is.
                obj.object_type = JacksonJsoner.readEnum(json.getValueAsString(), AutoCompleteObjectType::class.java)
            }
            "genres" -> {
                // genres, years and categories are primitive int arrays, read with readIntArray
                // rather than the object-array readArray.
                obj.genres = JacksonJsoner.readIntArray(json)
            }
            "images" -> {
                obj.images = JacksonJsoner.readObject<PersonImages>(json, node, PersonImages::class.java)
            }
            "thumbs" -> {
                obj.thumbs = JacksonJsoner.readArray<TvImage>(json, node, TvImage::class.java)
            }
            "posters" -> {
                obj.posters = JacksonJsoner.readArray<Image>(json, node, Image::class.java)
            }
            "restrict" -> {
                obj.restrict = JacksonJsoner.tryParseInteger(json)
            }
            "person_types" -> {
                obj.person_types = JacksonJsoner.readArray<PersonType>(json, node, PersonType::class.java)
            }
            "content_paid_types" -> {
                // content_paid_types holds enum constants, so it uses readEnumArray here and pairs
                // with Serializer.writeEnumArray and readEnumArray on the Parcel side.
                obj.content_paid_types = JacksonJsoner.readEnumArray<ContentPaidType>(json, ContentPaidType::class.java)
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
            }
            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(json)
            }
            "kind" -> {
                obj.kind = JacksonJsoner.tryParseInteger(json)
            }
            "name" -> {
                obj.name = json.getValueAsString()?.intern() ?: ""
            }
            "year" -> {
                obj.year = JacksonJsoner.tryParseInteger(json)
            }
            "start" -> {
                obj.start = json.getValueAsString()?.intern() ?: ""
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern() ?: ""
            }
            "years" -> {
                obj.years = JacksonJsoner.readIntArray(json)
            }
            "country" -> {
                obj.country = JacksonJsoner.tryParseInteger(json)
            }
            "tvchannel_title" -> {
                obj.tvchannel_title = json.getValueAsString()?.intern() ?: ""
            }
            "current" -> {
                obj.current = JacksonJsoner.readObject<TvCast>(json, node, TvCast::class.java)
            }
            "categories" -> {
                obj.categories = JacksonJsoner.readIntArray(json)
            }
            "shields" -> {
                obj.shields = JacksonJsoner.readArray<ContentShield>(json, node, ContentShield::class.java)
            }
            else -> {
                // Any other name returns false with nothing read from the parser; every matched
                // branch falls through to return true.
                return false
            }
        }
        return true
    }

    /**
     * Must read fields in exactly the order write emits them, alphabetically from categories to
     * years, with the matching reader for each. Use raw readInt and readString where write used
     * writeInt and writeString, and Serializer wherever write used Serializer.
     */
    override fun read(obj: LightAutoComplete, parcel: Parcel) {
        obj.categories = Serializer.readIntArray(parcel)
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.country = parcel.readInt()
        obj.current = Serializer.read<TvCast>(parcel, TvCast::class.java)
        // write never stores null here, because it substitutes "", so the elvis fallback only
        // keeps the field non-null if the Parcel still yields null.
        obj.description = parcel.readString()?.intern() ?: ""
        obj.extra_properties = Serializer.read<ExtraProperties>(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.id = parcel.readInt()
        obj.images = Serializer.read<PersonImages>(parcel, PersonImages::class.java)
        obj.kind = parcel.readInt()
        obj.name = parcel.readString()?.intern() ?: ""
        obj.object_type = Serializer.readEnum(parcel, AutoCompleteObjectType::class.java)
        obj.person_types = Serializer.readArray<PersonType>(parcel, PersonType::class.java)
        obj.posters = Serializer.readArray<Image>(parcel, Image::class.java)
        // Reads through the boxed Int type to pair with the nullable write of restrict, unlike the
        // plain readInt used for the other int fields.
        obj.restrict = Serializer.read<Int>(parcel, Int::class.javaObjectType)
        obj.shields = Serializer.readArray<ContentShield>(parcel, ContentShield::class.java)
        obj.start = parcel.readString()?.intern() ?: ""
        obj.subscription_names = Serializer.readArray<SubscriptionName>(parcel, SubscriptionName::class.java)
        obj.thumbs = Serializer.readArray<TvImage>(parcel, TvImage::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.tvchannel_id = parcel.readInt()
        obj.tvchannel_title = parcel.readString()?.intern() ?: ""
        obj.tvshow_id = parcel.readInt()
        obj.year = parcel.readInt()
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Each call appends to the Parcel in turn, so this call sequence is the layout that read
     * decodes.
     */
    override fun write(obj: LightAutoComplete, parcel: Parcel) {
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
        Serializer.write(parcel, obj.current, TvCast::class.java)
        // Null strings go out as "", so a null description, name, start, title or tvchannel_title
        // is read back as an empty string, not null.
        parcel.writeString(obj.description ?: "")
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        // fake is a boolean written through Serializer, so read must take it back with
        // Serializer.readBoolean, not a raw int.
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeIntArray(parcel, obj.genres)
        parcel.writeInt(obj.id)
        Serializer.write(parcel, obj.images, PersonImages::class.java)
        parcel.writeInt(obj.kind)
        parcel.writeString(obj.name ?: "")
        // object_type is written from the constant alone, without the class argument the enum
        // array uses; read supplies AutoCompleteObjectType::class.java to decode it.
        Serializer.writeEnum(parcel, obj.object_type)
        Serializer.writeArray(parcel, obj.person_types, PersonType::class.java)
        Serializer.writeArray(parcel, obj.posters, Image::class.java)
        // restrict is nullable, so it goes through Serializer, which marks a null.
        Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        parcel.writeString(obj.start ?: "")
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.thumbs, TvImage::class.java)
        parcel.writeString(obj.title ?: "")
        parcel.writeInt(obj.tvchannel_id)
        parcel.writeString(obj.tvchannel_title ?: "")
        parcel.writeInt(obj.tvshow_id)
        parcel.writeInt(obj.year)
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Builds a new instance field by field. Int arrays get fresh copies through Arrays.copyOf, and
     * nested objects and object arrays go through Copier. Strings, the enum and primitives are
     * assigned directly, so the strings are shared with the source.
     */
    override fun clone(source: LightAutoComplete) =
        create().apply {
            // A null array stays null; a non-null one is copied at its full length, so changing
            // the copy's elements leaves the source's untouched.
            categories = if (source.categories == null) null else Arrays.copyOf(source.categories!!, source.categories!!.size)
            content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
            country = source.country
            current = Copier.cloneObject(source.current, TvCast::class.java)
            description = source.description
            extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
            fake = source.fake
            genres = if (source.genres == null) null else Arrays.copyOf(source.genres!!, source.genres!!.size)
            id = source.id
            images = Copier.cloneObject(source.images, PersonImages::class.java)
            kind = source.kind
            name = source.name
            object_type = source.object_type
            person_types = Copier.cloneArray(source.person_types, PersonType::class.java)
            posters = Copier.cloneArray(source.posters, Image::class.java)
            restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
            shields = Copier.cloneArray(source.shields, ContentShield::class.java)
            start = source.start
            subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
            thumbs = Copier.cloneArray(source.thumbs, TvImage::class.java)
            title = source.title
            tvchannel_id = source.tvchannel_id
            tvchannel_title = source.tvchannel_title
            tvshow_id = source.tvshow_id
            year = source.year
            years = if (source.years == null) null else Arrays.copyOf(source.years!!, source.years!!.size)
        }

    /**
     * Combines the fields in the same order as equals, each step multiplying by 31. Arrays hash by
     * content through Arrays.hashCode and other objects through Objects.hashCode, both giving 0
     * for null. Hashing and equals use the same fields, so two instances that are equal under
     * equals get the same hash.
     */
    override fun hashCode(obj: LightAutoComplete): Int {
        var hash = 1
        hash = hash * 31 + Arrays.hashCode(obj.categories)
        hash = hash * 31 + Arrays.hashCode(obj.content_paid_types)
        hash = hash * 31 + obj.country
        hash = hash * 31 + Objects.hashCode(obj.current)
        hash = hash * 31 + Objects.hashCode(obj.description)
        hash = hash * 31 + Objects.hashCode(obj.extra_properties)
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false; if
        // the hash so far were 2, fake true would give 2 * 31 + 1231 = 1293.
        hash = hash * 31 + (if (obj.fake) 1231 else 1237)
        hash = hash * 31 + Arrays.hashCode(obj.genres)
        hash = hash * 31 + obj.id
        hash = hash * 31 + Objects.hashCode(obj.images)
        hash = hash * 31 + obj.kind
        hash = hash * 31 + Objects.hashCode(obj.name)
        hash = hash * 31 + Objects.hashCode(obj.object_type)
        hash = hash * 31 + Arrays.hashCode(obj.person_types)
        hash = hash * 31 + Arrays.hashCode(obj.posters)
        hash = hash * 31 + Objects.hashCode(obj.restrict)
        hash = hash * 31 + Arrays.hashCode(obj.shields)
        hash = hash * 31 + Objects.hashCode(obj.start)
        hash = hash * 31 + Arrays.hashCode(obj.subscription_names)
        hash = hash * 31 + Arrays.hashCode(obj.thumbs)
        hash = hash * 31 + Objects.hashCode(obj.title)
        hash = hash * 31 + obj.tvchannel_id
        hash = hash * 31 + Objects.hashCode(obj.tvchannel_title)
        hash = hash * 31 + obj.tvshow_id
        hash = hash * 31 + obj.year
        hash = hash * 31 + Arrays.hashCode(obj.years)
        return hash
    }

    /**
     * Arrays compare element by element through Arrays.equals. Two null arrays are equal, and a
     * null never equals a non-null array. Each element and nested object is compared with its own
     * equals, and the && chain stops at the first mismatch.
     */
    override fun equals(obj1: LightAutoComplete, obj2: LightAutoComplete): Boolean {
        return Arrays.equals(obj1.categories, obj2.categories) &&
            Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) &&
            obj1.country == obj2.country &&
            Objects.equals(obj1.current, obj2.current) &&
            Objects.equals(obj1.description, obj2.description) &&
            Objects.equals(obj1.extra_properties, obj2.extra_properties) &&
            obj1.fake == obj2.fake &&
            Arrays.equals(obj1.genres, obj2.genres) &&
            obj1.id == obj2.id &&
            Objects.equals(obj1.images, obj2.images) &&
            obj1.kind == obj2.kind &&
            Objects.equals(obj1.name, obj2.name) &&
            Objects.equals(obj1.object_type, obj2.object_type) &&
            Arrays.equals(obj1.person_types, obj2.person_types) &&
            Arrays.equals(obj1.posters, obj2.posters) &&
            Objects.equals(obj1.restrict, obj2.restrict) &&
            Arrays.equals(obj1.shields, obj2.shields) &&
            Objects.equals(obj1.start, obj2.start) &&
            Arrays.equals(obj1.subscription_names, obj2.subscription_names) &&
            Arrays.equals(obj1.thumbs, obj2.thumbs) &&
            Objects.equals(obj1.title, obj2.title) &&
            obj1.tvchannel_id == obj2.tvchannel_id &&
            Objects.equals(obj1.tvchannel_title, obj2.tvchannel_title) &&
            obj1.tvshow_id == obj2.tvshow_id &&
            obj1.year == obj2.year &&
            Arrays.equals(obj1.years, obj2.years)
    }

    /**
     * Builds debug text naming every field, showing arrays by content through Arrays.toString and
     * null values as "null" through Objects.toString.
     */
    override fun toString(obj: LightAutoComplete): String {
        return "{ _class_=ru.valvonex.models.LightAutoComplete, categories=${Arrays.toString(obj.categories)}" +
            ", content_paid_types=${Arrays.toString(obj.content_paid_types)}" +
            ", country=${obj.country}" +
            ", current=${Objects.toString(obj.current)}" +
            ", description=${Objects.toString(obj.description)}" +
            ", extra_properties=${Objects.toString(obj.extra_properties)}" +
            ", fake=${obj.fake}" +
            ", genres=${Arrays.toString(obj.genres)}" +
            ", id=${obj.id}" +
            ", images=${Objects.toString(obj.images)}" +
            ", kind=${obj.kind}" +
            ", name=${Objects.toString(obj.name)}" +
            ", object_type=${Objects.toString(obj.object_type)}" +
            ", person_types=${Arrays.toString(obj.person_types)}" +
            ", posters=${Arrays.toString(obj.posters)}" +
            ", restrict=${Objects.toString(obj.restrict)}" +
            ", shields=${Arrays.toString(obj.shields)}" +
            ", start=${Objects.toString(obj.start)}" +
            ", subscription_names=${Arrays.toString(obj.subscription_names)}" +
            ", thumbs=${Arrays.toString(obj.thumbs)}" +
            ", title=${Objects.toString(obj.title)}" +
            ", tvchannel_id=${obj.tvchannel_id}" +
            ", tvchannel_title=${Objects.toString(obj.tvchannel_title)}" +
            ", tvshow_id=${obj.tvshow_id}" +
            ", year=${obj.year}" +
            ", years=${Arrays.toString(obj.years)} }"
    }
}
