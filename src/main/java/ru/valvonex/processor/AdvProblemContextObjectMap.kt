/*
 * Converts AdvProblemContext between JSON fields, a binary Parcel and value operations (copy,
 * hash, equality, text). JSON is applied one field per call: the caller passes each field name
 * with the parser on its value, and read reports unknown names by returning false. The two parcel
 * methods carry the same ten fields in one fixed order, with no names in the stream, so a change
 * to one must be made the same way in the other. On both input paths strings are interned and a
 * null string becomes "".
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.adv.AdvProblemContext

class AdvProblemContextObjectMap : ObjectMap<AdvProblemContext> {
	public override fun create(): AdvProblemContext {
		return AdvProblemContext()
	}
	
	public override fun createArray(size: Int): Array<AdvProblemContext?> {
		return arrayOfNulls<AdvProblemContext>(size)
	}
	
	public override fun getCurrentVersion(): Int {
		return -647081652
	}
	
	/**
	 * Sets at most the one field named by fieldName and returns true; for any other name it
	 * returns false and leaves obj untouched. Matching is case-sensitive, so "errorType" falls to
	 * the else branch.
	 */
	public override fun read(fieldName: String, obj: AdvProblemContext, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"ErrorType" -> {
				// When getValueAsString gives null the field gets "" instead, so an object filled
				// here never holds null in this field.
				obj.ErrorType = json.getValueAsString()?.intern() ?: ""
			}
			"orderId" -> {
				obj.orderId = JacksonJsoner.tryParseInteger(json)
			}
			"AppVersion" -> {
				obj.AppVersion = JacksonJsoner.tryParseInteger(json)
			}
			"advVideoId" -> {
				obj.advVideoId = JacksonJsoner.tryParseInteger(json)
			}
			"AdvErrorId" -> {
				obj.AdvErrorId = JacksonJsoner.tryParseInteger(json)
			}
			"contentId" -> {
				obj.contentId = JacksonJsoner.tryParseInteger(json)
			}
			"subsiteId" -> {
				obj.subsiteId = JacksonJsoner.tryParseInteger(json)
			}
			"watchId" -> {
				obj.watchId = json.getValueAsString()?.intern() ?: ""
			}
			"creativeId" -> {
				obj.creativeId = json.getValueAsString()?.intern() ?: ""
			}
			"AdvUrl" -> {
				obj.AdvUrl = json.getValueAsString()?.intern() ?: ""
			}
			else -> {
				return false
			}
		}
		return true
	}
	
	/**
	 * Must mirror write exactly: fields follow the code-point order of their names (uppercase
	 * before lowercase), with ints and strings interleaved. Reading a parcel written in any other
	 * order shifts every later value.
	 */
	public override fun read(obj: AdvProblemContext, parcel: Parcel): Unit {
		obj.AdvErrorId = parcel.readInt()
		// A null read becomes "", so after a write/read round trip a null field comes back as "",
		// and equals then reports the copy unequal to the source.
		obj.AdvUrl = parcel.readString()?.intern() ?: ""
		obj.AppVersion = parcel.readInt()
		obj.ErrorType = parcel.readString()?.intern() ?: ""
		obj.advVideoId = parcel.readInt()
		obj.contentId = parcel.readInt()
		obj.creativeId = parcel.readString()?.intern() ?: ""
		obj.orderId = parcel.readInt()
		obj.subsiteId = parcel.readInt()
		obj.watchId = parcel.readString()?.intern() ?: ""
	}
	
	public override fun write(obj: AdvProblemContext, parcel: Parcel): Unit {
		parcel.writeInt(obj.AdvErrorId)
		// Null is written as "", so null and "" cannot be told apart once the parcel is read back.
		parcel.writeString(obj.AdvUrl ?: "")
		parcel.writeInt(obj.AppVersion)
		parcel.writeString(obj.ErrorType ?: "")
		parcel.writeInt(obj.advVideoId)
		parcel.writeInt(obj.contentId)
		parcel.writeString(obj.creativeId ?: "")
		parcel.writeInt(obj.orderId)
		parcel.writeInt(obj.subsiteId)
		parcel.writeString(obj.watchId ?: "")
	}
	
	/**
	 * Copies all ten fields into a fresh instance from create. Strings are shared as references.
	 */
	public override fun clone(source: AdvProblemContext): AdvProblemContext {
		val result = create()
		result.AdvErrorId = source.AdvErrorId
		result.AdvUrl = source.AdvUrl
		result.AppVersion = source.AppVersion
		result.ErrorType = source.ErrorType
		result.advVideoId = source.advVideoId
		result.contentId = source.contentId
		result.creativeId = source.creativeId
		result.orderId = source.orderId
		result.subsiteId = source.subsiteId
		result.watchId = source.watchId
		return result
	}
	
	/**
	 * Folds fields in write order, starting from 1 and multiplying by 31 at each step, with Int
	 * overflow wrapping. Null strings add 0 through Objects.hashCode.
	 */
	public override fun hashCode(obj: AdvProblemContext): Int {
		var result = 1
		result = 31 * result + obj.AdvErrorId
		result = 31 * result + Objects.hashCode(obj.AdvUrl)
		result = 31 * result + obj.AppVersion
		result = 31 * result + Objects.hashCode(obj.ErrorType)
		result = 31 * result + obj.advVideoId
		result = 31 * result + obj.contentId
		result = 31 * result + Objects.hashCode(obj.creativeId)
		result = 31 * result + obj.orderId
		result = 31 * result + obj.subsiteId
		result = 31 * result + Objects.hashCode(obj.watchId)
		return result
	}
	
	/**
	 * Compares every field that hashCode uses, so equal objects hash equal. Strings go through
	 * Objects.equals, so null matches null but not "".
	 */
	public override fun equals(obj1: AdvProblemContext, obj2: AdvProblemContext): Boolean {
		return obj1.AdvErrorId == obj2.AdvErrorId && Objects.equals(obj1.AdvUrl, obj2.AdvUrl) && obj1.AppVersion == obj2.AppVersion && Objects.equals(obj1.ErrorType, obj2.ErrorType) && obj1.advVideoId == obj2.advVideoId && obj1.contentId == obj2.contentId && Objects.equals(obj1.creativeId, obj2.creativeId) && obj1.orderId == obj2.orderId && obj1.subsiteId == obj2.subsiteId && Objects.equals(obj1.watchId, obj2.watchId)
	}
	
	/**
	 * Gives text such as "{ _class_=ru.valvonex.models.adv.AdvProblemContext, AdvErrorId=0,
	 * AdvUrl=null, … }". Null strings print as "null", unlike write, which turns them into "".
	 */
	public override fun toString(obj: AdvProblemContext): String {
		val result = StringBuilder()
		result.append("{")
		result.append(" _class_=ru.valvonex.models.adv.AdvProblemContext,")
		result.append(" AdvErrorId=").append(obj.AdvErrorId)
		result.append(", AdvUrl=").append(Objects.toString(obj.AdvUrl))
		result.append(", AppVersion=").append(obj.AppVersion)
		result.append(", ErrorType=").append(Objects.toString(obj.ErrorType))
		result.append(", advVideoId=").append(obj.advVideoId)
		result.append(", contentId=").append(obj.contentId)
		result.append(", creativeId=").append(Objects.toString(obj.creativeId))
		result.append(", orderId=").append(obj.orderId)
		result.append(", subsiteId=").append(obj.subsiteId)
		result.append(", watchId=").append(Objects.toString(obj.watchId))
		result.append(" }")
		return result.toString()
	}
}
