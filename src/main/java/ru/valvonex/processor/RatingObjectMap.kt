/*
 * Maps a Rating, which holds one nested RatingInfo in its ready field, between JSON, a Parcel and
 * copies. Every operation hands that field to a generic helper typed with RatingInfo::class.java,
 * so the score layout is handled by the RatingInfo mapping. RatingContainerObjectMap reaches this
 * map when it reads a nested Rating.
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
import ru.valvonex.models.content.RatingInfo

class RatingObjectMap : ObjectMap<Rating> {
    override fun create(): Rating = Rating()

    override fun createArray(size: Int): Array<Rating?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, _object: Rating, parser: JsonParser, node: JsonNode?): Boolean {
        // Only the JSON key "ready" is read here. Other names return false and leave ready
        // untouched.
        if ("ready" == fieldName) {
            _object.ready = JacksonJsoner.readObject(parser, node, RatingInfo::class.java)
        } else {
            return false
        }
        return true
    }

    override fun read(_object: Rating, parcel: Parcel) {
        _object.ready = Serializer.read(parcel, RatingInfo::class.java)
    }

    override fun getCurrentVersion(): Int = 1988643239

    override fun write(_object: Rating, parcel: Parcel) {
        Serializer.write(parcel, _object.ready, RatingInfo::class.java)
    }

    override fun clone(from: Rating): Rating {
        val res = create()
        res.ready = Copier.cloneObject(from.ready, RatingInfo::class.java)
        return res
    }

    override fun hashCode(`object`: Rating): Int {
        var hash = 1
        hash = 31 * hash + java.util.Objects.hashCode(`object`.ready)
        return hash
    }

    override fun equals(obj1: Rating, obj2: Rating): Boolean {
        // Objects.equals treats two null ready values as equal; otherwise it calls equals on the
        // RatingInfo.
        return java.util.Objects.equals(obj1.ready, obj2.ready)
    }

    override fun toString(`object`: Rating): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=ru.valvonex.models.content.Rating,")
        sb.append(" ready=").append(java.util.Objects.toString(`object`.ready))
        sb.append(" }")
        return sb.toString()
    }
}
