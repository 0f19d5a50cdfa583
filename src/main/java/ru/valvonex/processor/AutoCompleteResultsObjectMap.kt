/*
 * Maps AutoCompleteResults as a type with no mapped fields. JSON reading claims no key, the parcel
 * read and write move no data, and clone returns a fresh instance from create.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.AutoCompleteResults

class AutoCompleteResultsObjectMap() : ObjectMap<AutoCompleteResults> {

    override fun create(): AutoCompleteResults {
        return AutoCompleteResults()
    }

    override fun createArray(count: Int): Array<AutoCompleteResults?> {
        return arrayOfNulls<AutoCompleteResults>(count)
    }

    /**
     * Returns false for every name, so every JSON key is left to the caller.
     */
    override fun read(fieldName: String, obj: AutoCompleteResults, json: JsonParser, context: JsonNode?): Boolean {
        return false
    }

    override fun read(obj: AutoCompleteResults, parcel: Parcel) {
    }

    override fun write(obj: AutoCompleteResults, parcel: Parcel) {
    }

    override fun clone(orig: AutoCompleteResults): AutoCompleteResults {
        // No state is copied because this mapping covers no fields.
        val obj = create()
        return obj
    }

    override fun hashCode(obj: AutoCompleteResults): Int {
        // With no fields to fold in, the hash stays at its starting value of 1 for every instance.
        var result = 1
        return result
    }

    override fun equals(obj: AutoCompleteResults, other: AutoCompleteResults): Boolean {
        return false
    }

    override fun toString(obj: AutoCompleteResults): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=").append("ru.valvonex.models.AutoCompleteResults")
        // With no fields, the output is exactly "{ _class_=ru.valvonex.models.AutoCompleteResults,  }".
        sb.append(", ")
        sb.append(" }")
        return sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return 0
    }


}
