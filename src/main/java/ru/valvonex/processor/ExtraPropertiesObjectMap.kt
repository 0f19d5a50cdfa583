/*
 * Maps ExtraProperties between JSON, a Parcel and in-memory copies, and gives it field-by-field
 * hashCode, equals and toString. JSON arrives one named field at a time through read(fieldName,
 * ...), which sets the matching property and reports whether it knew the name. The Parcel pair
 * handles the same eleven properties, six strings and five booleans, in one fixed alphabetical
 * order, so write and read must always change together. Strings are interned, and null ones become
 * empty on the way in, while equals, hashCode and clone cover the same eleven properties.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ExtraProperties

/**
 * Holds no fields of its own, so one instance can serve any number of ExtraProperties objects.
 */
class ExtraPropertiesObjectMap : ObjectMap<ExtraProperties> {
    override fun create() = ExtraProperties()

    /**
     * Returns an array of the requested size with every slot null for the caller to fill; a
     * negative size throws NegativeArraySizeException.
     */
    override fun createArray(size: Int) = arrayOfNulls<ExtraProperties?>(size)

    /**
     * Reads the value at the parser's current token into the one property named by fieldName and
     * returns true, or returns false and leaves obj untouched for any name not listed; node is not
     * used by any branch here.
     */
    override fun read(fieldName: String, obj: ExtraProperties, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "creative_logo" -> {
                // valueAsString yields null for a JSON null or an object or array token, and
                // orEmpty turns that into an empty string, so these properties are never null
                // after a JSON read; intern makes repeated values share one String instance.
                obj.creative_logo = json.valueAsString?.intern().orEmpty()
                return true
            }
            "future_avod" -> {
                obj.future_avod = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "future_svod" -> {
                obj.future_svod = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "fading_thumbnail_overlay" -> {
                obj.fading_thumbnail_overlay = json.valueAsString?.intern().orEmpty()
                return true
            }
            "creative_background_right" -> {
                obj.creative_background_right = json.valueAsString?.intern().orEmpty()
                return true
            }
            "creative_background_left" -> {
                obj.creative_background_left = json.valueAsString?.intern().orEmpty()
                return true
            }
            "future_est" -> {
                obj.future_est = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "fading_series_creative_description" -> {
                obj.fading_series_creative_description = json.valueAsString?.intern().orEmpty()
                return true
            }
            "fading_series" -> {
                obj.fading_series = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "fading_series_creative_title" -> {
                obj.fading_series_creative_title = json.valueAsString?.intern().orEmpty()
                return true
            }
            "soon_ivi" -> {
                obj.soon_ivi = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            else -> return false
        }
    }

    override fun getCurrentVersion() = -1740943655

    /**
     * Must read values in exactly the order write emits them, strings through readString and
     * booleans through Serializer; reordering or adding a property on one side only shifts every
     * later value into the wrong property.
     */
    override fun read(obj: ExtraProperties, parcel: Parcel) {
        // A null from the Parcel becomes an empty string, so a property that was null before a
        // write/read round trip comes back empty, and equals treats null and empty as different.
        obj.creative_background_left = parcel.readString()?.intern().orEmpty()
        obj.creative_background_right = parcel.readString()?.intern().orEmpty()
        obj.creative_logo = parcel.readString()?.intern().orEmpty()
        obj.fading_series = Serializer.readBoolean(parcel)
        obj.fading_series_creative_description = parcel.readString()?.intern().orEmpty()
        obj.fading_series_creative_title = parcel.readString()?.intern().orEmpty()
        obj.fading_thumbnail_overlay = parcel.readString()?.intern().orEmpty()
        obj.future_avod = Serializer.readBoolean(parcel)
        obj.future_est = Serializer.readBoolean(parcel)
        obj.future_svod = Serializer.readBoolean(parcel)
        obj.soon_ivi = Serializer.readBoolean(parcel)
    }

    override fun write(obj: ExtraProperties, parcel: Parcel) {
        // Null strings are written as empty strings, so the Parcel never carries a null for these
        // properties; this order is the contract read depends on.
        parcel.writeString(obj.creative_background_left ?: "")
        parcel.writeString(obj.creative_background_right ?: "")
        parcel.writeString(obj.creative_logo ?: "")
        Serializer.writeBoolean(parcel, obj.fading_series)
        parcel.writeString(obj.fading_series_creative_description ?: "")
        parcel.writeString(obj.fading_series_creative_title ?: "")
        parcel.writeString(obj.fading_thumbnail_overlay ?: "")
        Serializer.writeBoolean(parcel, obj.future_avod)
        Serializer.writeBoolean(parcel, obj.future_est)
        Serializer.writeBoolean(parcel, obj.future_svod)
        Serializer.writeBoolean(parcel, obj.soon_ivi)
    }

    /**
     * Copies every property by assignment: strings are immutable, so sharing the same instances is
     * enough, and booleans are copied by value, so equals(source, res) holds.
     */
    override fun clone(source: ExtraProperties): ExtraProperties {
        val res = create()
        res.creative_background_left = source.creative_background_left
        res.creative_background_right = source.creative_background_right
        res.creative_logo = source.creative_logo
        res.fading_series = source.fading_series
        res.fading_series_creative_description = source.fading_series_creative_description
        res.fading_series_creative_title = source.fading_series_creative_title
        res.fading_thumbnail_overlay = source.fading_thumbnail_overlay
        res.future_avod = source.future_avod
        res.future_est = source.future_est
        res.future_svod = source.future_svod
        res.soon_ivi = source.soon_ivi
        return res
    }

    /**
     * Folds the same properties that equals compares with a 31 multiplier, so equal objects hash
     * alike; a null string adds 0, the same as an empty string because "".hashCode() is 0.
     */
    override fun hashCode(obj: ExtraProperties): Int {
        var result = 1
        result = 31 * result + (obj.creative_background_left?.hashCode() ?: 0)
        result = 31 * result + (obj.creative_background_right?.hashCode() ?: 0)
        result = 31 * result + (obj.creative_logo?.hashCode() ?: 0)
        // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false; with
        // the first three strings null, result is 29791 here, and fading_series = false makes it
        // 31 * 29791 + 1237 = 924758.
        result = 31 * result + (if (obj.fading_series) 1231 else 1237)
        result = 31 * result + (obj.fading_series_creative_description?.hashCode() ?: 0)
        result = 31 * result + (obj.fading_series_creative_title?.hashCode() ?: 0)
        result = 31 * result + (obj.fading_thumbnail_overlay?.hashCode() ?: 0)
        result = 31 * result + (if (obj.future_avod) 1231 else 1237)
        result = 31 * result + (if (obj.future_est) 1231 else 1237)
        result = 31 * result + (if (obj.future_svod) 1231 else 1237)
        result = 31 * result + (if (obj.soon_ivi) 1231 else 1237)
        return result
    }

    /**
     * Kotlin == on nullable strings compares contents and treats two nulls as equal; the property
     * list matches hashCode exactly.
     */
    override fun equals(obj1: ExtraProperties, obj2: ExtraProperties): Boolean {
        return obj1.creative_background_left == obj2.creative_background_left
                && obj1.creative_background_right == obj2.creative_background_right
                && obj1.creative_logo == obj2.creative_logo
                && obj1.fading_series == obj2.fading_series
                && obj1.fading_series_creative_description == obj2.fading_series_creative_description
                && obj1.fading_series_creative_title == obj2.fading_series_creative_title
                && obj1.fading_thumbnail_overlay == obj2.fading_thumbnail_overlay
                && obj1.future_avod == obj2.future_avod
                && obj1.future_est == obj2.future_est
                && obj1.future_svod == obj2.future_svod
                && obj1.soon_ivi == obj2.soon_ivi
    }

    /**
     * Null strings print as the text null, so this output cannot tell a null property from one
     * holding the word "null".
     */
    override fun toString(obj: ExtraProperties): String {
        return "{ _class_=ru.valvonex.models.content.ExtraProperties" +
                ", creative_background_left=${obj.creative_background_left}" +
                ", creative_background_right=${obj.creative_background_right}" +
                ", creative_logo=${obj.creative_logo}" +
                ", fading_series=${obj.fading_series}" +
                ", fading_series_creative_description=${obj.fading_series_creative_description}" +
                ", fading_series_creative_title=${obj.fading_series_creative_title}" +
                ", fading_thumbnail_overlay=${obj.fading_thumbnail_overlay}" +
                ", future_avod=${obj.future_avod}" +
                ", future_est=${obj.future_est}" +
                ", future_svod=${obj.future_svod}" +
                ", soon_ivi=${obj.soon_ivi}" +
                " }"
    }
}
