/*
 * Converts PollAnswer between JSON, a Parcel binary form and value operations (copy, hash,
 * equality, text). JSON fields arrive one name at a time through read(fieldName, ...); the Parcel
 * read and write handle the whole object in the fixed order answer, id, question_id, weight and
 * must stay in step. The answer text is interned and a null becomes "" when read from either
 * source.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.polls.PollAnswer
import java.util.Objects

class PollAnswerObjectMap : ObjectMap<PollAnswer> {
    override fun getCurrentVersion() = -1649990336
    override fun create() = PollAnswer()
    override fun createArray(size: Int) = arrayOfNulls<PollAnswer>(size)

    /**
     * Returns true for the four handled names and false for any other, leaving obj unchanged in
     * that case.
     */
    override fun read(fieldName: String, obj: PollAnswer, json: JsonParser, node: JsonNode?) = when (fieldName) {
        "answer" -> {
            // A null JSON value is stored as "", so answer is never null after a JSON read.
            obj.answer = json.valueAsString?.intern() ?: ""
            true
        }
        "question_id" -> {
            obj.question_id = JacksonJsoner.tryParseInteger(json)
            true
        }
        "weight" -> {
            obj.weight = JacksonJsoner.tryParseInteger(json)
            true
        }
        "id" -> {
            obj.id = JacksonJsoner.tryParseInteger(json)
            true
        }
        else -> false
    }

    /**
     * Reads the String first and then three Ints, the same sequence write emits; reordering one
     * side alone corrupts every field after it.
     */
    override fun read(obj: PollAnswer, parcel: Parcel) {
        obj.answer = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.question_id = parcel.readInt()
        obj.weight = parcel.readInt()
    }

    override fun write(obj: PollAnswer, parcel: Parcel) {
        // A null answer is written as "", so reading it back gives "" rather than null.
        parcel.writeString(obj.answer ?: "")
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.question_id)
        parcel.writeInt(obj.weight)
    }

    /**
     * All four fields are assigned directly: the Ints are values and the String is immutable.
     */
    override fun clone(source: PollAnswer): PollAnswer {
        val result = create()
        result.answer = source.answer
        result.id = source.id
        result.question_id = source.question_id
        result.weight = source.weight

        return result
    }

    /**
     * For answer null, id 1, question_id 2, weight 3: result is 0 + 31 = 31, then 31 * 31 + 1 =
     * 962, 31 * 962 + 2 = 29824, and 31 * 29824 + 3 = 924547.
     */
    override fun hashCode(obj: PollAnswer) = (Objects.hashCode(obj.answer) + 31).let { result ->
        31 * (31 * (31 * result + obj.id) + obj.question_id) + obj.weight
    }

    /**
     * Kotlin == on answer is a null-aware equals, and it checks the same fields hashCode uses, so
     * equal answers hash alike.
     */
    override fun equals(obj1: PollAnswer, obj2: PollAnswer) = obj1.answer == obj2.answer
                && obj1.id == obj2.id
                && obj1.question_id == obj2.question_id
                && obj1.weight == obj2.weight

    override fun toString(obj: PollAnswer) = "{ _class_=ru.valvonex.models.polls.PollAnswer" +
                ", answer=" + obj.answer +
                ", id=" + obj.id +
                ", question_id=" + obj.question_id +
                ", weight=" + obj.weight +
                " }"
}
