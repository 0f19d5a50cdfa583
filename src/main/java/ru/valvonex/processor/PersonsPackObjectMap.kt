/*
 * Maps PersonsPack, a titled group of Person entries, between JSON, a Parcel, copies, equality,
 * hashes and text. In JSON, JacksonJsoner reads "persons" as an array of Person, while id and
 * title are read directly off the parser. The parcel carries id, then the persons array through
 * Serializer, then title. Read and write share that order, and since the stream has no field
 * markers, both must change together.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Person
import ru.valvonex.models.content.PersonsPack
import java.io.IOException
import java.util.Arrays

class PersonsPackObjectMap : ObjectMap<PersonsPack> {
    override fun create(): PersonsPack {
        return PersonsPack()
    }

    override fun createArray(size: Int): Array<PersonsPack?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, o: PersonsPack, parser: JsonParser, objectNode: JsonNode?): Boolean {
        // Returns true for persons, id and title; any other field name leaves the pack unchanged
        // and returns false.
        when (fieldName) {
            "persons" -> {
                o.persons = JacksonJsoner.readArray(
                    parser, objectNode,
                    Person::class.java
                )
                return true
            }

            "id" -> {
                o.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "title" -> {
                // A null title string becomes an empty interned string, so title is not null after
                // this read.
                o.title = if (parser.valueAsString != null) parser.valueAsString!!.intern() else ""
                return true
            }
        }
        return false
    }

    override fun read(`object`: PersonsPack, parcel: Parcel) {
        `object`.id = parcel.readInt()
        // persons sits between the two scalars in the stream, so read must take it after id and
        // before title to match write.
        `object`.persons = Serializer.readArray(
            parcel,
            Person::class.java
        )
        `object`.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(`object`: PersonsPack, parcel: Parcel) {
        parcel.writeInt(`object`.id)
        Serializer.writeArray(
            parcel, `object`.persons,
            Person::class.java
        )
        parcel.writeString(`object`.title ?: "")
    }

    override fun getCurrentVersion(): Int {
        return 1903772035
    }

    override fun clone(`object`: PersonsPack): PersonsPack {
        val result = PersonsPack()
        result.id = `object`.id
        result.persons = Copier.cloneArray(
            `object`.persons, Person::class.java
        )
        result.title = `object`.title
        return result
    }

    override fun equals(`object`: PersonsPack, otherObject: PersonsPack): Boolean {
        // Arrays.equals compares persons element by element in order; two null arrays count as
        // equal, while null against an empty array is unequal.
        return `object`.id == otherObject.id && Arrays.equals(
            `object`.persons, otherObject.persons
        ) && `object`.title == otherObject.title
    }

    override fun hashCode(`object`: PersonsPack): Int {
        var hash = 1
        hash = 31 * hash + `object`.id
        // Arrays.hashCode already returns 0 for null, so the explicit check gives the same value;
        // an empty array hashes to 1, which keeps it apart from null.
        hash = 31 * hash + (if ((`object`.persons == null)) 0 else Arrays.hashCode(`object`.persons))
        hash = 31 * hash + (if (`object`.title == null) 0 else `object`.title.hashCode())
        return hash
    }

    override fun toString(`object`: PersonsPack): String {
        return ("{ _class_=ru.valvonex.models.content.PersonsPack, id=" + `object`.id.toString() + ", persons=" + Arrays.toString(
                `object`.persons
            )
                + ", title=" + (if (`object`.title == null) "null" else `object`.title.toString())
                + " }")
    }
}
