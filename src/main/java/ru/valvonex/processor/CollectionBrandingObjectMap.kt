/*
 * Maps CollectionBranding, a Branding array plus an int id, to and from JSON and a Parcel stream,
 * and gives it clone, hash, equality and string forms. The array is read, written and cloned
 * through the array helpers using the Branding class. Hashing, equality and printing treat it by
 * its elements.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.CollectionBranding

class CollectionBrandingObjectMap : ObjectMap<CollectionBranding> {
    override fun create(): CollectionBranding = CollectionBranding()
    override fun createArray(size: Int): Array<CollectionBranding?> = arrayOfNulls(size)
    override fun getCurrentVersion(): Int = 1122337549
    /**
     * Returns true after setting branding or id, or false for any other field name. branding is
     * read as an array of Branding, and node is passed along.
     */
    override fun read(fieldName: String, obj: CollectionBranding, jp: JsonParser,
                      node: JsonNode?): Boolean {
        when (fieldName) {
            "branding" -> obj.branding = JacksonJsoner.readArray(jp, node, Branding::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(jp)
            else -> return false
        }
        return true
    }

    /**
     * Reads branding before id, the same order write uses. The two methods must change together to
     * stay aligned.
     */
    override fun read(obj: CollectionBranding, dest: Parcel): Unit {
        obj.branding = Serializer.readArray(dest, Branding::class.java)
        obj.id = dest.readInt()
    }

    override fun write(obj: CollectionBranding, dest: Parcel): Unit {
        Serializer.writeArray(dest, obj.branding, Branding::class.java)
        dest.writeInt(obj.id)
    }

    /**
     * The clone gets whatever array Copier.cloneArray returns for branding, while id is copied by
     * value.
     */
    override fun clone(original: CollectionBranding): CollectionBranding {
        val clone_ = create()
        clone_.branding = Copier.cloneArray(original.branding, Branding::class.java)
        clone_.id = original.id
        return clone_
    }

    /**
     * Arrays.hashCode hashes branding by its elements and gives 0 for a null array. For example, a
     * null branding with id 7 gives 31*(31*1+0)+7 = 968.
     */
    override fun hashCode(obj: CollectionBranding): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(obj.branding)
        result = 31 * result + obj.id
        return result
    }

    /**
     * Arrays.equals compares the branding elements pairwise, so two separate arrays with equal
     * Branding items count as equal.
     */
    override fun equals(obj1: CollectionBranding, obj2: CollectionBranding): Boolean {
        return Arrays.equals(obj1.branding, obj2.branding) && obj1.id == obj2.id
    }

    override fun toString(obj: CollectionBranding): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.content.CollectionBranding")
        result.append(", branding=").append(Arrays.toString(obj.branding))
        result.append(", id=").append(obj.id)
        result.append(" }")
        return result.toString()
    }
}
