/*
 * Maps Tournament to and from JSON and a Parcel, and provides copy, content equality, hashing and
 * text forms. The JSON read fills one field per call by its key and returns false for keys it does
 * not handle, leaving them to the caller. Parcel write and read go through the six fields in one
 * fixed order: background_images, hru, id, logo_images, name, promo_images. Adding or moving a
 * field means changing both methods together, since the parcel carries no field names. The three
 * image arrays are handled by content in equals, hashCode and toString.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.broadcast.Tournament
import ru.valvonex.models.promo.PromoImage

class TournamentObjectMap : ObjectMap<Tournament> {
    override fun create() = Tournament()

    override fun createArray(size: Int) = arrayOfNulls<Tournament>(size)

    override fun read(fieldName: String, obj: Tournament, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "background_images" -> {
                obj.background_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
                return true
            }
            "hru" -> {
                obj.hru = json.valueAsString?.intern() ?: ""
                return true
            }
            "id" -> {
                // id goes through tryParseInteger rather than a direct int read, so that helper
                // decides how a non-numeric or quoted value is treated.
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "logo_images" -> {
                obj.logo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
                return true
            }
            "name" -> {
                obj.name = json.valueAsString?.intern() ?: ""
                return true
            }
            "promo_images" -> {
                obj.promo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
                return true
            }
            else -> return false
        }
    }

    override fun read(obj: Tournament, parcel: Parcel) {
        obj.background_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.hru = parcel.readString()?.intern() ?: ""
        // id is a bare int between the two strings, and its position here must mirror writeInt in
        // write, or every later field shifts.
        obj.id = parcel.readInt()
        obj.logo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.name = parcel.readString()?.intern() ?: ""
        obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
    }

    override fun write(obj: Tournament, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.background_images, PromoImage::class.java)
        parcel.writeString(obj.hru ?: "")
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.logo_images, PromoImage::class.java)
        parcel.writeString(obj.name ?: "")
        Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)
    }

    override fun clone(source: Tournament): Tournament {
        val result = create()
        // Image arrays go through Copier.cloneArray, while hru and name are shared by reference
        // and id is copied by value.
        result.background_images = Copier.cloneArray<PromoImage>(source.background_images, PromoImage::class.java)
        result.hru = source.hru
        result.id = source.id
        result.logo_images = Copier.cloneArray<PromoImage>(source.logo_images, PromoImage::class.java)
        result.name = source.name
        result.promo_images = Copier.cloneArray<PromoImage>(source.promo_images, PromoImage::class.java)
        return result
    }

    override fun hashCode(obj: Tournament): Int {
        var result = 1
        // contentHashCode hashes the elements, so arrays holding equal images give the same hash,
        // which matches contentEquals in equals; id adds its own value directly.
        result = 31 * result + obj.background_images.contentHashCode()
        result = 31 * result + obj.hru.hashCode()
        result = 31 * result + obj.id
        result = 31 * result + obj.logo_images.contentHashCode()
        result = 31 * result + obj.name.hashCode()
        result = 31 * result + obj.promo_images.contentHashCode()
        return result
    }

    override fun equals(obj1: Tournament, obj2: Tournament): Boolean {
        // The leading true only lets each condition sit on its own line. Arrays compare element by
        // element, not by identity.
        return true
                && (obj1.background_images.contentEquals(obj2.background_images))
                && (obj1.hru == obj2.hru)
                && (obj1.id == obj2.id)
                && (obj1.logo_images.contentEquals(obj2.logo_images))
                && (obj1.name == obj2.name)
                && (obj1.promo_images.contentEquals(obj2.promo_images))
    }

    override fun toString(obj: Tournament): String {
        val sb = StringBuilder("{ ")
        sb.append("_class_=ru.valvonex.models.broadcast.Tournament, ")
        // contentToString lists the elements, whereas appending the array itself would print only
        // its type and identity hash.
        sb.append("background_images=").append(obj.background_images.contentToString()).append(", ")
        sb.append("hru=").append(obj.hru).append(", ")
        sb.append("id=").append(obj.id).append(", ")
        sb.append("logo_images=").append(obj.logo_images.contentToString()).append(", ")
        sb.append("name=").append(obj.name).append(", ")
        sb.append("promo_images=").append(obj.promo_images.contentToString()).append(" ")
        sb.append("}")
        return sb.toString()
    }

    override fun getCurrentVersion() = -449291108
}
