/*
 * Maps PersonImages, a holder of two Image values, between JSON, a Parcel, copies, equality,
 * hashes and text. The JSON keys are size strings: "0x0" fills image and "298x357" fills
 * imagePortrait, and JacksonJsoner parses each one as a nested Image object. Parcel reads and
 * writes go through Serializer in the fixed order image, then imagePortrait. The two methods must
 * stay in step because nothing in the stream marks which Image is which.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.PersonImages
import java.io.IOException

class PersonImagesObjectMap : ObjectMap<PersonImages> {
    override fun create(): PersonImages {
        return PersonImages()
    }

    override fun createArray(size: Int): Array<PersonImages?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, o: PersonImages, parser: JsonParser, objectNode: JsonNode?): Boolean {
        // Field names are matched exactly, so any other size key is reported as unhandled with
        // false.
        when (fieldName) {
            "0x0" -> {
                o.image = JacksonJsoner.readObject(
                    parser, objectNode,
                    Image::class.java
                )
                return true
            }

            "298x357" -> {
                o.imagePortrait = JacksonJsoner.readObject(
                    parser, objectNode,
                    Image::class.java
                )
                return true
            }
        }
        return false
    }

    override fun read(`object`: PersonImages, parcel: Parcel) {
        // This order mirrors write: the first Image in the parcel is image and the second is
        // imagePortrait, so swapping these lines would swap the two pictures.
        `object`.image = Serializer.read(parcel, Image::class.java)
        `object`.imagePortrait = Serializer.read(parcel, Image::class.java)
    }

    override fun write(`object`: PersonImages, parcel: Parcel) {
        Serializer.write(
            parcel, `object`.image,
            Image::class.java
        )
        Serializer.write(
            parcel, `object`.imagePortrait,
            Image::class.java
        )
    }

    override fun getCurrentVersion(): Int {
        return 1593555564
    }

    override fun clone(`object`: PersonImages): PersonImages {
        val result = PersonImages()
        result.image = Copier.cloneObject<Image>(
            `object`.image, Image::class.java
        )
        result.imagePortrait = Copier.cloneObject<Image>(
            `object`.imagePortrait, Image::class.java
        )
        return result
    }

    override fun equals(`object`: PersonImages, otherObject: PersonImages): Boolean {
        // Kotlin == on nullable values is null-safe: two nulls are equal, one null against a set
        // Image is unequal, and otherwise Image's own equals decides.
        return `object`.image == otherObject.image && `object`.imagePortrait == otherObject.imagePortrait
    }

    override fun hashCode(`object`: PersonImages): Int {
        var hash = 1
        // This is a 31-based mix that adds 0 for null; with both images null the result is
        // 31*(31*1+0)+0 = 961.
        hash = 31 * hash + (if (`object`.image == null) 0 else `object`.image.hashCode())
        hash = 31 * hash + (if (`object`.imagePortrait == null) 0 else `object`.imagePortrait.hashCode())
        return hash
    }

    override fun toString(`object`: PersonImages): String {
        return ("{ _class_=ru.valvonex.models.content.PersonImages, image=" + (if (`object`.image == null) "null" else `object`.image.toString())
                + ", imagePortrait=" + (if (`object`.imagePortrait == null) "null" else `object`.imagePortrait.toString())
                + " }")
    }
}
