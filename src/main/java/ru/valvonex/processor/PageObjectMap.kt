/*
 * Converts Page objects to and from JSON fields and a positional Parcel form, and provides copy,
 * hash, equality and string forms for them. A Page holds arrays of blocks and tabs, a nested
 * GrootParams, an integer id and a title. Nested values go through JacksonJsoner, Serializer and
 * Copier with their element class passed in, while id and title are handled here directly. Parcel
 * read and write share the fixed order blocks, groot_params, id, tabs, title, and the two methods
 * must be kept in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.GrootParams
import ru.valvonex.models.Page
import ru.valvonex.models.PageTab
import ru.valvonex.models.pages.Block

class PageObjectMap : ObjectMap<Page> {

	override fun create(): Page                       = Page()

	override fun createArray(size: Int): Array<Page?> = arrayOfNulls(size)

	override fun getCurrentVersion(): Int = 381997133

	@Throws(IOException::class)
	override fun read(fieldName: String, obj: Page, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"blocks" -> obj.blocks = JacksonJsoner.readArray(json, node, Block::class.java)
			"groot_params" -> obj.groot_params = JacksonJsoner.readObject(json, node, GrootParams::class.java)
			"id" -> obj.id = JacksonJsoner.tryParseInteger(json)
			"tabs" -> obj.tabs = JacksonJsoner.readArray(json, node, PageTab::class.java)
			"title" -> obj.title = json.getValueAsString()?.intern() ?: ""
			else -> return false
		}
		return true
	}

	override fun read(obj: Page, parcel: Parcel) {
		obj.blocks = Serializer.readArray(parcel, Block::class.java)
		obj.groot_params = Serializer.read(parcel, GrootParams::class.java)
		obj.id = parcel.readInt()
		obj.tabs = Serializer.readArray(parcel, PageTab::class.java)
		// As in JSON reading, a null title becomes an interned empty string.
		obj.title = parcel.readString()?.intern() ?: ""
	}

	override fun write(obj: Page, parcel: Parcel) {
		Serializer.writeArray(parcel, obj.blocks, Block::class.java)
		Serializer.write(parcel, obj.groot_params, GrootParams::class.java)
		parcel.writeInt(obj.id)
		Serializer.writeArray(parcel, obj.tabs, PageTab::class.java)
		parcel.writeString(obj.title ?: "")
	}

	override fun clone(source: Page): Page {
		val dst = create()

		// Blocks, groot_params and tabs are copied through Copier with their class; id is a plain
		// value and title an immutable String, so assigning them directly is enough.
		dst.blocks = Copier.cloneArray(source.blocks, Block::class.java)
		dst.groot_params = Copier.cloneObject(source.groot_params, GrootParams::class.java)
		dst.id = source.id
		dst.tabs = Copier.cloneArray(source.tabs, PageTab::class.java)
		dst.title = source.title

		return dst
	}

	/**
	 * Arrays are hashed by content to match the contentEquals checks in equals. Each step folds
	 * the running value as 31 * this + next, starting from 31 plus the hash of blocks.
	 */
	override fun hashCode(obj: Page) =
		with(31 + obj.blocks.contentHashCode()) {
			with(31 * this + Objects.hashCode(obj.groot_params)) {
				with(31 * this + obj.id) {
					with(31 * this + obj.tabs.contentHashCode()) {
						31 * this + Objects.hashCode(obj.title)
					}
				}
			}
		}

	override fun equals(obj1: Page, obj2: Page) =
		obj1.blocks.contentEquals(obj2.blocks) &&
		obj1.groot_params == obj2.groot_params &&
		obj1.id == obj2.id &&
		obj1.tabs.contentEquals(obj2.tabs) &&
		obj1.title == obj2.title

	override fun toString(obj: Page) =
		"{ _class_=ru.valvonex.models.Page, " +
		"blocks=${obj.blocks.contentToString()}, " +
		"groot_params=${Objects.toString(obj.groot_params)}, " +
		"id=${obj.id}, " +
		"tabs=${obj.tabs.contentToString()}, " +
		"title=${Objects.toString(obj.title)}" +
		" }"
}
