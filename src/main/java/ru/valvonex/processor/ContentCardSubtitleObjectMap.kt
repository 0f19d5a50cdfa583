/*
 * Maps a ContentCardSubtitle to and from JSON and a Parcel, and provides copying, hashing,
 * equality and a text form, all through its single subtitle_type field. JSON is read one field at
 * a time: the caller passes each field name, and this map either claims it or returns false. The
 * Parcel write and read each make exactly one call, so the stored layout is that single value.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardLocalizationType
import ru.valvonex.models.content.ContentCardSubtitle
import java.util.Objects

class ContentCardSubtitleObjectMap : ObjectMap<ContentCardSubtitle> {
	override fun create(): ContentCardSubtitle = ContentCardSubtitle()
	override fun createArray(i: Int): Array<ContentCardSubtitle?> = arrayOfNulls(i)
	/**
	 * Only "subtitle_type" is handled. Any other name returns false and leaves obj untouched, so
	 * the caller decides what to do with it.
	 */
	override fun read(fieldName: String, obj: ContentCardSubtitle, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"subtitle_type" -> obj.subtitle_type = JacksonJsoner.readObject(json, node, ContentCardLocalizationType::class.java)
			else -> return false
		}
		return true
	}
	override fun getCurrentVersion(): Int = -487145344
	override fun read(obj: ContentCardSubtitle, parcel: Parcel) {
		obj.subtitle_type = Serializer.read(parcel, ContentCardLocalizationType::class.java)
	}
	override fun write(obj: ContentCardSubtitle, parcel: Parcel) {
		Serializer.write(parcel, obj.subtitle_type, ContentCardLocalizationType::class.java)
	}
	override fun clone(source: ContentCardSubtitle): ContentCardSubtitle {
		val cloned = create()
		cloned.subtitle_type = Copier.cloneObject(source.subtitle_type, ContentCardLocalizationType::class.java)
		return cloned
	}
	override fun hashCode(obj: ContentCardSubtitle): Int {
		// This is the same result as a one-field Objects.hash, so a null subtitle_type gives 31 +
		// 0 = 31. It uses only the field that equals compares, so equal objects get equal hashes.
		return 31 + Objects.hashCode(obj.subtitle_type)
	}
	override fun equals(obj1: ContentCardSubtitle, obj2: ContentCardSubtitle): Boolean {
		return Objects.equals(obj1.subtitle_type, obj2.subtitle_type)
	}
	override fun toString(obj: ContentCardSubtitle): String {
		return "{ _class_=ru.valvonex.models.content.ContentCardSubtitle, subtitle_type=" + obj.subtitle_type + " }"
	}
}
