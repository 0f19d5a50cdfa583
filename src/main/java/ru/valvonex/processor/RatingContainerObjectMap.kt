/*
 * Maps a RatingContainer, whose only field is a nested Rating, between JSON, a Parcel and
 * in-memory copies. Each operation passes the rating field to a generic helper typed with
 * Rating::class.java, so the Rating mapping does the nested work. The Parcel read and write both
 * touch that one field, so their layouts always agree.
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
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.RatingContainer

class RatingContainerObjectMap : ObjectMap<RatingContainer> {
    override fun create(): RatingContainer = RatingContainer()

    override fun createArray(size: Int): Array<RatingContainer?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, _object: RatingContainer, parser: JsonParser, node: JsonNode?): Boolean {
        // Only the "rating" key is consumed. Any other name returns false, which tells the caller
        // that this map did not handle it.
        if ("rating" == fieldName) {
            _object.rating = JacksonJsoner.readObject(parser, node, Rating::class.java)
        } else {
            return false
        }
        return true
    }

    override fun read(_object: RatingContainer, parcel: Parcel) {
        _object.rating = Serializer.read(parcel, Rating::class.java)
    }

    override fun getCurrentVersion(): Int = -1242970791

    override fun write(_object: RatingContainer, parcel: Parcel) {
        Serializer.write(parcel, _object.rating, Rating::class.java)
    }

    override fun clone(from: RatingContainer): RatingContainer {
        val res = create()
        // The rating goes through Copier.cloneObject instead of being assigned directly, so the
        // nested Rating's own clone logic applies.
        res.rating = Copier.cloneObject(from.rating, Rating::class.java)
        return res
    }

    override fun hashCode(`object`: RatingContainer): Int {
        // The hash starts at 1 and folds in the field times 31. Objects.hashCode returns 0 for a
        // null rating, so in that case the result is 31.
        var hash = 1
        hash = 31 * hash + java.util.Objects.hashCode(`object`.rating)
        return hash
    }

    override fun equals(obj1: RatingContainer, obj2: RatingContainer): Boolean {
        return java.util.Objects.equals(obj1.rating, obj2.rating)
    }

    override fun toString(`object`: RatingContainer): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=ru.valvonex.models.content.RatingContainer,")
        sb.append(" rating=").append(java.util.Objects.toString(`object`.rating))
        sb.append(" }")
        return sb.toString()
    }
}
