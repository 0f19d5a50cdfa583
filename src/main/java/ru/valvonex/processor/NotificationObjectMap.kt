/*
 * Maps Notification objects between JSON, a binary Parcel and in-memory copies, and gives them
 * value equality, hashing and a printable form. JSON is consumed one key at a time through
 * read(fieldName, ...), which fills the matching property and reports whether the key was known.
 * The parcel read and write methods handle the same thirteen properties in one fixed alphabetical
 * order, so the two must stay in step. clone, hashCode, equals and toString walk that same
 * property list.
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
import ru.valvonex.models.notifications.Notification

class NotificationObjectMap : ObjectMap<Notification> {
    override fun create(): Notification {
        return Notification()
    }

    override fun createArray(size: Int): Array<Notification?> {
        return arrayOfNulls(size)
    }

    /**
     * Called with the parser on the value of one key. Each known key is converted and stored, and
     * the method returns true. Any other key returns false so the caller can deal with it. Note
     * that the JSON key notify_id fills the property notifyId.
     */
    override fun read(fieldName: String, obj: Notification, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "action" -> {
                // The enum constant is resolved from the value's text by JacksonJsoner.readEnum
                // with the Action class.
                obj.action = JacksonJsoner.readEnum(json.valueAsString, Action::class.java)
                return true
            }
            "valid_until" -> {
                obj.valid_until = JacksonJsoner.tryParseLong(json)
                return true
            }
            "message_type" -> {
                obj.message_type = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "start_datetime" -> {
                obj.start_datetime = JacksonJsoner.tryParseLong(json)
                return true
            }
            "delivery_type" -> {
                obj.delivery_type = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "id" -> {
                // When Jackson yields no string for the token, the property gets the empty string
                // instead of null. The text is interned so that equal values share one String
                // instance.
                obj.id = json.valueAsString?.intern() ?: ""
                return true
            }
            "img" -> {
                obj.img = json.valueAsString?.intern() ?: ""
                return true
            }
            "url" -> {
                obj.url = json.valueAsString?.intern() ?: ""
                return true
            }
            "read" -> {
                obj.read = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "text" -> {
                obj.text = json.valueAsString?.intern() ?: ""
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            "action_params" -> {
                // This is a nested object, so both the parser and the optional tree node are
                // handed to readObject, which builds the ActionParams.
                obj.action_params = JacksonJsoner.readObject(json, node, ActionParams::class.java)
                return true
            }
            "notify_id" -> {
                obj.notifyId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }

    /**
     * Reads the properties in exactly the order write emits them. Any change to the order or the
     * types on one side must be made on the other, or every later property is read from the wrong
     * bytes.
     */
    override fun read(obj: Notification, parcel: Parcel) {
        obj.action = Serializer.readEnum(parcel, Action::class.java)
        obj.action_params = Serializer.read(parcel, ActionParams::class.java)
        obj.delivery_type = parcel.readInt()
        // Strings that come back null are stored as empty strings, which matches write, since
        // write never emits null.
        obj.id = parcel.readString()?.intern() ?: ""
        obj.img = parcel.readString()?.intern() ?: ""
        obj.message_type = parcel.readInt()
        obj.notifyId = parcel.readInt()
        obj.read = Serializer.readBoolean(parcel)
        obj.start_datetime = parcel.readLong()
        obj.text = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
        obj.url = parcel.readString()?.intern() ?: ""
        obj.valid_until = parcel.readLong()
    }

    /**
     * Null strings are written as empty. After a write/read round trip, a null id, img, text,
     * title or url therefore reads back as the empty string, and equals then treats it as
     * different from the original.
     */
    override fun write(obj: Notification, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.action)
        Serializer.write(parcel, obj.action_params, ActionParams::class.java)
        parcel.writeInt(obj.delivery_type)
        parcel.writeString(obj.id ?: "")
        parcel.writeString(obj.img ?: "")
        parcel.writeInt(obj.message_type)
        parcel.writeInt(obj.notifyId)
        Serializer.writeBoolean(parcel, obj.read)
        parcel.writeLong(obj.start_datetime)
        parcel.writeString(obj.text ?: "")
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.url ?: "")
        parcel.writeLong(obj.valid_until)
    }

    override fun getCurrentVersion(): Int {
        return 619787867
    }

    /**
     * Copies each property into a new instance from create(). The strings and the enum are shared
     * by reference, while action_params goes through Copier.cloneObject instead of having its
     * reference assigned.
     */
    override fun clone(source: Notification): Notification {
        val clone = create()
        clone.action = source.action
        clone.action_params = Copier.cloneObject(source.action_params, ActionParams::class.java)
        clone.delivery_type = source.delivery_type
        clone.id = source.id
        clone.img = source.img
        clone.message_type = source.message_type
        clone.notifyId = source.notifyId
        clone.read = source.read
        clone.start_datetime = source.start_datetime
        clone.text = source.text
        clone.title = source.title
        clone.url = source.url
        clone.valid_until = source.valid_until
        return clone
    }

    /**
     * Combines the same properties that equals compares, using the 31-multiplier scheme. The
     * Boolean adds 1231 or 1237, as java.lang.Boolean.hashCode does. Each Long adds only its low
     * 32 bits; for example, a start_datetime of 4294967301 (2^32 + 5) adds 5.
     */
    override fun hashCode(obj: Notification): Int {
        var result = 1
        result = 31 * result + (obj.action?.hashCode() ?: 0)
        result = 31 * result + (obj.action_params?.hashCode() ?: 0)
        result = 31 * result + obj.delivery_type
        result = 31 * result + (obj.id?.hashCode() ?: 0)
        result = 31 * result + (obj.img?.hashCode() ?: 0)
        result = 31 * result + obj.message_type
        result = 31 * result + obj.notifyId
        result = 31 * result + if (obj.read) 1231 else 1237
        result = 31 * result + obj.start_datetime.toInt()
        result = 31 * result + (obj.text?.hashCode() ?: 0)
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        result = 31 * result + (obj.url?.hashCode() ?: 0)
        result = 31 * result + obj.valid_until.toInt()
        return result
    }

    /**
     * Compares the nullable properties with Kotlin ==, so two nulls are equal and non-null values
     * use their own equals. For action_params this means the result relies on ActionParams.equals.
     */
    override fun equals(obj1: Notification, obj2: Notification): Boolean {
        return obj1.action == obj2.action
            && obj1.action_params == obj2.action_params
            && obj1.delivery_type == obj2.delivery_type
            && obj1.id == obj2.id
            && obj1.img == obj2.img
            && obj1.message_type == obj2.message_type
            && obj1.notifyId == obj2.notifyId
            && obj1.read == obj2.read
            && obj1.start_datetime == obj2.start_datetime
            && obj1.text == obj2.text
            && obj1.title == obj2.title
            && obj1.url == obj2.url
            && obj1.valid_until == obj2.valid_until
    }

    /**
     * Builds a readable dump with the class name first. Any null property prints as null.
     */
    override fun toString(obj: Notification): String {
        return "{ _class_=ru.valvonex.models.notifications.Notification" +
            ", action=" + obj.action +
            ", action_params=" + obj.action_params +
            ", delivery_type=" + obj.delivery_type +
            ", id=" + obj.id +
            ", img=" + obj.img +
            ", message_type=" + obj.message_type +
            ", notifyId=" + obj.notifyId +
            ", read=" + obj.read +
            ", start_datetime=" + obj.start_datetime +
            ", text=" + obj.text +
            ", title=" + obj.title +
            ", url=" + obj.url +
            ", valid_until=" + obj.valid_until +
        " }"
    }

}
