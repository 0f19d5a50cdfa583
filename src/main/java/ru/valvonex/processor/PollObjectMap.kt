/*
 * Maps Poll objects between three forms. JSON fields are read one at a time from a Jackson parser.
 * A Parcel stream is written and read in a fixed field order. Value operations (copy, hash,
 * equality, text) cover the same three fields: id, questions and title. The nested questions array
 * is handed to JacksonJsoner, Serializer and Copier, with PollQuestion's class naming the element
 * type.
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
import ru.valvonex.models.polls.PollQuestion
import java.util.Arrays
import java.util.Objects

class PollObjectMap : ObjectMap<Poll> {
    override fun create(): Poll = Poll()

    override fun createArray(size: Int): Array<Poll?> = arrayOfNulls(size)

    /**
     * Returns true when the field name was handled and false for any other name, leaving obj
     * untouched so the caller can deal with it; a JSON null title becomes the empty string.
     */
    override fun read(fieldName: String, obj: Poll, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = (json.getValueAsString())?.intern() ?: ""
            "questions" -> obj.questions = JacksonJsoner.readArray(json, node, PollQuestion::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Must read in exactly the order write emits (id, questions, title); the parcel carries no
     * field names, so reordering one method without the other misreads every later field.
     */
    override fun read(obj: Poll, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.questions = Serializer.readArray(parcel, PollQuestion::class.java)
        obj.title = (parcel.readString())?.intern() ?: ""
    }

    override fun write(obj: Poll, parcel: Parcel) {
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.questions, PollQuestion::class.java)
        parcel.writeString(obj.title ?: "")
    }

    /**
     * Only the questions array goes through Copier; the title reference is simply shared with
     * source.
     */
    override fun clone(source: Poll): Poll {
        val dest = create()
        dest.id = source.id
        dest.questions = Copier.cloneArray(source.questions, PollQuestion::class.java)
        dest.title = source.title
        return dest
    }

    override fun hashCode(obj: Poll): Int {
        var hash = 1
        // Example: id 5 with null questions and title gives 31*1+5=36, then 31*36+0=1116, then
        // 31*1116+0=34596, since null arrays and strings hash to 0; Int overflow wraps silently.
        hash = 31 * hash + obj.id
        hash = 31 * hash + Arrays.hashCode(obj.questions)
        hash = 31 * hash + Objects.hashCode(obj.title)
        return hash
    }

    /**
     * Compares the same three fields the hash uses, so equal polls hash alike; questions are
     * compared element by element through their own equals.
     */
    override fun equals(obj1: Poll, obj2: Poll): Boolean {
        if (obj1.id != obj2.id) return false
        if (!Arrays.equals(obj1.questions, obj2.questions)) return false
        if (!Objects.equals(obj1.title, obj2.title)) return false
        return true
    }

    override fun toString(obj: Poll): String {
        var str = "{ _class_=ru.valvonex.models.polls.Poll, "
        str += obj.id.let { "id=$it, " }
        str += "questions=" + Arrays.toString(obj.questions) + ", "
        str += Objects.toString(obj.title).let { "title=$it " }
        str += "}"
        return str
    }

    override fun getCurrentVersion(): Int = 1052804590
}
