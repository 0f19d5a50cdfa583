/*
 * Maps CollectionInfoWithoutBranding between JSON, a Parcel stream and in-memory copies, and gives
 * it value equality, hashing and a text form. A caller drives JSON parsing one key at a time
 * through read(name, ...), which returns false for any key it does not handle. write and
 * read(object, src) move the same ten fields in one fixed order, so a field added to or moved in
 * one must be added to or moved in the other. clone, equals, hashCode and toString all cover those
 * same ten fields.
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
import ru.valvonex.models.content.CollectionInfoWithoutBranding
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Image

class CollectionInfoWithoutBrandingObjectMap : ObjectMap<CollectionInfoWithoutBranding> {
	override fun create() = CollectionInfoWithoutBranding()

	/**
	 * Returns an array of nulls for the caller to fill; a negative size throws
	 * NegativeArraySizeException.
	 */
	override fun createArray(size: Int) = arrayOfNulls<CollectionInfoWithoutBranding>(size)

	/**
	 * Sets one field from the current token and returns true only for the ten listed keys. Any
	 * other key leaves the object unchanged and returns false. Matching is exact and
	 * case-sensitive, and a repeated key overwrites the earlier value. The JSON key "abstract"
	 * fills abstract_field. String fields turn a JSON null into "" and intern everything else, and
	 * node is passed on only for the Image values.
	 */
	@Throws(IOException::class)
	override fun read(name: String, `object`: CollectionInfoWithoutBranding, p: JsonParser, node: JsonNode?): Boolean {
		when (name) {
			"abstract" -> {  `object`.abstract_field = p.valueAsString?.intern() ?: ""; return true }
			"catalog_count" -> {  `object`.catalog_count = JacksonJsoner.tryParseInteger(p); return true }
			"background_color" -> {  `object`.background_color = p.valueAsString?.intern() ?: ""; return true }
			"poster" -> {  `object`.poster = JacksonJsoner.readObject(p, node, Image::class.java); return true }
			"images" -> {  `object`.images = JacksonJsoner.readArray(p, node, Image::class.java); return true }
			"id" -> {  `object`.id = JacksonJsoner.tryParseInteger(p); return true }
			"title" -> {  `object`.title = p.valueAsString?.intern() ?: ""; return true }
			"purchasable" -> {  `object`.purchasable = JacksonJsoner.tryParseBoolean(p); return true }
			"restrict" -> {  `object`.restrict = JacksonJsoner.tryParseInteger(p); return true }
			"content_paid_types" -> {  `object`.content_paid_types = JacksonJsoner.readEnumArray(p, ContentPaidType::class.java); return true }
		}
		return false
	}

	/**
	 * The write order is abstract_field, background_color, catalog_count, content_paid_types, id,
	 * images, poster, purchasable, restrict, title. A null string is written as "", so it reads
	 * back as "" and not as null.
	 */
	override fun write(`object`: CollectionInfoWithoutBranding, dest: Parcel) {
		dest.writeString(`object`.abstract_field ?: "")
		dest.writeString(`object`.background_color ?: "")
		dest.writeInt(`object`.catalog_count)
		Serializer.writeEnumArray(dest, `object`.content_paid_types, ContentPaidType::class.java)
		dest.writeInt(`object`.id)
		Serializer.writeArray(dest, `object`.images, Image::class.java)
		Serializer.write(dest, `object`.poster, Image::class.java)
		Serializer.writeBoolean(dest, `object`.purchasable)
		dest.writeInt(`object`.restrict)
		dest.writeString(`object`.title ?: "")
	}

	/**
	 * Must consume the stream in write's exact order, because one step out of place shifts every
	 * later field onto the wrong bytes. It fills the given object in place and interns each
	 * string.
	 */
	override fun read(`object`: CollectionInfoWithoutBranding, src: Parcel) {
		`object`.abstract_field = src.readString()?.intern() ?: ""
		`object`.background_color = src.readString()?.intern() ?: ""
		`object`.catalog_count = src.readInt()
		`object`.content_paid_types = Serializer.readEnumArray(src, ContentPaidType::class.java)
		`object`.id = src.readInt()
		`object`.images = Serializer.readArray(src, Image::class.java)
		`object`.poster = Serializer.read(src, Image::class.java)
		`object`.purchasable = Serializer.readBoolean(src)
		`object`.restrict = src.readInt()
		`object`.title = src.readString()?.intern() ?: ""
	}

	/**
	 * Strings and numbers are assigned directly. poster, images and content_paid_types go through
	 * Copier instead.
	 */
	override fun clone(original: CollectionInfoWithoutBranding): CollectionInfoWithoutBranding {
		val clone = create()
		clone.abstract_field = original.abstract_field
		clone.background_color = original.background_color
		clone.catalog_count = original.catalog_count
		clone.poster = Copier.cloneObject(original.poster, Image::class.java)
		clone.images = Copier.cloneArray(original.images, Image::class.java)
		clone.id = original.id
		clone.title = original.title
		clone.purchasable = original.purchasable
		clone.restrict = original.restrict
		clone.content_paid_types = Copier.cloneArray(original.content_paid_types, ContentPaidType::class.java)
		return clone
	}

	/**
	 * images and content_paid_types are compared element by element with contentEquals, so
	 * separate arrays with equal contents match. poster uses ==, which calls Image's equals.
	 */
	override fun equals(`object`: CollectionInfoWithoutBranding, other: CollectionInfoWithoutBranding): Boolean {
		return `object`.abstract_field == other.abstract_field
				&& `object`.background_color == other.background_color
				&& `object`.catalog_count == other.catalog_count
				&& `object`.poster == other.poster
				&& `object`.images.contentEquals(other.images)
				&& `object`.id == other.id
				&& `object`.title == other.title
				&& `object`.purchasable == other.purchasable
				&& `object`.restrict == other.restrict
				&& `object`.content_paid_types.contentEquals(other.content_paid_types)
	}

	/**
	 * Folds the same ten fields that equals checks into a 31-multiplier hash, and Int overflow
	 * wraps silently. Arrays use contentHashCode to agree with contentEquals.
	 */
	override fun hashCode(`object`: CollectionInfoWithoutBranding): Int {
		var hashCode = 1
		hashCode = 31 * hashCode + `object`.abstract_field.hashCode()
		hashCode = 31 * hashCode + `object`.background_color.hashCode()
		hashCode = 31 * hashCode + `object`.catalog_count
		hashCode = 31 * hashCode + `object`.content_paid_types.contentHashCode()
		hashCode = 31 * hashCode + `object`.id
		hashCode = 31 * hashCode + `object`.images.contentHashCode()
		hashCode = 31 * hashCode + `object`.poster.hashCode()
		// 1231 and 1237 are the values java.lang.Boolean.hashCode gives. For example, if the
		// running hash is 10, purchasable true gives 31*10+1231 = 1541.
		hashCode = 31 * hashCode + (if (`object`.purchasable) 1231 else 1237)
		hashCode = 31 * hashCode + `object`.restrict
		hashCode = 31 * hashCode + `object`.title.hashCode()
		return hashCode
	}

	override fun toString(`object`: CollectionInfoWithoutBranding): String {
		val builder = StringBuilder()
		builder.append("{ _class_=ru.valvonex.models.content.CollectionInfoWithoutBranding")
		builder.append(", abstract_field=").append(`object`.abstract_field)
		builder.append(", background_color=").append(`object`.background_color)
		builder.append(", catalog_count=").append(`object`.catalog_count)
		// contentToString prints array elements rather than array identities.
		builder.append(", content_paid_types=").append(`object`.content_paid_types.contentToString())
		builder.append(", id=").append(`object`.id)
		builder.append(", images=").append(`object`.images.contentToString())
		builder.append(", poster=").append(`object`.poster)
		builder.append(", purchasable=").append(`object`.purchasable)
		builder.append(", restrict=").append(`object`.restrict)
		builder.append(", title=").append(`object`.title)
		builder.append(" }")
		return builder.toString()
	}

	override fun getCurrentVersion(): Int {
		return -10175806
	}
}
