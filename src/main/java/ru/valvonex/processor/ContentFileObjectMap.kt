/*
 * Maps the six fields of ContentFile (content_format, id, is_adaptive, size, size_in_bytes and
 * url) between JSON, a Parcel and a string form, and provides clone, hash and equality over them.
 * JSON is consumed one named field at a time. Parcel data is positional: a string, an int, a
 * boolean, two longs and a string, so write and read must keep the same sequence. Both string
 * fields become "" when null on read or write and are interned on read, so a round trip never
 * yields null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.files.ContentFile
import java.util.Objects

class ContentFileObjectMap : ObjectMap<ContentFile> {
	override fun create(): ContentFile = ContentFile()
	override fun createArray(i: Int): Array<ContentFile?> = arrayOfNulls(i)
	/**
	 * size and size_in_bytes are parsed with tryParseLong, so values beyond the Int range are
	 * kept. Unknown names return false.
	 */
	override fun read(fieldName: String, obj: ContentFile, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"content_format" -> obj.content_format = (json.valueAsString?.intern() ?: "")
			"id" -> obj.id = JacksonJsoner.tryParseInteger(json)
			"is_adaptive" -> obj.is_adaptive = JacksonJsoner.tryParseBoolean(json)
			"size" -> obj.size = JacksonJsoner.tryParseLong(json)
			"size_in_bytes" -> obj.size_in_bytes = JacksonJsoner.tryParseLong(json)
			"url" -> obj.url = (json.valueAsString?.intern() ?: "")
			else -> return false
		}
		return true
	}
	override fun getCurrentVersion(): Int = 2085019879
	override fun read(obj: ContentFile, parcel: Parcel) {
		obj.content_format = (parcel.readString()?.intern() ?: "")
		obj.id = parcel.readInt()
		obj.is_adaptive = Serializer.readBoolean(parcel)
		// These are two consecutive longs, size first and then size_in_bytes, mirroring write.
		obj.size = parcel.readLong()
		obj.size_in_bytes = parcel.readLong()
		obj.url = (parcel.readString()?.intern() ?: "")
	}
	override fun write(obj: ContentFile, parcel: Parcel) {
		parcel.writeString(obj.content_format ?: "")
		parcel.writeInt(obj.id)
		Serializer.writeBoolean(parcel, obj.is_adaptive)
		parcel.writeLong(obj.size)
		parcel.writeLong(obj.size_in_bytes)
		parcel.writeString(obj.url ?: "")
	}
	override fun clone(source: ContentFile): ContentFile {
		val cloned = create()
		cloned.content_format = source.content_format
		cloned.id = source.id
		cloned.is_adaptive = source.is_adaptive
		cloned.size = source.size
		cloned.size_in_bytes = source.size_in_bytes
		cloned.url = source.url
		return cloned
	}
	override fun hashCode(obj: ContentFile): Int {
		var result = 1
		result = 31 * result + Objects.hashCode(obj.content_format)
		result = 31 * result + obj.id
		result = 31 * result + (if (obj.is_adaptive) 1231 else 1237)
		// toInt keeps only the low 32 bits of each long. For example, a size of 4294967297 (2^32 +
		// 1) adds 1, the same as a size of 1. equals still tells the two apart because it compares
		// the full longs.
		result = 31 * result + obj.size.toInt()
		result = 31 * result + obj.size_in_bytes.toInt()
		result = 31 * result + Objects.hashCode(obj.url)
		return result
	}
	override fun equals(obj1: ContentFile, obj2: ContentFile): Boolean {
		// This compares every field that hashCode uses, so equal files get equal hashes. Strings
		// are compared by content, and null equals only null.
		return Objects.equals(obj1.content_format, obj2.content_format) && obj1.id == obj2.id && obj1.is_adaptive == obj2.is_adaptive && obj1.size == obj2.size && obj1.size_in_bytes == obj2.size_in_bytes && Objects.equals(obj1.url, obj2.url)
	}
	override fun toString(obj: ContentFile): String {
		// A null string field prints as "null" here, although the reads in this class never set
		// one to null.
		return "{ _class_=ru.valvonex.models.files.ContentFile, content_format=" + obj.content_format + ", id=" + obj.id + ", is_adaptive=" + obj.is_adaptive + ", size=" + obj.size + ", size_in_bytes=" + obj.size_in_bytes + ", url=" + obj.url + " }"
	}
}
