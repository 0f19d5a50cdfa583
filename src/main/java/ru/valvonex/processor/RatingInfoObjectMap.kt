/*
 * Maps RatingInfo, which holds five non-null float scores and an integer vote count, between JSON
 * fields, a Parcel and copies. JSON input is matched by key in any order. The Parcel format is
 * positional: write emits actors, director, main, pretty, story, votes, and read consumes them in
 * that same order, so the two lists must change together. Equality compares the exact floats while
 * hashing uses their truncated integer parts. Floats that are equal truncate alike, so the two
 * stay consistent.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.RatingInfo

class RatingInfoObjectMap : ObjectMap<RatingInfo> {
    override fun create(): RatingInfo = RatingInfo()

    override fun createArray(size: Int): Array<RatingInfo?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, _object: RatingInfo, parser: JsonParser, node: JsonNode?): Boolean {
        // Each score key is parsed with tryParseFloat and votes with tryParseInteger. An
        // unrecognised key returns false and leaves the object unchanged.
        when (fieldName) {
            "actors" -> {
                _object.actors = JacksonJsoner.tryParseFloat(parser)
            }
            "pretty" -> {
                _object.pretty = JacksonJsoner.tryParseFloat(parser)
            }
            "main" -> {
                _object.main = JacksonJsoner.tryParseFloat(parser)
            }
            "story" -> {
                _object.story = JacksonJsoner.tryParseFloat(parser)
            }
            "votes" -> {
                _object.votes = JacksonJsoner.tryParseInteger(parser)
            }
            "director" -> {
                _object.director = JacksonJsoner.tryParseFloat(parser)
            }
            else -> return false
        }
        return true
    }

    /**
     * The order here must mirror write(). The Parcel carries no field names, so swapping two reads
     * would silently put one score's value into another.
     */
    override fun read(_object: RatingInfo, parcel: Parcel) {
        _object.actors = parcel.readFloat()
        _object.director = parcel.readFloat()
        _object.main = parcel.readFloat()
        _object.pretty = parcel.readFloat()
        _object.story = parcel.readFloat()
        _object.votes = parcel.readInt()
    }

    override fun getCurrentVersion(): Int = -359970319

    override fun write(_object: RatingInfo, parcel: Parcel) {
        parcel.writeFloat(_object.actors)
        parcel.writeFloat(_object.director)
        parcel.writeFloat(_object.main)
        parcel.writeFloat(_object.pretty)
        parcel.writeFloat(_object.story)
        parcel.writeInt(_object.votes)
    }

    /**
     * All six fields are non-null primitives assigned by value, so the clone holds no references
     * into the source.
     */
    override fun clone(from: RatingInfo): RatingInfo {
        val res = create()
        res.actors = from.actors
        res.director = from.director
        res.main = from.main
        res.pretty = from.pretty
        res.story = from.story
        res.votes = from.votes
        return res
    }

    // Float ratings are truncated to whole numbers for hashing
    override fun hashCode(`object`: RatingInfo): Int {
        // For example, an actors score of 7.9 contributes 7 and one of 7.1 also contributes 7.
        // Those two objects share a hash, but equals still tells them apart.
        var hash = 1
        hash = 31 * hash + `object`.actors.toInt()
        hash = 31 * hash + `object`.director.toInt()
        hash = 31 * hash + `object`.main.toInt()
        hash = 31 * hash + `object`.pretty.toInt()
        hash = 31 * hash + `object`.story.toInt()
        hash = 31 * hash + `object`.votes
        return hash
    }

    /**
     * Floats are compared with == and no tolerance, so scores must match exactly for two objects
     * to be equal.
     */
    override fun equals(obj1: RatingInfo, obj2: RatingInfo): Boolean {
        return obj1.actors == obj2.actors
                && obj1.director == obj2.director
                && obj1.main == obj2.main
                && obj1.pretty == obj2.pretty
                && obj1.story == obj2.story
                && obj1.votes == obj2.votes
    }

    override fun toString(`object`: RatingInfo): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=ru.valvonex.models.content.RatingInfo,")
        sb.append(" actors=").append(`object`.actors)
        sb.append(", director=").append(`object`.director)
        sb.append(", main=").append(`object`.main)
        sb.append(", pretty=").append(`object`.pretty)
        sb.append(", story=").append(`object`.story)
        sb.append(", votes=").append(`object`.votes)
        sb.append(" }")
        return sb.toString()
    }
}
