/*
 * Handles the four fields of ContentCardWatchTime (finished, id, time and watch_time) for JSON
 * input, Parcel storage, copying, hashing, equality and a text form. All four fields are
 * primitives, so clone copies their values and the two objects share nothing. The Parcel record is
 * a boolean followed by three ints. It carries no field names, so read must take the values in
 * exactly the order write puts them.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardWatchTime

class ContentCardWatchTimeObjectMap : ObjectMap<ContentCardWatchTime> {
	override fun create(): ContentCardWatchTime = ContentCardWatchTime()
	override fun createArray(i: Int): Array<ContentCardWatchTime?> = arrayOfNulls(i)
	/**
	 * Values go through the tryParse helpers of JacksonJsoner. Names other than the four fields
	 * return false and leave obj as it was.
	 */
	override fun read(fieldName: String, obj: ContentCardWatchTime, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"finished" -> obj.finished = JacksonJsoner.tryParseBoolean(json)
			"id" -> obj.id = JacksonJsoner.tryParseInteger(json)
			"time" -> obj.time = JacksonJsoner.tryParseInteger(json)
			"watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
			else -> return false
		}
		return true
	}
	override fun getCurrentVersion(): Int = -1825066723
	override fun read(obj: ContentCardWatchTime, parcel: Parcel) {
		// The order matches write. Swapping two of these reads would put time into id, and so on,
		// without raising any error.
		obj.finished = Serializer.readBoolean(parcel)
		obj.id = parcel.readInt()
		obj.time = parcel.readInt()
		obj.watch_time = parcel.readInt()
	}
	override fun write(obj: ContentCardWatchTime, parcel: Parcel) {
		Serializer.writeBoolean(parcel, obj.finished)
		parcel.writeInt(obj.id)
		parcel.writeInt(obj.time)
		parcel.writeInt(obj.watch_time)
	}
	override fun clone(source: ContentCardWatchTime): ContentCardWatchTime {
		val cloned = create()
		cloned.finished = source.finished
		cloned.id = source.id
		cloned.time = source.time
		cloned.watch_time = source.watch_time
		return cloned
	}
	override fun hashCode(obj: ContentCardWatchTime): Int {
		var result = 1
		// The boolean term uses 1231 and 1237, as java.lang.Boolean.hashCode does. For example,
		// finished=false, id=2, time=3, watch_time=4 gives 1268, then 39310, then 1218613, then
		// 37777007. Int overflow wraps silently.
		result = 31 * result + (if (obj.finished) 1231 else 1237)
		result = 31 * result + obj.id
		result = 31 * result + obj.time
		result = 31 * result + obj.watch_time
		return result
	}
	override fun equals(obj1: ContentCardWatchTime, obj2: ContentCardWatchTime): Boolean {
		return obj1.finished == obj2.finished && obj1.id == obj2.id && obj1.time == obj2.time && obj1.watch_time == obj2.watch_time
	}
	override fun toString(obj: ContentCardWatchTime): String {
		return "{ _class_=ru.valvonex.models.content.ContentCardWatchTime, finished=" + obj.finished + ", id=" + obj.id + ", time=" + obj.time + ", watch_time=" + obj.watch_time + " }"
	}
}
