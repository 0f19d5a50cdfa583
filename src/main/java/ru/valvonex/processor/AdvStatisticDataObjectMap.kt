/*
 * Converts AdvStatisticData, seven Boolean flags and two Int counters, between JSON, a Parcel and
 * value operations. The JSON read handles one field per call and returns false for unrecognized
 * names without touching obj. Flags go through Serializer's boolean helpers, while the ints use
 * the parcel directly. The read and write pair must keep the same field order and the same helper
 * for each field, or the round trip misaligns. No field can be null, so clone, equals and hashCode
 * work on plain values.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.adv.AdvStatisticData

class AdvStatisticDataObjectMap : ObjectMap<AdvStatisticData> {
	public override fun create(): AdvStatisticData {
		return AdvStatisticData()
	}
	
	public override fun createArray(size: Int): Array<AdvStatisticData?> {
		return arrayOfNulls<AdvStatisticData>(size)
	}
	
	public override fun getCurrentVersion(): Int {
		return 1578989857
	}
	
	/**
	 * Each call sets at most one field, so fields absent from the JSON keep their prior values.
	 * Only these nine exact, case-sensitive names return true.
	 */
	public override fun read(fieldName: String, obj: AdvStatisticData, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"Is50PercentSent" -> {
				obj.Is50PercentSent = JacksonJsoner.tryParseBoolean(json)
			}
			"Is75PercentSent" -> {
				obj.Is75PercentSent = JacksonJsoner.tryParseBoolean(json)
			}
			"IsFinishSent" -> {
				obj.IsFinishSent = JacksonJsoner.tryParseBoolean(json)
			}
			"Is100PercentSent" -> {
				obj.Is100PercentSent = JacksonJsoner.tryParseBoolean(json)
			}
			"Is25PercentSent" -> {
				obj.Is25PercentSent = JacksonJsoner.tryParseBoolean(json)
			}
			"IsStartSent" -> {
				obj.IsStartSent = JacksonJsoner.tryParseBoolean(json)
			}
			"SecCount" -> {
				obj.SecCount = JacksonJsoner.tryParseInteger(json)
			}
			"LastSec" -> {
				obj.LastSec = JacksonJsoner.tryParseInteger(json)
			}
			"IsAdvWatchedSent" -> {
				obj.IsAdvWatchedSent = JacksonJsoner.tryParseBoolean(json)
			}
			else -> {
				return false
			}
		}
		return true
	}
	
	/**
	 * The seven flags come first in code-point order of their names, which puts Is100PercentSent
	 * before Is25PercentSent because '1' < '2'. Then come LastSec and SecCount. The parcel holds
	 * no names, so this order must equal write's.
	 */
	public override fun read(obj: AdvStatisticData, parcel: Parcel): Unit {
		// Flags are read with Serializer.readBoolean rather than a parcel call, so each must stay
		// paired with Serializer.writeBoolean at the same position in write.
		obj.Is100PercentSent = Serializer.readBoolean(parcel)
		obj.Is25PercentSent = Serializer.readBoolean(parcel)
		obj.Is50PercentSent = Serializer.readBoolean(parcel)
		obj.Is75PercentSent = Serializer.readBoolean(parcel)
		obj.IsAdvWatchedSent = Serializer.readBoolean(parcel)
		obj.IsFinishSent = Serializer.readBoolean(parcel)
		obj.IsStartSent = Serializer.readBoolean(parcel)
		obj.LastSec = parcel.readInt()
		obj.SecCount = parcel.readInt()
	}
	
	public override fun write(obj: AdvStatisticData, parcel: Parcel): Unit {
		// Same order as read, using the Serializer helper for every flag.
		Serializer.writeBoolean(parcel, obj.Is100PercentSent)
		Serializer.writeBoolean(parcel, obj.Is25PercentSent)
		Serializer.writeBoolean(parcel, obj.Is50PercentSent)
		Serializer.writeBoolean(parcel, obj.Is75PercentSent)
		Serializer.writeBoolean(parcel, obj.IsAdvWatchedSent)
		Serializer.writeBoolean(parcel, obj.IsFinishSent)
		Serializer.writeBoolean(parcel, obj.IsStartSent)
		parcel.writeInt(obj.LastSec)
		parcel.writeInt(obj.SecCount)
	}
	
	/**
	 * Copies all nine values into a fresh instance from create, so later changes to either object
	 * do not affect the other.
	 */
	public override fun clone(source: AdvStatisticData): AdvStatisticData {
		val result = create()
		result.Is100PercentSent = source.Is100PercentSent
		result.Is25PercentSent = source.Is25PercentSent
		result.Is50PercentSent = source.Is50PercentSent
		result.Is75PercentSent = source.Is75PercentSent
		result.IsAdvWatchedSent = source.IsAdvWatchedSent
		result.IsFinishSent = source.IsFinishSent
		result.IsStartSent = source.IsStartSent
		result.LastSec = source.LastSec
		result.SecCount = source.SecCount
		return result
	}
	
	/**
	 * A flag adds 1231 for true and 1237 for false, the constants java.lang.Boolean.hashCode uses.
	 * Ints are added directly, and all arithmetic wraps on Int overflow. Example: with
	 * Is100PercentSent false, the first step gives 31*1 + 1237 = 1268.
	 */
	public override fun hashCode(obj: AdvStatisticData): Int {
		var result = 1
		result = 31 * result + if (obj.Is100PercentSent) 1231 else 1237
		result = 31 * result + if (obj.Is25PercentSent) 1231 else 1237
		result = 31 * result + if (obj.Is50PercentSent) 1231 else 1237
		result = 31 * result + if (obj.Is75PercentSent) 1231 else 1237
		result = 31 * result + if (obj.IsAdvWatchedSent) 1231 else 1237
		result = 31 * result + if (obj.IsFinishSent) 1231 else 1237
		result = 31 * result + if (obj.IsStartSent) 1231 else 1237
		result = 31 * result + obj.LastSec
		result = 31 * result + obj.SecCount
		return result
	}
	
	/**
	 * Checks the same nine fields that hashCode folds, so equal objects always hash equal.
	 */
	public override fun equals(obj1: AdvStatisticData, obj2: AdvStatisticData): Boolean {
		return obj1.Is100PercentSent == obj2.Is100PercentSent && obj1.Is25PercentSent == obj2.Is25PercentSent && obj1.Is50PercentSent == obj2.Is50PercentSent && obj1.Is75PercentSent == obj2.Is75PercentSent && obj1.IsAdvWatchedSent == obj2.IsAdvWatchedSent && obj1.IsFinishSent == obj2.IsFinishSent && obj1.IsStartSent == obj2.IsStartSent && obj1.LastSec == obj2.LastSec && obj1.SecCount == obj2.SecCount
	}
	
	/**
	 * Gives text such as "{ _class_=ru.valvonex.models.adv.AdvStatisticData,
	 * Is100PercentSent=false, …, SecCount=0 }". The first field has no leading comma because the
	 * class entry already ends with one.
	 */
	public override fun toString(obj: AdvStatisticData): String {
		val result = StringBuilder()
		result.append("{")
		result.append(" _class_=ru.valvonex.models.adv.AdvStatisticData,")
		result.append(" Is100PercentSent=").append(obj.Is100PercentSent)
		result.append(", Is25PercentSent=").append(obj.Is25PercentSent)
		result.append(", Is50PercentSent=").append(obj.Is50PercentSent)
		result.append(", Is75PercentSent=").append(obj.Is75PercentSent)
		result.append(", IsAdvWatchedSent=").append(obj.IsAdvWatchedSent)
		result.append(", IsFinishSent=").append(obj.IsFinishSent)
		result.append(", IsStartSent=").append(obj.IsStartSent)
		result.append(", LastSec=").append(obj.LastSec)
		result.append(", SecCount=").append(obj.SecCount)
		result.append(" }")
		return result.toString()
	}
}
