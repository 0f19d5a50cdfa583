/*
 * Maps Watermark objects between JSON, a Parcel and in-memory copies through the ObjectMap
 * contract, so generic code can create, fill, copy, compare and print them. JSON arrives one field
 * name at a time through read(fieldName, ...). The Parcel pair write/read streams all four fields
 * in one fixed order that both methods must share. Nested MediaFile arrays are handed to the array
 * helpers of JacksonJsoner, Serializer and Copier.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.content.WatermarkPosition
import ru.valvonex.models.files.MediaFile

class WatermarkObjectMap : ObjectMap<Watermark> {
	override fun create(): Watermark {
		return Watermark()
	}

	override fun createArray(size: Int): Array<Watermark?> {
		return arrayOfNulls<Watermark>(size)
	}

	/**
	 * Matches the key against four names, sets that field from the parser's current value and
	 * returns true. Any other name returns false and leaves obj unchanged.
	 */
	override fun read(fieldName: String, obj: Watermark, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"files" -> {
				obj.files = JacksonJsoner.readArray<MediaFile>(json, node, MediaFile::class.java)
				return true
			}

			"position" -> {
				obj.position = JacksonJsoner.readEnum(json.valueAsString, WatermarkPosition::class.java)
				return true
			}

			"duration" -> {
				obj.duration = JacksonJsoner.tryParseInteger(json)
				return true
			}

			"scale_factor" -> {
				obj.scaleFactor = JacksonJsoner.tryParseInteger(json)
				return true
			}

			else -> return false
		}
	}

	/**
	 * Reads in the exact order write emits: duration, files, position, scaleFactor. Reordering
	 * only one of the two methods would misread every later field.
	 */
	override fun read(obj: Watermark, parcel: Parcel) {
		obj.duration = parcel.readInt()
		obj.files = Serializer.readArray<MediaFile>(parcel, MediaFile::class.java)
		obj.position = Serializer.readEnum<WatermarkPosition>(parcel, WatermarkPosition::class.java)
		obj.scaleFactor = parcel.readInt()
	}

	override fun write(obj: Watermark, parcel: Parcel) {
		parcel.writeInt(obj.duration)
		Serializer.writeArray<MediaFile>(parcel, obj.files, MediaFile::class.java)
		Serializer.writeEnum<WatermarkPosition>(parcel, obj.position)
		parcel.writeInt(obj.scaleFactor)
	}

	override fun clone(source: Watermark): Watermark {
		val result = create()
		result.duration = source.duration
		result.files = Copier.cloneArray<MediaFile>(source.files, MediaFile::class.java)
		result.position = source.position
		result.scaleFactor = source.scaleFactor
		return result
	}

	override fun getCurrentVersion(): Int {
		return -287506457
	}

	/**
	 * Uses a 31-multiplier hash. The seed duration + 31 equals 31 * 1 + duration, so for duration
	 * 2 it is 33 before files, position and scaleFactor are folded in. Arrays.hashCode hashes
	 * files by content, which matches Arrays.equals in equals.
	 */
	override fun hashCode(obj: Watermark): Int {
		var result = obj.duration + 31
		result = 31 * result + Arrays.hashCode(obj.files)
		result = 31 * result + Objects.hashCode(obj.position)
		result = 31 * result + obj.scaleFactor
		return result
	}

	override fun equals(obj1: Watermark, obj2: Watermark): Boolean {
		return (obj1.duration == obj2.duration && Arrays.equals(obj1.files, obj2.files)
				&& Objects.equals(obj1.position, obj2.position) && obj1.scaleFactor == obj2.scaleFactor)
	}

	override fun toString(obj: Watermark): String {
		return "{ _class_=ru.valvonex.models.content.Watermark" +
				", duration=" + obj.duration +
				", files=" + Arrays.toString(obj.files) +
				", position=" + Objects.toString(obj.position) +
				", scaleFactor=" + obj.scaleFactor +
				" }"
	}
}
