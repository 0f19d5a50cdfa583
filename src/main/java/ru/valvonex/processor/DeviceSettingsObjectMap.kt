/*
 * Maps DeviceSettings to and from JSON and a Parcel, and gives it field-by-field cloning,
 * equality, hashing and text. JSON is read one field per call: the caller passes a field name with
 * the parser sitting on that field's value, and read returns false for any name it does not
 * handle. The Parcel read and write methods must visit the eleven fields in the same order,
 * because the stream carries no field names. After a read, string fields are interned and never
 * null, since a null becomes an empty string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.DeviceSettings
import java.io.IOException

class DeviceSettingsObjectMap : ObjectMap<DeviceSettings> {
    override fun create(): DeviceSettings = DeviceSettings()
    override fun createArray(arraySize: Int) = arrayOfNulls<DeviceSettings>(arraySize)
    override fun getCurrentVersion(): Int = 717932855


    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DeviceSettings, json: JsonParser, node: JsonNode?): Boolean {
        // Each branch converts the current token for one field. valueAsString is null for a JSON
        // null or a non-scalar token, and that becomes "". The JSON key "log" fills logMode, so
        // here the JSON name and the property name differ.
        when (fieldName) {
            "autoLogDrmError" -> obj.autoLogDrmError = JacksonJsoner.tryParseBoolean(json)
            "board" -> obj.board = json.valueAsString?.intern() ?: ""
            "brand" -> obj.brand = json.valueAsString?.intern() ?: ""
            "device" -> obj.device = json.valueAsString?.intern() ?: ""
            "display" -> obj.display = json.valueAsString?.intern() ?: ""
            "exoPlayerSettings" -> obj.exoPlayerSettings = JacksonJsoner.readObject(json, node, ru.valvonex.models.ExoPlayerSettings::class.java)
            "log" -> obj.logMode = JacksonJsoner.readEnum(json.getValueAsString(), ru.valvonex.models.LogMode::class.java)
            "model" -> obj.model = json.valueAsString?.intern() ?: ""
            "uhdEnabled" -> obj.uhdEnabled = JacksonJsoner.tryParseBoolean(json)
            "verimatrixId" -> obj.verimatrixId = json.valueAsString?.intern() ?: ""
            "version" -> obj.version = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        // Only a matched branch gets here, because unknown names have already returned false.
        return true
    }


    /**
     * Fields are read in exactly the order write emits them. Moving or adding a field in only one
     * of the two methods shifts every later value into the wrong property. A null string from the
     * parcel becomes an interned "".
     */
    override fun read(obj: DeviceSettings, parcel: Parcel) {
        obj.autoLogDrmError = Serializer.readBoolean(parcel)
        obj.board = parcel.readString()?.intern() ?: ""
        obj.brand = parcel.readString()?.intern() ?: ""
        obj.device = parcel.readString()?.intern() ?: ""
        obj.display = parcel.readString()?.intern() ?: ""
        obj.exoPlayerSettings = Serializer.read(parcel, ru.valvonex.models.ExoPlayerSettings::class.java)
        obj.logMode = Serializer.readEnum(parcel, ru.valvonex.models.LogMode::class.java)
        obj.model = parcel.readString()?.intern() ?: ""
        obj.uhdEnabled = Serializer.readBoolean(parcel)
        obj.verimatrixId = parcel.readString()?.intern() ?: ""
        obj.version = parcel.readString()?.intern() ?: ""
    }

    /**
     * A null string is written as "", so a null board comes back as "" after a round trip. equals
     * then treats the two copies as different.
     */
    override fun write(obj: DeviceSettings, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.autoLogDrmError)
        parcel.writeString(obj.board ?: "")
        parcel.writeString(obj.brand ?: "")
        parcel.writeString(obj.device ?: "")
        parcel.writeString(obj.display ?: "")
        Serializer.write(parcel, obj.exoPlayerSettings, ru.valvonex.models.ExoPlayerSettings::class.java)
        Serializer.writeEnum(parcel, obj.logMode)
        parcel.writeString(obj.model ?: "")
        Serializer.writeBoolean(parcel, obj.uhdEnabled)
        parcel.writeString(obj.verimatrixId ?: "")
        parcel.writeString(obj.version ?: "")
    }


    /**
     * Strings and the logMode enum are immutable, so they are shared by reference.
     * exoPlayerSettings alone is passed through Copier.cloneObject instead of being shared with
     * the source.
     */
    override fun clone(source: DeviceSettings): DeviceSettings {
        val clone = create()
        clone.autoLogDrmError = source.autoLogDrmError
        clone.board = source.board
        clone.brand = source.brand
        clone.device = source.device
        clone.display = source.display
        clone.exoPlayerSettings = Copier.cloneObject(source.exoPlayerSettings, ru.valvonex.models.ExoPlayerSettings::class.java)
        clone.logMode = source.logMode
        clone.model = source.model
        clone.uhdEnabled = source.uhdEnabled
        clone.verimatrixId = source.verimatrixId
        clone.version = source.version
        return clone
    }

    /**
     * Folds the same fields that equals compares, in the same order, into a running value,
     * multiplying by 31 before each add. Equal objects therefore hash equally, and field order
     * affects the result. Boolean.hashCode gives 1231 for true and 1237 for false, and
     * Objects.hashCode gives 0 for null.
     */
    override fun hashCode(obj: DeviceSettings): Int {
        var result: Int = 1
        result = 31 * result + java.lang.Boolean.hashCode(obj.autoLogDrmError)
        result = 31 * result + java.util.Objects.hashCode(obj.board)
        result = 31 * result + java.util.Objects.hashCode(obj.brand)
        result = 31 * result + java.util.Objects.hashCode(obj.device)
        result = 31 * result + java.util.Objects.hashCode(obj.display)
        result = 31 * result + java.util.Objects.hashCode(obj.exoPlayerSettings)
        result = 31 * result + java.util.Objects.hashCode(obj.logMode)
        result = 31 * result + java.util.Objects.hashCode(obj.model)
        result = 31 * result + java.lang.Boolean.hashCode(obj.uhdEnabled)
        result = 31 * result + java.util.Objects.hashCode(obj.verimatrixId)
        result = 31 * result + java.util.Objects.hashCode(obj.version)
        return result
    }

    /**
     * Returns at the first field that differs. Objects.equals counts two nulls as equal, and
     * exoPlayerSettings is compared with that class's own equals.
     */
    override fun equals(obj1: DeviceSettings, obj2: DeviceSettings): Boolean {
        if (obj1.autoLogDrmError != obj2.autoLogDrmError) return false
        if (!java.util.Objects.equals(obj1.board, obj2.board)) return false
        if (!java.util.Objects.equals(obj1.brand, obj2.brand)) return false
        if (!java.util.Objects.equals(obj1.device, obj2.device)) return false
        if (!java.util.Objects.equals(obj1.display, obj2.display)) return false
        if (!java.util.Objects.equals(obj1.exoPlayerSettings, obj2.exoPlayerSettings)) return false
        if (!java.util.Objects.equals(obj1.logMode, obj2.logMode)) return false
        if (!java.util.Objects.equals(obj1.model, obj2.model)) return false
        if (obj1.uhdEnabled != obj2.uhdEnabled) return false
        if (!java.util.Objects.equals(obj1.verimatrixId, obj2.verimatrixId)) return false
        if (!java.util.Objects.equals(obj1.version, obj2.version)) return false
        return true
    }

    /**
     * Produces text such as "{ _class_=ru.valvonex.models.DeviceSettings, autoLogDrmError=false,
     * board=..., version=... }", and Objects.toString prints a null field as the word null.
     */
    override fun toString(obj: DeviceSettings): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.DeviceSettings")
        result.append(", autoLogDrmError=").append(obj.autoLogDrmError)
        result.append(", board=").append(java.util.Objects.toString(obj.board))
        result.append(", brand=").append(java.util.Objects.toString(obj.brand))
        result.append(", device=").append(java.util.Objects.toString(obj.device))
        result.append(", display=").append(java.util.Objects.toString(obj.display))
        result.append(", exoPlayerSettings=").append(java.util.Objects.toString(obj.exoPlayerSettings))
        result.append(", logMode=").append(java.util.Objects.toString(obj.logMode))
        result.append(", model=").append(java.util.Objects.toString(obj.model))
        result.append(", uhdEnabled=").append(obj.uhdEnabled)
        result.append(", verimatrixId=").append(java.util.Objects.toString(obj.verimatrixId))
        result.append(", version=").append(java.util.Objects.toString(obj.version))
        result.append(" }")
        return result.toString()
    }
}
