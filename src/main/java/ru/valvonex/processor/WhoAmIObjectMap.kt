/*
 * Maps WhoAmI objects between JSON, a Parcel and copies through the ObjectMap contract. The object
 * holds four text fields, a boolean and two integer versions. Both the JSON reader and the Parcel
 * reader intern strings and replace null with an empty string, so loading never stores null text.
 * write and read must list the seven fields in the same order, which follows property names
 * alphabetically rather than the JSON key order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.WhoAmI

class WhoAmIObjectMap : ObjectMap<WhoAmI> {
	override fun create(): WhoAmI {
		return WhoAmI()
	}

	override fun createArray(size: Int): Array<WhoAmI?> {
		return arrayOfNulls<WhoAmI>(size)
	}

	/**
	 * Text keys store the interned value, or an empty string when valueAsString is null, as it is
	 * for JSON null or for an object or array token. is_anonymous and the two version keys go
	 * through the tryParse helpers. Unlisted keys return false.
	 */
	override fun read(fieldName: String, obj: WhoAmI, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"country_code" -> {
				obj.country_code = json.valueAsString?.intern() ?: ""
				return true
			}

			"country_name" -> {
				obj.country_name = json.valueAsString?.intern() ?: ""
				return true
			}

			"ip" -> {
				obj.ip = json.valueAsString?.intern() ?: ""
				return true
			}

			"timestamp" -> {
				obj.timestamp = json.valueAsString?.intern() ?: ""
				return true
			}

			"is_anonymous" -> {
				obj.isAnonymous = JacksonJsoner.tryParseBoolean(json)
				return true
			}

			"actual_app_version" -> {
				obj.actual_app_version = JacksonJsoner.tryParseInteger(json)
				return true
			}

			"kids_app_version" -> {
				obj.kids_app_version = JacksonJsoner.tryParseInteger(json)
				return true
			}

			else -> return false
		}
	}

	/**
	 * intern() makes equal strings share one pooled instance. The Elvis fallback keeps the same
	 * empty-string rule as the JSON reader.
	 */
	override fun read(obj: WhoAmI, parcel: Parcel) {
		obj.actual_app_version = parcel.readInt()
		obj.country_code = parcel.readString()?.intern() ?: ""
		obj.country_name = parcel.readString()?.intern() ?: ""
		obj.ip = parcel.readString()?.intern() ?: ""
		obj.isAnonymous = Serializer.readBoolean(parcel)
		obj.kids_app_version = parcel.readInt()
		obj.timestamp = parcel.readString()?.intern() ?: ""
	}

	override fun write(obj: WhoAmI, parcel: Parcel) {
		parcel.writeInt(obj.actual_app_version)
		parcel.writeString(obj.country_code ?: "")
		parcel.writeString(obj.country_name ?: "")
		parcel.writeString(obj.ip ?: "")
		Serializer.writeBoolean(parcel, obj.isAnonymous)
		// kids_app_version may be null. Writing 0 in its place means a null value comes back as 0
		// after read, not as null.
		parcel.writeInt(obj.kids_app_version ?: 0)
		parcel.writeString(obj.timestamp ?: "")
	}

	override fun clone(source: WhoAmI): WhoAmI {
		val result = create()
		result.actual_app_version = source.actual_app_version
		result.country_code = source.country_code
		result.country_name = source.country_name
		result.ip = source.ip
		result.isAnonymous = source.isAnonymous
		// Only this field goes through Copier. It is passed the boxed java.lang.Integer class from
		// javaObjectType, matching its nullable type.
		result.kids_app_version = Copier.cloneObject<Int>(source.kids_app_version, Int::class.javaObjectType)
		result.timestamp = source.timestamp
		return result
	}

	override fun getCurrentVersion(): Int {
		return -547545251
	}

	override fun hashCode(obj: WhoAmI): Int {
		var result = obj.actual_app_version + 31
		result = 31 * result + Objects.hashCode(obj.country_code)
		result = 31 * result + Objects.hashCode(obj.country_name)
		result = 31 * result + Objects.hashCode(obj.ip)
		// 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false.
		result = 31 * result + if (obj.isAnonymous) 1231 else 1237
		result = 31 * result + Objects.hashCode(obj.kids_app_version)
		result = 31 * result + Objects.hashCode(obj.timestamp)
		return result
	}

	override fun equals(obj1: WhoAmI, obj2: WhoAmI): Boolean {
		return (obj1.actual_app_version == obj2.actual_app_version && Objects.equals(obj1.country_code, obj2.country_code)
				&& Objects.equals(obj1.country_name, obj2.country_name) && Objects.equals(obj1.ip, obj2.ip)
				&& obj1.isAnonymous == obj2.isAnonymous && Objects.equals(obj1.kids_app_version, obj2.kids_app_version)
				&& Objects.equals(obj1.timestamp, obj2.timestamp))
	}

	override fun toString(obj: WhoAmI): String {
		return "{ _class_=ru.valvonex.models.WhoAmI" +
				", actual_app_version=" + obj.actual_app_version +
				", country_code=" + Objects.toString(obj.country_code) +
				", country_name=" + Objects.toString(obj.country_name) +
				", ip=" + Objects.toString(obj.ip) +
				", isAnonymous=" + obj.isAnonymous +
				", kids_app_version=" + Objects.toString(obj.kids_app_version) +
				", timestamp=" + Objects.toString(obj.timestamp) +
				" }"
	}
}
