/*
 * Converts AdvTimeoutParams, five Int settings, between JSON fields, a Parcel and value
 * operations. JSON is applied one field per call, and unknown names come back as a false return.
 * The parcel methods read and write the five ints in the same alphabetical order with no tags, so
 * both must change together. All values are plain ints, so hash and equality need no null
 * handling.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.adv.AdvTimeoutParams

class AdvTimeoutParamsObjectMap : ObjectMap<AdvTimeoutParams> {
	public override fun create(): AdvTimeoutParams {
		return AdvTimeoutParams()
	}
	
	public override fun createArray(size: Int): Array<AdvTimeoutParams?> {
		return arrayOfNulls<AdvTimeoutParams>(size)
	}
	
	public override fun getCurrentVersion(): Int {
		return -420790598
	}
	
	/**
	 * Names must match the snake_case keys exactly. A match returns true after setting that single
	 * field, and anything else returns false with obj unchanged.
	 */
	public override fun read(fieldName: String, obj: AdvTimeoutParams, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"adv_show_wait_time" -> {
				obj.adv_show_wait_time = JacksonJsoner.tryParseInteger(json)
			}
			"player_next_adv_request_delay" -> {
				obj.player_next_adv_request_delay = JacksonJsoner.tryParseInteger(json)
			}
			"number_of_attempts" -> {
				obj.number_of_attempts = JacksonJsoner.tryParseInteger(json)
			}
			"adv_request_wait_time" -> {
				obj.adv_request_wait_time = JacksonJsoner.tryParseInteger(json)
			}
			"adv_wait_time" -> {
				obj.adv_wait_time = JacksonJsoner.tryParseInteger(json)
			}
			else -> {
				return false
			}
		}
		return true
	}
	
	/**
	 * Alphabetical field order, which must equal write's, since the parcel carries only five
	 * consecutive ints.
	 */
	public override fun read(obj: AdvTimeoutParams, parcel: Parcel): Unit {
		obj.adv_request_wait_time = parcel.readInt()
		obj.adv_show_wait_time = parcel.readInt()
		obj.adv_wait_time = parcel.readInt()
		obj.number_of_attempts = parcel.readInt()
		obj.player_next_adv_request_delay = parcel.readInt()
	}
	
	public override fun write(obj: AdvTimeoutParams, parcel: Parcel): Unit {
		parcel.writeInt(obj.adv_request_wait_time)
		parcel.writeInt(obj.adv_show_wait_time)
		parcel.writeInt(obj.adv_wait_time)
		parcel.writeInt(obj.number_of_attempts)
		parcel.writeInt(obj.player_next_adv_request_delay)
	}
	
	/**
	 * Copies the five ints into a fresh instance from create.
	 */
	public override fun clone(source: AdvTimeoutParams): AdvTimeoutParams {
		val result = create()
		result.adv_request_wait_time = source.adv_request_wait_time
		result.adv_show_wait_time = source.adv_show_wait_time
		result.adv_wait_time = source.adv_wait_time
		result.number_of_attempts = source.number_of_attempts
		result.player_next_adv_request_delay = source.player_next_adv_request_delay
		return result
	}
	
	/**
	 * Starts at 1 and multiplies by 31 before adding each field, wrapping on overflow. All zeros
	 * give 31^5 = 28629151. With adv_request_wait_time = 1 and the rest 0, the steps are 32, 992,
	 * 30752, 953312, 29552672.
	 */
	public override fun hashCode(obj: AdvTimeoutParams): Int {
		var result = 1
		result = 31 * result + obj.adv_request_wait_time
		result = 31 * result + obj.adv_show_wait_time
		result = 31 * result + obj.adv_wait_time
		result = 31 * result + obj.number_of_attempts
		result = 31 * result + obj.player_next_adv_request_delay
		return result
	}
	
	/**
	 * Uses the same five fields as hashCode, so equal objects hash equal.
	 */
	public override fun equals(obj1: AdvTimeoutParams, obj2: AdvTimeoutParams): Boolean {
		return obj1.adv_request_wait_time == obj2.adv_request_wait_time && obj1.adv_show_wait_time == obj2.adv_show_wait_time && obj1.adv_wait_time == obj2.adv_wait_time && obj1.number_of_attempts == obj2.number_of_attempts && obj1.player_next_adv_request_delay == obj2.player_next_adv_request_delay
	}
	
	/**
	 * Gives text such as "{ _class_=ru.valvonex.models.adv.AdvTimeoutParams,
	 * adv_request_wait_time=0, …, player_next_adv_request_delay=0 }".
	 */
	public override fun toString(obj: AdvTimeoutParams): String {
		val result = StringBuilder()
		result.append("{")
		result.append(" _class_=ru.valvonex.models.adv.AdvTimeoutParams,")
		result.append(" adv_request_wait_time=").append(obj.adv_request_wait_time)
		result.append(", adv_show_wait_time=").append(obj.adv_show_wait_time)
		result.append(", adv_wait_time=").append(obj.adv_wait_time)
		result.append(", number_of_attempts=").append(obj.number_of_attempts)
		result.append(", player_next_adv_request_delay=").append(obj.player_next_adv_request_delay)
		result.append(" }")
		return result.toString()
	}
}
