/*
 * Converts PageTab objects to and from JSON fields and a positional Parcel form, and supplies
 * copy, hash, equality and string forms for them. A PageTab holds an identifier, a nested
 * GrootParams, an active flag, a page id, a map of string request parameters and a title. Each
 * JSON call handles one named field and returns false for names it does not recognise, leaving the
 * object as it was. Parcel read and write visit the fields in the same alphabetical order, using
 * Serializer helpers for the boolean and the map, so the two methods must change together.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.HashMap
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.GrootParams
import ru.valvonex.models.PageTab

class PageTabObjectMap : ObjectMap<PageTab> {

	override fun create(): PageTab                       = PageTab()

	override fun createArray(size: Int): Array<PageTab?> = arrayOfNulls(size)

	override fun getCurrentVersion(): Int = -1621941239

	@Throws(IOException::class)
	override fun read(fieldName: String, obj: PageTab, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"groot_identifier" -> obj.groot_identifier = json.getValueAsString()?.intern() ?: ""
			"groot_params" -> obj.groot_params = JacksonJsoner.readObject(json, node, GrootParams::class.java)
			"is_active" -> obj.is_active = JacksonJsoner.tryParseBoolean(json)
			"page_id" -> obj.page_id = JacksonJsoner.tryParseInteger(json)
			"request_params" -> obj.request_params = JacksonJsoner.readStringMap(json)
			"title" -> obj.title = json.getValueAsString()?.intern() ?: ""
			else -> return false
		}
		return true
	}

	override fun read(obj: PageTab, parcel: Parcel) {
		obj.groot_identifier = parcel.readString()?.intern() ?: ""
		obj.groot_params = Serializer.read(parcel, GrootParams::class.java)
		obj.is_active = Serializer.readBoolean(parcel)
		obj.page_id = parcel.readInt()
		obj.request_params = Serializer.readStringMap(parcel)
		obj.title = parcel.readString()?.intern() ?: ""
	}

	override fun write(obj: PageTab, parcel: Parcel) {
		// Null identifier and title are written as "", which keeps the positional layout fixed;
		// reading them back gives "".
		parcel.writeString(obj.groot_identifier ?: "")
		Serializer.write(parcel, obj.groot_params, GrootParams::class.java)
		Serializer.writeBoolean(parcel, obj.is_active)
		parcel.writeInt(obj.page_id)
		Serializer.writeStringMap(parcel, obj.request_params)
		parcel.writeString(obj.title ?: "")
	}

	override fun clone(source: PageTab): PageTab {
		val dst = create()

		dst.groot_identifier = source.groot_identifier
		dst.groot_params = Copier.cloneObject(source.groot_params, GrootParams::class.java)
		dst.is_active = source.is_active
		dst.page_id = source.page_id
		// The copy gets its own HashMap with the same entries, so adding or removing parameters on
		// one tab leaves the other unchanged; the key and value objects themselves are shared.
		dst.request_params = HashMap(source.request_params)
		dst.title = source.title

		return dst
	}

	/**
	 * Each field's hash is folded in as 31 * this + next, in the same order equals compares the
	 * fields.
	 */
	override fun hashCode(obj: PageTab) =
		with(31 + Objects.hashCode(obj.groot_identifier)) {
			with(31 * this + Objects.hashCode(obj.groot_params)) {
				with(31 * this + obj.is_active.hashCode()) {
					with(31 * this + obj.page_id) {
						with(31 * this + Objects.hashCode(obj.request_params)) {
							31 * this + Objects.hashCode(obj.title)
						}
					}
				}
			}
		}

	override fun equals(obj1: PageTab, obj2: PageTab) =
		obj1.groot_identifier == obj2.groot_identifier &&
		obj1.groot_params == obj2.groot_params &&
		obj1.is_active == obj2.is_active &&
		obj1.page_id == obj2.page_id &&
		obj1.request_params == obj2.request_params &&
		obj1.title == obj2.title

	override fun toString(obj: PageTab) =
		"{ _class_=ru.valvonex.models.PageTab, " +
		"groot_identifier=${Objects.toString(obj.groot_identifier)}, " +
		"groot_params=${Objects.toString(obj.groot_params)}, " +
		"is_active=${obj.is_active}, " +
		"page_id=${obj.page_id}, " +
		"request_params=${Objects.toString(obj.request_params)}, " +
		"title=${Objects.toString(obj.title)}" +
		" }"
}
