/*
 * Converts Compilation between JSON, a Parcel stream and copies, and gives it equality, hashing
 * and a text form over its five fields. read(name, ...) handles one JSON key per call and returns
 * false for anything else, so the caller can skip that key. write and read(object, src) share one
 * field order and must change together.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Compilation
import ru.valvonex.models.content.SeasonExtraInfo

class CompilationObjectMap : ObjectMap<Compilation> {
	override fun create() = Compilation()

	override fun createArray(size: Int) = arrayOfNulls<Compilation>(size)

	/**
	 * Returns false and leaves the object unchanged for unknown keys. A JSON null for hru or title
	 * becomes "". seasons is the only field that uses node.
	 */
	@Throws(IOException::class)
	override fun read(name: String, `object`: Compilation, p: JsonParser, node: JsonNode?): Boolean {
		when (name) {
			"episode_count" -> {  `object`.episode_count = JacksonJsoner.tryParseInteger(p); return true }
			"hru" -> {  `object`.hru = p.valueAsString?.intern() ?: ""; return true }
			"id" -> {  `object`.id = JacksonJsoner.tryParseInteger(p); return true }
			"seasons" -> {  `object`.seasons = JacksonJsoner.readArray(p, node, SeasonExtraInfo::class.java); return true }
			"title" -> {  `object`.title = p.valueAsString?.intern() ?: ""; return true }
		}
		return false
	}

	/**
	 * The order is episode_count, hru, id, seasons, title. A null string is written as "" and so
	 * reads back as "".
	 */
	override fun write(`object`: Compilation, dest: Parcel) {
		dest.writeInt(`object`.episode_count)
		dest.writeString(`object`.hru ?: "")
		dest.writeInt(`object`.id)
		Serializer.writeArray(dest, `object`.seasons, SeasonExtraInfo::class.java)
		dest.writeString(`object`.title ?: "")
	}

	/**
	 * Reads in write's order into the given object; any mismatch misplaces every later field.
	 */
	override fun read(`object`: Compilation, src: Parcel) {
		`object`.episode_count = src.readInt()
		`object`.hru = src.readString()?.intern() ?: ""
		`object`.id = src.readInt()
		`object`.seasons = Serializer.readArray(src, SeasonExtraInfo::class.java)
		`object`.title = src.readString()?.intern() ?: ""
	}

	/**
	 * seasons goes through Copier, and every other field is assigned directly.
	 */
	override fun clone(original: Compilation): Compilation {
		val clone = create()
		clone.episode_count = original.episode_count
		clone.hru = original.hru
		clone.id = original.id
		clone.seasons = Copier.cloneArray(original.seasons, SeasonExtraInfo::class.java)
		clone.title = original.title
		return clone
	}

	/**
	 * seasons is compared by content, and hashCode uses contentHashCode to match.
	 */
	override fun equals(`object`: Compilation, other: Compilation): Boolean {
		return `object`.episode_count == other.episode_count
				&& `object`.hru == other.hru
				&& `object`.id == other.id
				&& `object`.seasons.contentEquals(other.seasons)
				&& `object`.title == other.title
	}

	/**
	 * Uses the same fields as equals, so equal objects hash alike. For example, episode_count 2
	 * makes the first step 31*1+2 = 33.
	 */
	override fun hashCode(`object`: Compilation): Int {
		var hashCode = 1
		hashCode = 31 * hashCode + `object`.episode_count
		hashCode = 31 * hashCode + `object`.hru.hashCode()
		hashCode = 31 * hashCode + `object`.id
		hashCode = 31 * hashCode + `object`.seasons.contentHashCode()
		hashCode = 31 * hashCode + `object`.title.hashCode()
		return hashCode
	}

	override fun toString(`object`: Compilation): String {
		val builder = StringBuilder()
		builder.append("{ _class_=ru.valvonex.models.content.Compilation")
		builder.append(", episode_count=").append(`object`.episode_count)
		builder.append(", hru=").append(`object`.hru)
		builder.append(", id=").append(`object`.id)
		builder.append(", seasons=").append(`object`.seasons.contentToString())
		builder.append(", title=").append(`object`.title)
		builder.append(" }")
		return builder.toString()
	}

	override fun getCurrentVersion(): Int {
		return -1334979619
	}
}
