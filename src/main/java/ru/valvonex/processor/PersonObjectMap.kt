/*
 * Maps Person records between JSON, a Parcel, copies, equality, hashes and text. JSON reading
 * takes one field per call: scalar fields come straight off the parser, while JacksonJsoner parses
 * images as a nested PersonImages object and person_types as an array of PersonType. The Parcel
 * form is positional, written and read in alphabetical field order: firstName, id, images,
 * lastName, name, person_types. Adding or moving a field therefore means changing read and write
 * together, and it changes the stream layout.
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
import ru.valvonex.models.content.PersonImages
import ru.valvonex.models.content.PersonType
import java.io.IOException
import java.util.Arrays

class PersonObjectMap : ObjectMap<Person> {
    override fun create(): Person {
        return Person()
    }

    override fun createArray(size: Int): Array<Person?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, o: Person, parser: JsonParser, objectNode: JsonNode?): Boolean {
        // Returns true for the six known keys; for any other name the Person is left as it was and
        // the method returns false.
        when (fieldName) {
            "person_types" -> {
                o.person_types = JacksonJsoner.readArray(
                    parser, objectNode,
                    PersonType::class.java
                )
                return true
            }

            "images" -> {
                o.images = JacksonJsoner.readObject(
                    parser, objectNode,
                    PersonImages::class.java
                )
                return true
            }

            "id" -> {
                o.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "firstName" -> {
                // A null string value is stored as an empty interned string, the same rule used
                // for lastName and name below, so these three fields are never null after a JSON
                // read.
                o.firstName = if (parser.valueAsString != null) parser.valueAsString!!.intern() else ""
                return true
            }

            "lastName" -> {
                o.lastName = if (parser.valueAsString != null) parser.valueAsString!!.intern() else ""
                return true
            }

            "name" -> {
                o.name = if (parser.valueAsString != null) parser.valueAsString!!.intern() else ""
                return true
            }
        }
        return false
    }

    override fun read(`object`: Person, parcel: Parcel) {
        // Each read here takes what the matching write produced, in the same order; reading id
        // before firstName, for example, would hand every later field the wrong value.
        `object`.firstName = parcel.readString()?.intern() ?: ""
        `object`.id = parcel.readInt()
        `object`.images = Serializer.read(
            parcel,
            PersonImages::class.java
        )
        `object`.lastName = parcel.readString()?.intern() ?: ""
        `object`.name = parcel.readString()?.intern() ?: ""
        `object`.person_types = Serializer.readArray(
            parcel,
            PersonType::class.java
        )
    }

    override fun write(`object`: Person, parcel: Parcel) {
        // Null strings are written as empty ones, so a Person with a null firstName reads back
        // with firstName set to "", and equals then reports that copy as different from its
        // source.
        parcel.writeString(`object`.firstName ?: "")
        parcel.writeInt(`object`.id)
        Serializer.write(
            parcel, `object`.images,
            PersonImages::class.java
        )
        parcel.writeString(`object`.lastName ?: "")
        parcel.writeString(`object`.name ?: "")
        Serializer.writeArray(
            parcel, `object`.person_types,
            PersonType::class.java
        )
    }

    override fun getCurrentVersion(): Int {
        return 1627014160
    }

    override fun clone(`object`: Person): Person {
        val result = Person()
        // Strings and id are assigned directly, while images and person_types are passed through
        // Copier.
        result.firstName = `object`.firstName
        result.id = `object`.id
        result.images = Copier.cloneObject<PersonImages>(
            `object`.images, PersonImages::class.java
        )
        result.lastName = `object`.lastName
        result.name = `object`.name
        result.person_types = Copier.cloneArray(
            `object`.person_types, PersonType::class.java
        )
        return result
    }

    override fun equals(`object`: Person, otherObject: Person): Boolean {
        // The strings and images use null-safe Kotlin ==, while person_types uses Arrays.equals,
        // so arrays match when their elements are equal in the same order, and two null arrays
        // also match.
        return `object`.firstName == otherObject.firstName && `object`.id == otherObject.id && `object`.images == otherObject.images && `object`.lastName == otherObject.lastName && `object`.name == otherObject.name && Arrays.equals(
            `object`.person_types, otherObject.person_types
        )
    }

    override fun hashCode(`object`: Person): Int {
        var hash = 1
        hash = 31 * hash + (if (`object`.firstName == null) 0 else `object`.firstName.hashCode())
        // With id 7 and every other field null, the steps give 31, 968, 30008, 930248, 28837688
        // and finally 893968328; larger inputs wrap in Int arithmetic.
        hash = 31 * hash + `object`.id
        hash = 31 * hash + (if (`object`.images == null) 0 else `object`.images.hashCode())
        hash = 31 * hash + (if (`object`.lastName == null) 0 else `object`.lastName.hashCode())
        hash = 31 * hash + (if (`object`.name == null) 0 else `object`.name.hashCode())
        hash = 31 * hash + (if ((`object`.person_types == null)) 0 else Arrays.hashCode(`object`.person_types))
        return hash
    }

    override fun toString(`object`: Person): String {
        // Arrays.toString prints null for a null array, so person_types needs no null branch,
        // unlike the other fields.
        return ("{ _class_=ru.valvonex.models.content.Person, firstName=" + (if (`object`.firstName == null) "null" else `object`.firstName.toString())
                + ", id=" + `object`.id.toString() + ", images=" + (if (`object`.images == null) "null" else `object`.images.toString())
                + ", lastName=" + (if (`object`.lastName == null) "null" else `object`.lastName.toString()) + ", name=" + (if (`object`.name == null) "null" else `object`.name.toString())
                + ", person_types=" + Arrays.toString(`object`.person_types) + " }")
    }
}
