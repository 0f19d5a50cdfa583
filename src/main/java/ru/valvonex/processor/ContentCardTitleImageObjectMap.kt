/*
 * Converts ContentCardTitleImage between JSON, a Parcel and a string, and copies, hashes and
 * compares it over its two fields, hide_title_image_in_cc and url. The Parcel form is the boolean
 * followed by the url string, so read must consume them in the order write produced them. A null
 * url does not survive any trip: the JSON read, the Parcel read and the Parcel write all turn it
 * into an empty string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ContentCardTitleImage
import java.util.Objects

class ContentCardTitleImageObjectMap : ObjectMap<ContentCardTitleImage> {
	override fun create(): ContentCardTitleImage = ContentCardTitleImage()
	override fun createArray(i: Int): Array<ContentCardTitleImage?> = arrayOfNulls(i)
	/**
	 * A url with no string value becomes "", and intern() makes equal urls share one String
	 * instance. Names other than the two fields return false.
	 */
	override fun read(fieldName: String, obj: ContentCardTitleImage, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"hide_title_image_in_cc" -> obj.hide_title_image_in_cc = JacksonJsoner.tryParseBoolean(json)
			"url" -> obj.url = (json.valueAsString?.intern() ?: "")
			else -> return false
		}
		return true
	}
	override fun getCurrentVersion(): Int = 1787471695
	override fun read(obj: ContentCardTitleImage, parcel: Parcel) {
		obj.hide_title_image_in_cc = Serializer.readBoolean(parcel)
		obj.url = (parcel.readString()?.intern() ?: "")
	}
	override fun write(obj: ContentCardTitleImage, parcel: Parcel) {
		Serializer.writeBoolean(parcel, obj.hide_title_image_in_cc)
		// Writing "" for a null url keeps the Parcel layout fixed, and read then gets back ""
		// rather than null.
		parcel.writeString(obj.url ?: "")
	}
	override fun clone(source: ContentCardTitleImage): ContentCardTitleImage {
		val cloned = create()
		cloned.hide_title_image_in_cc = source.hide_title_image_in_cc
		cloned.url = source.url
		return cloned
	}
	override fun hashCode(obj: ContentCardTitleImage): Int {
		var result = 1
		// 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false. For
		// true with a null url, the result is 31*1 + 1231 = 1262, then 31*1262 + 0 = 39122.
		result = 31 * result + (if (obj.hide_title_image_in_cc) 1231 else 1237)
		result = 31 * result + Objects.hashCode(obj.url)
		return result
	}
	override fun equals(obj1: ContentCardTitleImage, obj2: ContentCardTitleImage): Boolean {
		return obj1.hide_title_image_in_cc == obj2.hide_title_image_in_cc && Objects.equals(obj1.url, obj2.url)
	}
	override fun toString(obj: ContentCardTitleImage): String {
		return "{ _class_=ru.valvonex.models.ContentCardTitleImage, hide_title_image_in_cc=" + obj.hide_title_image_in_cc + ", url=" + obj.url + " }"
	}
}
