/*
 * Maps a Stage, which has an integer id and a string name, between JSON, a Parcel, a copy, a hash,
 * an equality check and a text form for the ObjectMap interface. JSON keys are handled one per
 * call. The Parcel holds id followed by name, and read and write must keep that order in step.
 * Incoming names are interned, and null ones are replaced by an empty string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.broadcast.Stage
import java.io.IOException

/**
 * Класс <code>StageObjectMap</code> перечисляет поля класса
 * [Stage] и выполняет действия над полями-примитивами.
 */
public class StageObjectMap : ObjectMap<Stage>
{
    override fun getCurrentVersion(): Int = 983003944

    override fun create(): Stage
    {
        return Stage()
    }

    override fun createArray(size: Int): Array<Stage?>
    {
        return arrayOfNulls(size)
    }

    /**
     * Recognises only id and name and returns true for them. Anything else yields false, leaving
     * obj as it was. The id is converted through JacksonJsoner.tryParseInteger.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Stage, json: JsonParser, node: JsonNode?): Boolean
    {
        when
        {
            "id".equals(fieldName) ->
            {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "name".equals(fieldName) ->
            {
                obj.name = json.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    /**
     * The order must stay int then string, exactly as write emits them, because the Parcel is read
     * by position.
     */
    override fun read(obj: Stage, parcel: Parcel)
    {
        obj.id = parcel.readInt()
        obj.name = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: Stage, parcel: Parcel)
    {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.name ?: "")
    }

    override fun clone(source: Stage): Stage
    {
        val clone = create()
        clone.id = source.id
        clone.name = source.name
        return clone
    }

    /**
     * Example: id 5 gives 31*(31+5) = 1116, to which the name's hash is added. Overflow wraps.
     */
    override fun hashCode(obj: Stage): Int
    {
        val prime = 31
        var result = 1
        result = prime * result + obj.id
        result = prime * result + obj.name.hashCode()
        return result
    }

    /**
     * Uses and rather than &&, so both fields are always compared. The name is compared by
     * content.
     */
    override fun equals(obj1: Stage, obj2: Stage): Boolean
    {
        var equals = true
        equals = equals and (obj1.id == obj2.id)
        equals = equals and (obj1.name == obj2.name)
        return equals
    }

    /**
     * Yields text such as { _class_=ru.valvonex.models.broadcast.Stage, id=5, name=Final }.
     */
    override fun toString(obj: Stage): String
    {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.broadcast.Stage").append(", ")
        sb.append("id=").append(obj.id).append(", ")
        sb.append("name=").append(obj.name)
        sb.append(" }")
        return sb.toString()
    }
}
