/*
 * Maps AdditionalMethod, an enum-valued name plus a next_button string, to and from JSON and a
 * Parcel, and gives it clone, equality, hash and text forms. The Parcel methods write name first
 * and next_button second, and read must keep that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.phone.AdditionalMethod
import ru.valvonex.models.phone.DeliveryMethod
import java.util.Objects

class AdditionalMethodObjectMap : ObjectMap<AdditionalMethod> {
    public override fun create(): AdditionalMethod {
        return AdditionalMethod()
    }

    public override fun createArray(i: Int): Array<AdditionalMethod> {
        return arrayOfNulls<AdditionalMethod>(i) as Array<AdditionalMethod>
    }

    public override fun read(fieldName: String, obj: AdditionalMethod, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
            "name" -> {
                // JacksonJsoner.readEnum resolves the enum from the value's text; getValueAsString
                // can hand it null for a JSON null.
                obj.name = (JacksonJsoner.readEnum<DeliveryMethod>(json.getValueAsString(), DeliveryMethod::class.java))
                return true
            }
            "next_button" -> {
                obj.next_button = json.getValueAsString()?.intern() ?: ""
                return true
            }
        }
        // Any key other than name or next_button returns false and leaves obj unchanged.
        return false
    }

    public override fun read(obj: AdditionalMethod, parcel: Parcel) {
        obj.name = Serializer.readEnum<DeliveryMethod>(parcel, DeliveryMethod::class.java)
        obj.next_button = parcel.readString()?.intern() ?: ""
    }

    public override fun write(obj: AdditionalMethod, parcel: Parcel) {
        Serializer.writeEnum<DeliveryMethod>(parcel, obj.name)
        // A null next_button is written as "", so it reads back as "" rather than null.
        parcel.writeString(obj.next_button ?: "")
    }

    public override fun clone(source: AdditionalMethod): AdditionalMethod {
        val result = create()
        // Both fields are assigned directly, so the copy shares the enum constant and the String
        // with source.
        result.name = source.name
        result.next_button = source.next_button
        return result
    }

    public override fun hashCode(obj: AdditionalMethod): Int {
        val prime = 31
        var result = 1
        // With both fields null, each step adds 0, giving 31 * 1 = 31 here and then 31 * 31 = 961
        // on the next line.
        result = prime * result + Objects.hashCode(obj.name)
        result = prime * result + Objects.hashCode(obj.next_button)
        return result
    }

    public override fun equals(obj1: AdditionalMethod, obj2: AdditionalMethod): Boolean {
        return Objects.equals(obj1.name, obj2.name)
                && Objects.equals(obj1.next_button, obj2.next_button)
    }

    public override fun toString(obj: AdditionalMethod): String {
        return "{ _class_=ru.valvonex.models.phone.AdditionalMethod, name=${Objects.toString(obj.name)}, next_button=${Objects.toString(obj.next_button)} }"
    }

    public override fun getCurrentVersion(): Int {
        return 1244904302
    }
}
