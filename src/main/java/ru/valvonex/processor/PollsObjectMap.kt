/*
 * Maps a Polls wrapper whose only content is an array of Poll. That array goes to JacksonJsoner
 * for JSON, to Serializer for the Parcel stream and to Copier for cloning, with Poll's class
 * naming the element type each time. Hash, equality and text are all derived from that single
 * array.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.polls.Poll
import ru.valvonex.models.polls.Polls
import java.util.Arrays

class PollsObjectMap : ObjectMap<Polls> {
    override fun create(): Polls = Polls()

    override fun createArray(size: Int): Array<Polls?> = arrayOfNulls(size)

    /**
     * Only the polls key is consumed; any other name returns false so the caller can handle it.
     */
    override fun read(fieldName: String, obj: Polls, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
            "polls" -> obj.polls = JacksonJsoner.readArray(json, node, Poll::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Reads back exactly the single array that write emits, so both methods stay in step.
     */
    override fun read(obj: Polls, parcel: Parcel) {
        obj.polls = Serializer.readArray(parcel, Poll::class.java)
    }

    override fun write(obj: Polls, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.polls, Poll::class.java)
    }

    override fun clone(source: Polls): Polls {
        val dest = create()
        dest.polls = Copier.cloneArray(source.polls, Poll::class.java)
        return dest
    }

    /**
     * With one field the result is 31 plus the array hash, for example 31 for a null array.
     */
    override fun hashCode(obj: Polls): Int {
        var hash = 1
        hash = 31 * hash + Arrays.hashCode(obj.polls)
        return hash
    }

    override fun equals(obj1: Polls, obj2: Polls): Boolean {
        if (!Arrays.equals(obj1.polls, obj2.polls)) return false
        return true
    }

    override fun toString(obj: Polls): String {
        var str = "{ _class_=ru.valvonex.models.polls.Polls, "
        str += "polls=" + Arrays.toString(obj.polls) + " "
        str += "}"
        return str
    }

    override fun getCurrentVersion(): Int = 815824128
}
