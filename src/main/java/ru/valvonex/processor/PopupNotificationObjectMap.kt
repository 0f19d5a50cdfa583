/*
 * Converts PopupNotification instances to and from two forms: JSON, read one field at a time
 * through a Jackson parser, and a Parcel stream, written and read by position. It also clones,
 * hashes, compares and renders them as text. The JSON reader picks a case by wire field name. The
 * Parcel methods walk the same properties in one fixed alphabetical order, so write and read must
 * always change together. Both readers intern strings and turn null strings into empty strings,
 * and the writer emits empty strings for nulls.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Action
import ru.valvonex.models.ActionParams
import ru.valvonex.models.Control
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.popupnotification.PopupNotification
import ru.valvonex.models.popupnotification.PopupNotificationIcon
import ru.valvonex.models.popupnotification.PopupNotificationPlace
import ru.valvonex.models.popupnotification.VpkBody

/**
 * Holds no fields of its own, so one instance can serve any number of PopupNotification objects.
 */
class PopupNotificationObjectMap : ObjectMap<PopupNotification> {

    override fun create() = PopupNotification()

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun createArray(size: Int): Array<PopupNotification?> = arrayOfNulls(size)

    override fun getCurrentVersion() = -595719417

    /**
     * Assigns one JSON value to the property named by field and returns true; any other name
     * returns false and leaves the object untouched. JSON names are snake_case and do not always
     * match the property: background_img sets backgroundImage, and groot_identifier sets
     * grootIdentificator. Nested objects and arrays are passed to JacksonJsoner together with oc.
     */
    override fun read(field: String, `object`: PopupNotification, jp: JsonParser, oc: JsonNode?): Boolean {
        when (field) {
            "action" -> {
                // The enum constant is resolved from the token's string form.
                `object`.action = JacksonJsoner.readEnum(jp.valueAsString, Action::class.java)
                return true
            }
            "valid_until" -> {
                `object`.validUntil = JacksonJsoner.tryParseLong(jp)
                return true
            }
            "message_type" -> {
                `object`.messageType = JacksonJsoner.tryParseInteger(jp)
                return true
            }
            "places" -> {
                `object`.places = JacksonJsoner.readArray(jp, oc, PopupNotificationPlace::class.java)
                return true
            }
            "communication_type" -> {
                // A null string value is stored as an empty string, and interning lets equal
                // strings share one instance; every other string case below follows the same rule.
                `object`.communicationType = jp.valueAsString?.intern() ?: ""
                return true
            }
            "start_datetime" -> {
                `object`.startDatetime = JacksonJsoner.tryParseLong(jp)
                return true
            }
            "delivery_type" -> {
                `object`.deliveryType = JacksonJsoner.tryParseInteger(jp)
                return true
            }
            "id" -> {
                `object`.id = jp.valueAsString?.intern() ?: ""
                return true
            }
            "body" -> {
                `object`.body = JacksonJsoner.readObject(jp, oc, VpkBody::class.java)
                return true
            }
            "icon" -> {
                `object`.icon = JacksonJsoner.readObject(jp, oc, PopupNotificationIcon::class.java)
                return true
            }
            "read" -> {
                `object`.read = JacksonJsoner.tryParseBoolean(jp)
                return true
            }
            "text" -> {
                `object`.text = jp.valueAsString?.intern() ?: ""
                return true
            }
            "title" -> {
                `object`.title = jp.valueAsString?.intern() ?: ""
                return true
            }
            "buttons" -> {
                `object`.buttons = JacksonJsoner.readArray(jp, oc, Control::class.java)
                return true
            }
            "background_img" -> {
                `object`.backgroundImage = JacksonJsoner.readObject(jp, oc, SimpleImageUrl::class.java)
                return true
            }
            "action_params" -> {
                `object`.actionParams = JacksonJsoner.readObject(jp, oc, ActionParams::class.java)
                return true
            }
            "notify_id" -> {
                `object`.notifyId = JacksonJsoner.tryParseInteger(jp)
                return true
            }
            "campaign_id" -> {
                `object`.campaignId = jp.valueAsString?.intern() ?: ""
                return true
            }
            "groot_identifier" -> {
                `object`.grootIdentificator = jp.valueAsString?.intern() ?: ""
                return true
            }
        }
        // Reached only for field names not listed above.
        return false
    }

    /**
     * Reads values by position, not by name, in exactly the alphabetical property order that write
     * emits. Reordering, adding or removing a line here without the matching change in write
     * shifts and misreads every later value.
     */
    override fun read(`object`: PopupNotification, pr: Parcel) {
        `object`.action = Serializer.readEnum(pr, Action::class.java)
        `object`.actionParams = Serializer.read(pr, ActionParams::class.java)
        `object`.backgroundImage = Serializer.read(pr, SimpleImageUrl::class.java)
        `object`.body = Serializer.read(pr, VpkBody::class.java)
        `object`.buttons = Serializer.readArray(pr, Control::class.java)
        // A null string read back becomes an empty string; write never emits null for these
        // properties, so this mainly guards against streams written elsewhere.
        `object`.campaignId = pr.readString()?.intern() ?: ""
        `object`.communicationType = pr.readString()?.intern() ?: ""
        `object`.deliveryType = pr.readInt()
        `object`.grootIdentificator = pr.readString()?.intern() ?: ""
        `object`.icon = Serializer.read(pr, PopupNotificationIcon::class.java)
        `object`.id = pr.readString()?.intern() ?: ""
        `object`.messageType = pr.readInt()
        `object`.notifyId = pr.readInt()
        `object`.places = Serializer.readArray(pr, PopupNotificationPlace::class.java)
        `object`.read = Serializer.readBoolean(pr)
        `object`.startDatetime = pr.readLong()
        `object`.text = pr.readString()?.intern() ?: ""
        `object`.title = pr.readString()?.intern() ?: ""
        `object`.validUntil = pr.readLong()
    }

    /**
     * Must emit properties in the same order that read consumes them. Null string properties go
     * out as empty strings, so a round trip turns null into "" rather than preserving it.
     */
    override fun write(`object`: PopupNotification, pw: Parcel) {
        Serializer.writeEnum(pw, `object`.action)
        Serializer.write(pw, `object`.actionParams, ActionParams::class.java)
        Serializer.write(pw, `object`.backgroundImage, SimpleImageUrl::class.java)
        Serializer.write(pw, `object`.body, VpkBody::class.java)
        Serializer.writeArray(pw, `object`.buttons, Control::class.java)
        pw.writeString(`object`.campaignId ?: "")
        pw.writeString(`object`.communicationType ?: "")
        pw.writeInt(`object`.deliveryType)
        pw.writeString(`object`.grootIdentificator ?: "")
        Serializer.write(pw, `object`.icon, PopupNotificationIcon::class.java)
        pw.writeString(`object`.id ?: "")
        pw.writeInt(`object`.messageType)
        pw.writeInt(`object`.notifyId)
        Serializer.writeArray(pw, `object`.places, PopupNotificationPlace::class.java)
        Serializer.writeBoolean(pw, `object`.read)
        pw.writeLong(`object`.startDatetime)
        pw.writeString(`object`.text ?: "")
        pw.writeString(`object`.title ?: "")
        pw.writeLong(`object`.validUntil)
    }

    /**
     * Starts from a fresh instance made by create. Nested objects and the two arrays go through
     * Copier, while the enum, strings and primitive values are assigned directly, so the clone
     * shares those values with the source.
     */
    override fun clone(`object`: PopupNotification): PopupNotification {
        val __clone = create()
        __clone.action = `object`.action
        __clone.actionParams = Copier.cloneObject(`object`.actionParams, ActionParams::class.java)
        __clone.backgroundImage = Copier.cloneObject(`object`.backgroundImage, SimpleImageUrl::class.java)
        __clone.body = Copier.cloneObject(`object`.body, VpkBody::class.java)
        __clone.buttons = Copier.cloneArray(`object`.buttons, Control::class.java)
        __clone.campaignId = `object`.campaignId
        __clone.communicationType = `object`.communicationType
        __clone.deliveryType = `object`.deliveryType
        __clone.grootIdentificator = `object`.grootIdentificator
        __clone.icon = Copier.cloneObject(`object`.icon, PopupNotificationIcon::class.java)
        __clone.id = `object`.id
        __clone.messageType = `object`.messageType
        __clone.notifyId = `object`.notifyId
        __clone.places = Copier.cloneArray(`object`.places, PopupNotificationPlace::class.java)
        __clone.read = `object`.read
        __clone.startDatetime = `object`.startDatetime
        __clone.text = `object`.text
        __clone.title = `object`.title
        __clone.validUntil = `object`.validUntil
        return __clone
    }

    /**
     * Folds each property in with the multiply-by-31 scheme starting from 1. It covers the same
     * properties that equals compares, so equal objects hash alike. Arrays are hashed by their
     * elements via Arrays.hashCode, not by identity.
     */
    override fun hashCode(`object`: PopupNotification): Int {
        var __hash = 1
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.action)
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.actionParams)
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.backgroundImage)
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.body)
        __hash = 31 * __hash + java.util.Arrays.hashCode(`object`.buttons)
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.campaignId)
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.communicationType)
        __hash = 31 * __hash + `object`.deliveryType
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.grootIdentificator)
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.icon)
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.id)
        __hash = 31 * __hash + `object`.messageType
        __hash = 31 * __hash + `object`.notifyId
        __hash = 31 * __hash + java.util.Arrays.hashCode(`object`.places)
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        __hash = 31 * __hash + (if (`object`.read) 1231 else 1237)
        // toInt keeps only the low 32 bits, so a startDatetime of 4294967296 and one of 0 both add
        // 0; such collisions only cost hash spread, because equals compares the full long.
        __hash = 31 * __hash + `object`.startDatetime.toInt()
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.text)
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.title)
        __hash = 31 * __hash + `object`.validUntil.toInt()
        return __hash
    }

    /**
     * Arrays are compared element by element with Arrays.equals, and Objects.equals treats two
     * nulls as equal. The leading true does not affect the result.
     */
    override fun equals(`object1`: PopupNotification, `object2`: PopupNotification): Boolean {
        return true && java.util.Objects.equals(`object1`.action, `object2`.action)
                && java.util.Objects.equals(`object1`.actionParams, `object2`.actionParams)
                && java.util.Objects.equals(`object1`.backgroundImage, `object2`.backgroundImage)
                && java.util.Objects.equals(`object1`.body, `object2`.body)
                && java.util.Arrays.equals(`object1`.buttons, `object2`.buttons)
                && java.util.Objects.equals(`object1`.campaignId, `object2`.campaignId)
                && java.util.Objects.equals(`object1`.communicationType, `object2`.communicationType)
                && `object1`.deliveryType == `object2`.deliveryType
                && java.util.Objects.equals(`object1`.grootIdentificator, `object2`.grootIdentificator)
                && java.util.Objects.equals(`object1`.icon, `object2`.icon)
                && java.util.Objects.equals(`object1`.id, `object2`.id)
                && `object1`.messageType == `object2`.messageType
                && `object1`.notifyId == `object2`.notifyId
                && java.util.Arrays.equals(`object1`.places, `object2`.places)
                && `object1`.read == `object2`.read
                && `object1`.startDatetime == `object2`.startDatetime
                && java.util.Objects.equals(`object1`.text, `object2`.text)
                && java.util.Objects.equals(`object1`.title, `object2`.title)
                && `object1`.validUntil == `object2`.validUntil
    }

    /**
     * Lists properties in the same alphabetical order as the Parcel layout. Objects.toString
     * prints null as "null", and Arrays.toString expands the buttons and places arrays element by
     * element.
     */
    override fun toString(`object`: PopupNotification): String {
        return ("{ _class_=ru.valvonex.models.popupnotification.PopupNotification, action=" + java.util.Objects.toString(`object`.action)
                + ", actionParams=" + java.util.Objects.toString(`object`.actionParams)
                + ", backgroundImage=" + java.util.Objects.toString(`object`.backgroundImage)
                + ", body=" + java.util.Objects.toString(`object`.body)
                + ", buttons=" + java.util.Arrays.toString(`object`.buttons)
                + ", campaignId=" + java.util.Objects.toString(`object`.campaignId)
                + ", communicationType=" + java.util.Objects.toString(`object`.communicationType)
                + ", deliveryType=" + `object`.deliveryType
                + ", grootIdentificator=" + java.util.Objects.toString(`object`.grootIdentificator)
                + ", icon=" + java.util.Objects.toString(`object`.icon)
                + ", id=" + java.util.Objects.toString(`object`.id)
                + ", messageType=" + `object`.messageType
                + ", notifyId=" + `object`.notifyId
                + ", places=" + java.util.Arrays.toString(`object`.places)
                + ", read=" + `object`.read
                + ", startDatetime=" + `object`.startDatetime
                + ", text=" + java.util.Objects.toString(`object`.text)
                + ", title=" + java.util.Objects.toString(`object`.title)
                + ", validUntil=" + `object`.validUntil
                + " }")
    }
}
