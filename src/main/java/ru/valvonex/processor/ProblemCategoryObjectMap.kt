/*
 * Maps ProblemCategory, made of an icon, an integer id and a title, between JSON, a Parcel and
 * copies, and gives it equality, hashing and text. In the Parcel form, both write and read use the
 * order icon, id, title.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.problemcategories.ProblemCategory

class ProblemCategoryObjectMap : ObjectMap<ProblemCategory> {
    override fun create(): ProblemCategory {
        return ProblemCategory()
    }

    override fun createArray(size: Int): Array<ProblemCategory?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ProblemCategory, json: JsonParser, node: JsonNode?): Boolean {
        // Returns false for any name other than icon, id and title. JSON null strings become
        // empty.
        when (fieldName) {
            "icon" -> obj.icon = json.valueAsString?.intern() ?: ""
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: ProblemCategory, parcel: Parcel) {
        obj.icon = parcel.readString()?.intern() ?: ""
        // The id sits between the two strings in the parcel, and read and write must keep it in
        // that position.
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: ProblemCategory, parcel: Parcel) {
        // Null strings are written as empty, so a null icon or title comes back empty after a
        // round trip.
        parcel.writeString(obj.icon ?: "")
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: ProblemCategory): ProblemCategory {
        val obj = create()
        obj.icon = source.icon
        obj.id = source.id
        obj.title = source.title
        return obj
    }

    override fun hashCode(obj: ProblemCategory): Int {
        var result = 1
        result = 31 * result + obj.icon.hashCode()
        // Example with icon "a", id 5 and title "b": 31+97=128, then 31*128+5=3973, then
        // 31*3973+98=123261.
        result = 31 * result + obj.id
        result = 31 * result + obj.title.hashCode()
        return result
    }

    override fun equals(obj1: ProblemCategory, obj2: ProblemCategory): Boolean {
        return obj1.icon == obj2.icon && obj1.id == obj2.id && obj1.title == obj2.title
    }

    override fun toString(obj: ProblemCategory): String {
        return ("{ _class_=ru.valvonex.models.problemcategories.ProblemCategory"
                + ", icon=" + obj.icon
                + ", id=" + obj.id
                + ", title=" + obj.title + " }")
    }

    override fun getCurrentVersion(): Int = -581293130
}
