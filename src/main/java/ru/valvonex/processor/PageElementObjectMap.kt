/*
 * Converts PageElement objects to and from JSON fields and a positional Parcel form, and supplies
 * copy, hash, equality and string forms for them. A PageElement holds an element type enum, a text
 * and a text type enum. Parcel read and write walk these fields in the same order, so a new field
 * must go in the same place in both. A null text is stored as an empty string, so after a JSON
 * null or a Parcel round trip it comes back as "" rather than null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.subscription.ElementType
import ru.valvonex.models.billing.subscription.PageElement
import ru.valvonex.models.billing.subscription.TextType

class PageElementObjectMap : ObjectMap<PageElement> {

	override fun create(): PageElement                       = PageElement()

	override fun createArray(size: Int): Array<PageElement?> = arrayOfNulls(size)

	override fun getCurrentVersion(): Int = 51579903

	@Throws(IOException::class)
	override fun read(fieldName: String, obj: PageElement, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"element_type" -> obj.element_type = JacksonJsoner.readEnum(json.getValueAsString(), ElementType::class.java)
			"text" -> obj.text = json.getValueAsString()?.intern() ?: ""
			"text_type" -> obj.text_type = JacksonJsoner.readEnum(json.getValueAsString(), TextType::class.java)
			else -> return false
		}
		return true
	}

	override fun read(obj: PageElement, parcel: Parcel) {
		obj.element_type = Serializer.readEnum(parcel, ElementType::class.java)
		obj.text = parcel.readString()?.intern() ?: ""
		obj.text_type = Serializer.readEnum(parcel, TextType::class.java)
	}

	override fun write(obj: PageElement, parcel: Parcel) {
		Serializer.writeEnum(parcel, obj.element_type)
		// Writing "" for null keeps every slot in the Parcel layout present.
		parcel.writeString(obj.text ?: "")
		Serializer.writeEnum(parcel, obj.text_type)
	}

	override fun clone(source: PageElement): PageElement {
		val dst = create()

		dst.element_type = source.element_type
		dst.text = source.text
		dst.text_type = source.text_type

		return dst
	}

	/**
	 * Objects.hashCode counts a null field as 0, which keeps the hash consistent with equals when
	 * fields are null.
	 */
	override fun hashCode(obj: PageElement) =
		with(31 + Objects.hashCode(obj.element_type)) {
			with(31 * this + Objects.hashCode(obj.text)) {
				31 * this + Objects.hashCode(obj.text_type)
			}
		}

	override fun equals(obj1: PageElement, obj2: PageElement) =
		obj1.element_type == obj2.element_type &&
		obj1.text == obj2.text &&
		obj1.text_type == obj2.text_type

	override fun toString(obj: PageElement) =
		"{ _class_=ru.valvonex.models.billing.subscription.PageElement, " +
		"element_type=${Objects.toString(obj.element_type)}, " +
		"text=${Objects.toString(obj.text)}, " +
		"text_type=${Objects.toString(obj.text_type)}" +
		" }"
}
