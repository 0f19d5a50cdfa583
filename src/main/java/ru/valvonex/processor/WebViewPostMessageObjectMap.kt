/*
 * Maps WebViewPostMessage, whose only field is a nested WebViewControl, for JSON, Parcel, copying,
 * equality and printing. Each operation forwards control to a generic helper keyed by
 * WebViewControl's class.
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
import ru.valvonex.models.WebViewControl
import ru.valvonex.models.WebViewPostMessage

class WebViewPostMessageObjectMap : ObjectMap<WebViewPostMessage> {
	override fun create(): WebViewPostMessage {
		return WebViewPostMessage()
	}

	override fun createArray(size: Int): Array<WebViewPostMessage?> {
		return arrayOfNulls<WebViewPostMessage>(size)
	}

	/**
	 * Only the control key is consumed. Any other name returns false and leaves obj untouched.
	 */
	override fun read(fieldName: String, obj: WebViewPostMessage, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"control" -> {
				obj.control = JacksonJsoner.readObject<WebViewControl>(json, node, WebViewControl::class.java)
				return true
			}

			else -> return false
		}
	}

	override fun read(obj: WebViewPostMessage, parcel: Parcel) {
		obj.control = Serializer.read<WebViewControl>(parcel, WebViewControl::class.java)
	}

	override fun write(obj: WebViewPostMessage, parcel: Parcel) {
		Serializer.write<WebViewControl>(parcel, obj.control, WebViewControl::class.java)
	}

	override fun clone(source: WebViewPostMessage): WebViewPostMessage {
		val result = create()
		result.control = Copier.cloneObject<WebViewControl>(source.control, WebViewControl::class.java)
		return result
	}

	override fun getCurrentVersion(): Int {
		return 1522367403
	}

	/**
	 * Equals 31 plus the hash of control. A null control hashes to 0 through Objects.hashCode, so
	 * the result is then 31.
	 */
	override fun hashCode(obj: WebViewPostMessage): Int {
		val result = 1
		return result * 31 + Objects.hashCode(obj.control)
	}

	override fun equals(obj1: WebViewPostMessage, obj2: WebViewPostMessage): Boolean {
		return Objects.equals(obj1.control, obj2.control)
	}

	/**
	 * Objects.toString prints the text null when control is absent.
	 */
	override fun toString(obj: WebViewPostMessage): String {
		return "{ _class_=ru.valvonex.models.WebViewPostMessage" + ", control=" + Objects.toString(obj.control) + " }"
	}
}
