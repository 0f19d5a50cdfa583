/*
 * Converts NotificationsCount objects to and from JSON and a Parcel, and gives them copy, hash,
 * equality and string forms based on the two integers total and unread. The Parcel form stores
 * values by position with no names, so read and write must keep the same order: total, then
 * unread.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.notifications.NotificationsCount

class NotificationsCountObjectMap : ObjectMap<NotificationsCount> {

	override fun create(): NotificationsCount                       = NotificationsCount()

	override fun createArray(size: Int): Array<NotificationsCount?> = arrayOfNulls(size)

	override fun getCurrentVersion(): Int = 1789604920

	@Throws(IOException::class)
	override fun read(fieldName: String, obj: NotificationsCount, json: JsonParser, node: JsonNode?): Boolean {
		// Any other field name returns false and leaves obj unchanged.
		when (fieldName) {
			"total" -> obj.total = JacksonJsoner.tryParseInteger(json)
			"unread" -> obj.unread = JacksonJsoner.tryParseInteger(json)
			else -> return false
		}
		return true
	}

	override fun read(obj: NotificationsCount, parcel: Parcel) {
		// Reads in exactly the order write uses; swapping these lines would silently exchange the
		// two counts.
		obj.total = parcel.readInt()
		obj.unread = parcel.readInt()
	}

	override fun write(obj: NotificationsCount, parcel: Parcel) {
		parcel.writeInt(obj.total)
		parcel.writeInt(obj.unread)
	}

	override fun clone(source: NotificationsCount): NotificationsCount {
		val dst = create()

		dst.total = source.total
		dst.unread = source.unread

		return dst
	}

	/**
	 * Example: total 2 and unread 3 give 31 + 2 = 33, then 31 * 33 + 3 = 1026.
	 */
	override fun hashCode(obj: NotificationsCount) =
		with(31 + obj.total) {
			31 * this + obj.unread
		}

	override fun equals(obj1: NotificationsCount, obj2: NotificationsCount) =
		obj1.total == obj2.total &&
		obj1.unread == obj2.unread

	override fun toString(obj: NotificationsCount) =
		"{ _class_=ru.valvonex.models.notifications.NotificationsCount, " +
		"total=${obj.total}, " +
		"unread=${obj.unread}" +
		" }"
}
