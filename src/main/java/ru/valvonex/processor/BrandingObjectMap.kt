/*
 * Maps a Branding value to and from JSON fields and a binary Parcel, and gives it copying,
 * hashing, equality and text output through the ObjectMap contract. The Parcel form carries no
 * field names, so read(obj, parcel) must take the five fields in the exact order write puts them:
 * click_audit, files, id, link, px_audit. hashCode, equals and toString walk that same field set.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.BrandingImage

class BrandingObjectMap : ObjectMap<Branding> {

    public override fun create(): Branding {
        return Branding()
    }

    public override fun createArray(size: Int): Array<Branding?> {
        return arrayOfNulls(size)
    }

    /**
     * Handles one JSON field whose name has already been read, with the parser on its value.
     * Returns true for the five known names and false for any other, leaving obj untouched.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: Branding, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "px_audit" -> {
                obj.px_audit = JacksonJsoner.readArray(json, node, String::class.java)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "link" -> {
                // A JSON null or a token with no text form gives "", so this path never leaves
                // link null; intern lets equal links share one instance.
                obj.link = json.valueAsString?.intern() ?: ""
                return true
            }
            "files" -> {
                obj.files = JacksonJsoner.readArray(json, node, BrandingImage::class.java)
                return true
            }
            "click_audit" -> {
                obj.click_audit = JacksonJsoner.readArray(json, node, String::class.java)
                return true
            }
        }
        return false
    }

    /**
     * The parcel holds bare values, so swapping any two reads here would misalign every later
     * field.
     */
    public override fun read(obj: Branding, parcel: Parcel) {
        obj.click_audit = Serializer.readStringArray(parcel)
        obj.files = Serializer.readArray(parcel, BrandingImage::class.java)
        obj.id = parcel.readInt()
        obj.link = parcel.readString()?.intern() ?: ""
        obj.px_audit = Serializer.readStringArray(parcel)
    }

    public override fun write(obj: Branding, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.click_audit)
        Serializer.writeArray(parcel, obj.files, BrandingImage::class.java)
        parcel.writeInt(obj.id)
        // A null link is written as "" and reads back as "", so a round trip does not keep null.
        parcel.writeString(obj.link ?: "")
        Serializer.writeStringArray(parcel, obj.px_audit)
    }

    /**
     * Arrays go through Copier; the string and the int are assigned directly because they are
     * immutable.
     */
    public override fun clone(source: Branding): Branding {
        val objDest = create()
        objDest.click_audit = Copier.cloneArray(source.click_audit, String::class.java)
        objDest.files = Copier.cloneArray(source.files, BrandingImage::class.java)
        objDest.id = source.id
        objDest.link = source.link
        objDest.px_audit = Copier.cloneArray(source.px_audit, String::class.java)
        return objDest
    }

    public override fun hashCode(obj: Branding): Int {
        // Example with null arrays, id 5 and null link: 31, 961, 29796, 923676, 28633956, since a
        // null array or string hashes to 0.
        var _hash = 31 + java.util.Arrays.hashCode(obj.click_audit)
        _hash = _hash * 31 + java.util.Arrays.hashCode(obj.files)
        _hash = _hash * 31 + obj.id
        _hash = _hash * 31 + java.util.Objects.hashCode(obj.link)
        _hash = _hash * 31 + java.util.Arrays.hashCode(obj.px_audit)
        return _hash
    }

    /**
     * Checks the same fields as hashCode, so equal objects hash alike; arrays compare element by
     * element with each element's equals.
     */
    public override fun equals(obj1: Branding, obj2: Branding): Boolean {
        if (!java.util.Arrays.equals(obj1.click_audit, obj2.click_audit))
            return false
        if (!java.util.Arrays.equals(obj1.files, obj2.files))
            return false
        if (obj1.id != obj2.id)
            return false
        if (!java.util.Objects.equals(obj1.link, obj2.link))
            return false
        if (!java.util.Arrays.equals(obj1.px_audit, obj2.px_audit))
            return false
        return true
    }

    public override fun toString(obj: Branding): String {
        return "{ _class_=ru.valvonex.models.content.Branding" +
                ", click_audit=" + java.util.Arrays.toString(obj.click_audit) +
                ", files=" + java.util.Arrays.toString(obj.files) +
                ", id=" + obj.id +
                ", link=" + java.util.Objects.toString(obj.link) +
                ", px_audit=" + java.util.Arrays.toString(obj.px_audit) +
                " }"
    }

    public override fun getCurrentVersion(): Int {
        return -316220792
    }

}
