/*
 * Converts CompilationWatchtime between JSON, a Parcel stream and copies, and gives it equality,
 * hashing and a text form over its four fields. read(name, ...) takes one JSON key per call and
 * returns false for any other key. write and read(object, src) share the order compilation, date,
 * id, time, so both must change together.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.CompilationWatchtime

class CompilationWatchtimeObjectMap : ObjectMap<CompilationWatchtime> {
	override fun create() = CompilationWatchtime()

	override fun createArray(size: Int) = arrayOfNulls<CompilationWatchtime>(size)

	/**
	 * compilation, id and time go through tryParseInteger. date is kept as an interned string, and
	 * a JSON null becomes "".
	 */
	@Throws(IOException::class)
	override fun read(name: String, `object`: CompilationWatchtime, p: JsonParser, node: JsonNode?): Boolean {
		when (name) {
			"compilation" -> {  `object`.compilation = JacksonJsoner.tryParseInteger(p); return true }
			"date" -> {  `object`.date = p.valueAsString?.intern() ?: ""; return true }
			"id" -> {  `object`.id = JacksonJsoner.tryParseInteger(p); return true }
			"time" -> {  `object`.time = JacksonJsoner.tryParseInteger(p); return true }
		}
		return false
	}

	/**
	 * A null date is written as "", so after a round trip it comes back as "" and not as null.
	 */
	override fun write(`object`: CompilationWatchtime, dest: Parcel) {
		dest.writeInt(`object`.compilation)
		dest.writeString(`object`.date ?: "")
		dest.writeInt(`object`.id)
		dest.writeInt(`object`.time)
	}

	/**
	 * Must read in the same order write used.
	 */
	override fun read(`object`: CompilationWatchtime, src: Parcel) {
		`object`.compilation = src.readInt()
		`object`.date = src.readString()?.intern() ?: ""
		`object`.id = src.readInt()
		`object`.time = src.readInt()
	}

	/**
	 * All four fields are assigned directly, and there is no array or nested object to pass
	 * through Copier.
	 */
	override fun clone(original: CompilationWatchtime): CompilationWatchtime {
		val clone = create()
		clone.compilation = original.compilation
		clone.date = original.date
		clone.id = original.id
		clone.time = original.time
		return clone
	}

	override fun equals(`object`: CompilationWatchtime, other: CompilationWatchtime): Boolean {
		return `object`.compilation == other.compilation
				&& `object`.date == other.date
				&& `object`.id == other.id
				&& `object`.time == other.time
	}

	/**
	 * Covers the same four fields as equals. For example, compilation 5 gives 31*1+5 = 36 before
	 * date is folded in.
	 */
	override fun hashCode(`object`: CompilationWatchtime): Int {
		var hashCode = 1
		hashCode = 31 * hashCode + `object`.compilation
		hashCode = 31 * hashCode + `object`.date.hashCode()
		hashCode = 31 * hashCode + `object`.id
		hashCode = 31 * hashCode + `object`.time
		return hashCode
	}

	override fun toString(`object`: CompilationWatchtime): String {
		val builder = StringBuilder()
		builder.append("{ _class_=ru.valvonex.models.content.CompilationWatchtime")
		builder.append(", compilation=").append(`object`.compilation)
		builder.append(", date=").append(`object`.date)
		builder.append(", id=").append(`object`.id)
		builder.append(", time=").append(`object`.time)
		builder.append(" }")
		return builder.toString()
	}

	override fun getCurrentVersion(): Int {
		return 14509524
	}
}
