/*
 * Converts WebViewControl between JSON, a Parcel and copies through the ObjectMap contract,
 * covering an Action enum and a nested ActionParams object. Parcel write and read handle the enum
 * first and the nested object second, and both must keep that order. ActionParams is delegated to
 * the generic object helpers, keyed by its class.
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
import ru.valvonex.models.Action
import ru.valvonex.models.ActionParams
import ru.valvonex.models.WebViewControl

class WebViewControlObjectMap : ObjectMap<WebViewControl> {
	override fun create(): WebViewControl {
		return WebViewControl()
	}

	override fun createArray(size: Int): Array<WebViewControl?> {
		return arrayOfNulls<WebViewControl>(size)
	}

	/**
	 * The value of action is read from the current token's text as an enum name. action_params is
	 * read as a nested object through node. Other keys return false.
	 */
	override fun read(fieldName: String, obj: WebViewControl, json: JsonParser, node: JsonNode?): Boolean {
		when (fieldName) {
			"action" -> {
				obj.action = JacksonJsoner.readEnum(json.valueAsString, Action::class.java)
				return true
			}

			"action_params" -> {
				obj.actionParams = JacksonJsoner.readObject<ActionParams>(json, node, ActionParams::class.java)
				return true
			}

			else -> return false
		}
	}

	override fun read(obj: WebViewControl, parcel: Parcel) {
		obj.action = Serializer.readEnum<Action>(parcel, Action::class.java)
		obj.actionParams = Serializer.read<ActionParams>(parcel, ActionParams::class.java)
	}

	override fun write(obj: WebViewControl, parcel: Parcel) {
		Serializer.writeEnum<Action>(parcel, obj.action)
		Serializer.write<ActionParams>(parcel, obj.actionParams, ActionParams::class.java)
	}

	override fun clone(source: WebViewControl): WebViewControl {
		val result = create()
		result.action = source.action
		result.actionParams = Copier.cloneObject<ActionParams>(source.actionParams, ActionParams::class.java)
		return result
	}

	override fun getCurrentVersion(): Int {
		return -1497223532
	}

	/**
	 * Starts at 1 and folds in each field with multiplier 31. Objects.hashCode gives 0 for null,
	 * so a control with both fields null hashes to 31 * 31 = 961.
	 */
	override fun hashCode(obj: WebViewControl): Int {
		var result = 1
		result = result * 31 + Objects.hashCode(obj.action)
		result = result * 31 + Objects.hashCode(obj.actionParams)
		return result
	}

	override fun equals(obj1: WebViewControl, obj2: WebViewControl): Boolean {
		return Objects.equals(obj1.action, obj2.action) && Objects.equals(obj1.actionParams, obj2.actionParams)
	}

	override fun toString(obj: WebViewControl): String {
		return "{ _class_=ru.valvonex.models.WebViewControl" + ", action=" + Objects.toString(obj.action) + ", actionParams=" + Objects.toString(obj.actionParams) + " }"
	}
}
