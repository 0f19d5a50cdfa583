/*
 * Maps a SortModel, whose five fields are all strings, between JSON, a Parcel, a copy, a hash, an
 * equality check and a text form for the ObjectMap interface. The caller drives JSON reading one
 * field name at a time. The Parcel path writes and reads all five fields in one fixed alphabetical
 * order, so write and read must be changed together. Every string arriving from JSON or a Parcel
 * is interned, and a null becomes an empty string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SortModel
import java.io.IOException

/**
 * Класс <code>SortModelObjectMap</code> перечисляет поля класса
 * [SortModel] и выполняет действия над полями-примитивами.
 */
public class SortModelObjectMap : ObjectMap<SortModel>
{
    override fun getCurrentVersion(): Int = 1374181950

    override fun create(): SortModel
    {
        return SortModel()
    }

    override fun createArray(size: Int): Array<SortModel?>
    {
        return arrayOfNulls(size)
    }

    /**
     * Returns true only when fieldName exactly matches one of the five keys (case-sensitive) and
     * the value was stored. Any other key returns false, leaves obj untouched and lets the caller
     * deal with it. The node argument is not consulted.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SortModel, json: JsonParser, node: JsonNode?): Boolean
    {
        when
        {
            "titleFull".equals(fieldName) ->
            {
                // When valueAsString is null, as for a JSON null, an empty string is stored
                // instead. intern makes equal texts share one pooled String instance.
                obj.titleFull = json.valueAsString?.intern() ?: ""
                return true
            }
            "key".equals(fieldName) ->
            {
                obj.key = json.valueAsString?.intern() ?: ""
                return true
            }
            "title".equals(fieldName) ->
            {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            "ratingModel".equals(fieldName) ->
            {
                obj.ratingModel = json.valueAsString?.intern() ?: ""
                return true
            }
            "ratingPart".equals(fieldName) ->
            {
                obj.ratingPart = json.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    /**
     * Parcel reads are positional, so this order must match write exactly: key, ratingModel,
     * ratingPart, title, titleFull. Swapping two lines would load one field's text into another.
     */
    override fun read(obj: SortModel, parcel: Parcel)
    {
        obj.key = parcel.readString()?.intern() ?: ""
        obj.ratingModel = parcel.readString()?.intern() ?: ""
        obj.ratingPart = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
        obj.titleFull = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: SortModel, parcel: Parcel)
    {
        parcel.writeString(obj.key ?: "")
        parcel.writeString(obj.ratingModel ?: "")
        parcel.writeString(obj.ratingPart ?: "")
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.titleFull ?: "")
    }

    /**
     * Copies each field by assignment, so the clone shares the same String instances as the
     * source.
     */
    override fun clone(source: SortModel): SortModel
    {
        val clone = create()
        clone.key = source.key
        clone.ratingModel = source.ratingModel
        clone.ratingPart = source.ratingPart
        clone.title = source.title
        clone.titleFull = source.titleFull
        return clone
    }

    /**
     * Folds the five string hashes with multiplier 31, in Parcel order, and Int overflow wraps
     * silently. For example, with all fields empty (hash 0) the result is 31^5 = 28629151.
     */
    override fun hashCode(obj: SortModel): Int
    {
        val prime = 31
        var result = 1
        result = prime * result + obj.key.hashCode()
        result = prime * result + obj.ratingModel.hashCode()
        result = prime * result + obj.ratingPart.hashCode()
        result = prime * result + obj.title.hashCode()
        result = prime * result + obj.titleFull.hashCode()
        return result
    }

    /**
     * Uses and rather than &&, so all five comparisons run even after a mismatch. == compares
     * string contents, not identity.
     */
    override fun equals(obj1: SortModel, obj2: SortModel): Boolean
    {
        var equals = true
        equals = equals and (obj1.key == obj2.key)
        equals = equals and (obj1.ratingModel == obj2.ratingModel)
        equals = equals and (obj1.ratingPart == obj2.ratingPart)
        equals = equals and (obj1.title == obj2.title)
        equals = equals and (obj1.titleFull == obj2.titleFull)
        return equals
    }

    override fun toString(obj: SortModel): String
    {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.SortModel").append(", ")
        sb.append("key=").append(obj.key).append(", ")
        sb.append("ratingModel=").append(obj.ratingModel).append(", ")
        sb.append("ratingPart=").append(obj.ratingPart).append(", ")
        sb.append("title=").append(obj.title).append(", ")
        sb.append("titleFull=").append(obj.titleFull)
        sb.append(" }")
        return sb.toString()
    }
}
