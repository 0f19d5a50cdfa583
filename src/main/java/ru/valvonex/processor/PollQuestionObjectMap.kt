/*
 * Maps PollQuestion objects between JSON fields from a Jackson parser, a Parcel stream in a fixed
 * field order, and value operations (copy, hash, equality, text). These cover five fields:
 * answers, id, poll_id, question and weight. Answers are handled as a nested array by passing
 * PollAnswer's class to JacksonJsoner, Serializer and Copier. The parcel and value methods all
 * walk the fields in the same order, with answers first.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.polls.PollAnswer
import ru.valvonex.models.polls.PollQuestion
import java.util.Arrays
import java.util.Objects

class PollQuestionObjectMap : ObjectMap<PollQuestion> {
    override fun create(): PollQuestion = PollQuestion()

    override fun createArray(size: Int): Array<PollQuestion?> = arrayOfNulls(size)

    /**
     * Unknown names return false without touching obj; the JSON keys match the property names
     * here, including poll_id, and a null question becomes the empty string.
     */
    override fun read(fieldName: String, obj: PollQuestion, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "poll_id" -> obj.poll_id = JacksonJsoner.tryParseInteger(json)
            "question" -> obj.question = (json.getValueAsString())?.intern() ?: ""
            "weight" -> obj.weight = JacksonJsoner.tryParseInteger(json)
            "answers" -> obj.answers = JacksonJsoner.readArray(json, node, PollAnswer::class.java)
            else -> return false
        }
        return true
    }

    /**
     * The order answers, id, poll_id, question, weight mirrors write; a mismatch would shift every
     * later value because the stream is positional.
     */
    override fun read(obj: PollQuestion, parcel: Parcel) {
        obj.answers = Serializer.readArray(parcel, PollAnswer::class.java)
        obj.id = parcel.readInt()
        obj.poll_id = parcel.readInt()
        obj.question = (parcel.readString())?.intern() ?: ""
        obj.weight = parcel.readInt()
    }

    override fun write(obj: PollQuestion, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.answers, PollAnswer::class.java)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.poll_id)
        // A null question is written as the empty string, so after a round trip it reads back as
        // empty rather than null.
        parcel.writeString(obj.question ?: "")
        parcel.writeInt(obj.weight)
    }

    /**
     * Answers go through Copier while the question string reference is shared with source.
     */
    override fun clone(source: PollQuestion): PollQuestion {
        val dest = create()
        dest.answers = Copier.cloneArray(source.answers, PollAnswer::class.java)
        dest.id = source.id
        dest.poll_id = source.poll_id
        dest.question = source.question
        dest.weight = source.weight
        return dest
    }

    /**
     * Each step is hash = 31*hash + field: for null answers, id 2, poll_id 7, null question and
     * weight 0, the steps give 31, 963, 29860, 925660, 28695460.
     */
    override fun hashCode(obj: PollQuestion): Int {
        var hash = 1
        hash = 31 * hash + Arrays.hashCode(obj.answers)
        hash = 31 * hash + obj.id
        hash = 31 * hash + obj.poll_id
        hash = 31 * hash + Objects.hashCode(obj.question)
        hash = 31 * hash + obj.weight
        return hash
    }

    /**
     * Checks the same fields the hash uses and returns at the first difference, so equal questions
     * always hash alike.
     */
    override fun equals(obj1: PollQuestion, obj2: PollQuestion): Boolean {
        if (!Arrays.equals(obj1.answers, obj2.answers)) return false
        if (obj1.id != obj2.id) return false
        if (obj1.poll_id != obj2.poll_id) return false
        if (!Objects.equals(obj1.question, obj2.question)) return false
        if (obj1.weight != obj2.weight) return false
        return true
    }

    override fun toString(obj: PollQuestion): String {
        var str = "{ _class_=ru.valvonex.models.polls.PollQuestion, "
        str += "answers=" + Arrays.toString(obj.answers) + ", "
        str += obj.id.let { "id=$it, " }
        str += obj.poll_id.let { "poll_id=$it, " }
        str += Objects.toString(obj.question).let { "question=$it, " }
        str += obj.weight.let { "weight=$it " }
        str += "}"
        return str
    }

    override fun getCurrentVersion(): Int = -828523562
}
