/*
 * Maps a Storyboard, with three integers (height, id, width) and two strings (url,
 * content_format), between JSON, a Parcel, a copy, a hash, an equality check and a text form for
 * ObjectMap. JSON fields may come in any order and are matched one key per call. The Parcel layout
 * is fixed alphabetically: content_format, height, id, url, width, with strings and ints
 * interleaved. Because Parcel reads are positional, any difference between the write and read
 * order would read an int where a string was written, or the reverse. Null strings from either
 * source are stored as empty strings and interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.Storyboard
import java.io.IOException

/**
 * Класс <code>StoryboardObjectMap</code> перечисляет поля класса
 * [Storyboard] и выполняет действия над полями-примитивами.
 */
public class StoryboardObjectMap : ObjectMap<Storyboard>
{
    override fun getCurrentVersion(): Int = 377901814

    override fun create(): Storyboard
    {
        return Storyboard()
    }

    override fun createArray(size: Int): Array<Storyboard?>
    {
        return arrayOfNulls(size)
    }

    /**
     * Returns true for the five recognised keys and false otherwise. The three integers go through
     * JacksonJsoner.tryParseInteger. The two strings go through valueAsString and fall back to an
     * empty string when it is null. The key content_format must match exactly, underscore
     * included.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Storyboard, json: JsonParser, node: JsonNode?): Boolean
    {
        when
        {
            "height".equals(fieldName) ->
            {
                obj.height = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "id".equals(fieldName) ->
            {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "url".equals(fieldName) ->
            {
                obj.url = json.valueAsString?.intern() ?: ""
                return true
            }
            "width".equals(fieldName) ->
            {
                obj.width = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "content_format".equals(fieldName) ->
            {
                obj.content_format = json.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    /**
     * Must follow write's sequence exactly: string, int, int, string, int.
     */
    override fun read(obj: Storyboard, parcel: Parcel)
    {
        obj.content_format = parcel.readString()?.intern() ?: ""
        obj.height = parcel.readInt()
        obj.id = parcel.readInt()
        obj.url = parcel.readString()?.intern() ?: ""
        obj.width = parcel.readInt()
    }

    override fun write(obj: Storyboard, parcel: Parcel)
    {
        parcel.writeString(obj.content_format ?: "")
        parcel.writeInt(obj.height)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.url ?: "")
        parcel.writeInt(obj.width)
    }

    /**
     * Assigns every field, so the strings are shared with the source rather than duplicated.
     */
    override fun clone(source: Storyboard): Storyboard
    {
        val clone = create()
        clone.content_format = source.content_format
        clone.height = source.height
        clone.id = source.id
        clone.url = source.url
        clone.width = source.width
        return clone
    }

    /**
     * Example: with both strings empty (hash 0), height 2, id 3 and width 4, the steps run 31,
     * 963, 29856, 925536, and end at 28691620.
     */
    override fun hashCode(obj: Storyboard): Int
    {
        val prime = 31
        var result = 1
        result = prime * result + obj.content_format.hashCode()
        result = prime * result + obj.height
        result = prime * result + obj.id
        result = prime * result + obj.url.hashCode()
        result = prime * result + obj.width
        return result
    }

    /**
     * Uses the non-short-circuiting and, so every field is compared. Strings are compared by
     * content.
     */
    override fun equals(obj1: Storyboard, obj2: Storyboard): Boolean
    {
        var equals = true
        equals = equals and (obj1.content_format == obj2.content_format)
        equals = equals and (obj1.height == obj2.height)
        equals = equals and (obj1.id == obj2.id)
        equals = equals and (obj1.url == obj2.url)
        equals = equals and (obj1.width == obj2.width)
        return equals
    }

    /**
     * Fields appear in the same alphabetical order as the Parcel layout.
     */
    override fun toString(obj: Storyboard): String
    {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.content.Storyboard").append(", ")
        sb.append("content_format=").append(obj.content_format).append(", ")
        sb.append("height=").append(obj.height).append(", ")
        sb.append("id=").append(obj.id).append(", ")
        sb.append("url=").append(obj.url).append(", ")
        sb.append("width=").append(obj.width)
        sb.append(" }")
        return sb.toString()
    }
}
