package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.VersionInfo

/**
 * Reads and writes VersionInfo: its @Value fields by JSON key, and in this order in a parcel.
 */
class VersionInfoObjectMap : ObjectMap<VersionInfo> {
    override fun getCurrentVersion(): Int = 1739944437

    override fun create(): VersionInfo = VersionInfo()

    override fun createArray(capacity: Int): Array<VersionInfo?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: VersionInfo, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "version" -> obj.version = json.valueAsString?.intern() ?: ""
            "paywall" -> obj.paywall = JacksonJsoner.tryParseBoolean(json)
            "description" -> obj.description = json.valueAsString?.intern() ?: ""
            "subsite_id" -> obj.subsite_id = JacksonJsoner.tryParseInteger(json)
            "subsite_title" -> obj.subsite_title = json.valueAsString?.intern() ?: ""
            "last_version_id" -> obj.last_version_id = JacksonJsoner.tryParseInteger(json)
            "adv_count_in_block" -> obj.adv_count_in_block = JacksonJsoner.tryParseInteger(json)
            "password_rules" -> obj.password_rules = JacksonJsoner.readObject(json, node, ru.valvonex.models.PasswordRules::class.java)
            "device_settings" -> obj.device_settings = JacksonJsoner.readArray(json, node, ru.valvonex.models.DeviceSettings::class.java)
            "content_formats" -> obj.contents_formats = JacksonJsoner.readArray(json, node, String::class.java)
            "PlayerSettings" -> obj.PlayerSettings = JacksonJsoner.readObject(json, node, ru.valvonex.models.player.settings.PlayerSettings::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: VersionInfo, parcel: Parcel) {
        obj.version = parcel.readString()?.intern() ?: ""
        obj.paywall = Serializer.readBoolean(parcel)
        obj.description = parcel.readString()?.intern() ?: ""
        obj.subsite_id = parcel.readInt()
        obj.subsite_title = parcel.readString()?.intern() ?: ""
        obj.last_version_id = parcel.readInt()
        obj.adv_count_in_block = parcel.readInt()
        obj.password_rules = Serializer.read(parcel, ru.valvonex.models.PasswordRules::class.java)
        obj.device_settings = Serializer.readArray(parcel, ru.valvonex.models.DeviceSettings::class.java)
        obj.contents_formats = Serializer.readStringArray(parcel)
        obj.PlayerSettings = Serializer.read(parcel, ru.valvonex.models.player.settings.PlayerSettings::class.java)
    }

    override fun write(obj: VersionInfo, parcel: Parcel) {
        parcel.writeString(obj.version ?: "")
        Serializer.writeBoolean(parcel, obj.paywall)
        parcel.writeString(obj.description ?: "")
        parcel.writeInt(obj.subsite_id)
        parcel.writeString(obj.subsite_title ?: "")
        parcel.writeInt(obj.last_version_id)
        parcel.writeInt(obj.adv_count_in_block)
        Serializer.write(parcel, obj.password_rules, ru.valvonex.models.PasswordRules::class.java)
        Serializer.writeArray(parcel, obj.device_settings, ru.valvonex.models.DeviceSettings::class.java)
        Serializer.writeStringArray(parcel, obj.contents_formats)
        Serializer.write(parcel, obj.PlayerSettings, ru.valvonex.models.player.settings.PlayerSettings::class.java)
    }

    override fun clone(source: VersionInfo): VersionInfo {
        val result = create()
        result.version = source.version
        result.paywall = source.paywall
        result.description = source.description
        result.subsite_id = source.subsite_id
        result.subsite_title = source.subsite_title
        result.last_version_id = source.last_version_id
        result.adv_count_in_block = source.adv_count_in_block
        result.password_rules = Copier.cloneObject(source.password_rules, ru.valvonex.models.PasswordRules::class.java)
        result.device_settings = Copier.cloneArray(source.device_settings, ru.valvonex.models.DeviceSettings::class.java)
        result.contents_formats = Copier.cloneArray(source.contents_formats, String::class.java)
        result.PlayerSettings = Copier.cloneObject(source.PlayerSettings, ru.valvonex.models.player.settings.PlayerSettings::class.java)
        return result
    }

    override fun equals(obj1: VersionInfo, obj2: VersionInfo): Boolean {
        return obj1.version == obj2.version
                && obj1.paywall == obj2.paywall
                && obj1.description == obj2.description
                && obj1.subsite_id == obj2.subsite_id
                && obj1.subsite_title == obj2.subsite_title
                && obj1.last_version_id == obj2.last_version_id
                && obj1.adv_count_in_block == obj2.adv_count_in_block
                && obj1.password_rules == obj2.password_rules
                && Arrays.equals(obj1.device_settings, obj2.device_settings)
                && Arrays.equals(obj1.contents_formats, obj2.contents_formats)
                && obj1.PlayerSettings == obj2.PlayerSettings
    }

    override fun hashCode(obj: VersionInfo): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.version)
        result = 31 * result + Objects.hashCode(obj.paywall)
        result = 31 * result + Objects.hashCode(obj.description)
        result = 31 * result + Objects.hashCode(obj.subsite_id)
        result = 31 * result + Objects.hashCode(obj.subsite_title)
        result = 31 * result + Objects.hashCode(obj.last_version_id)
        result = 31 * result + Objects.hashCode(obj.adv_count_in_block)
        result = 31 * result + Objects.hashCode(obj.password_rules)
        result = 31 * result + Arrays.hashCode(obj.device_settings)
        result = 31 * result + Arrays.hashCode(obj.contents_formats)
        result = 31 * result + Objects.hashCode(obj.PlayerSettings)
        return result
    }

    override fun toString(obj: VersionInfo): String {
        return "{ _class_=ru.valvonex.models.VersionInfo" +
                ", version=" + Objects.toString(obj.version) +
                ", paywall=" + Objects.toString(obj.paywall) +
                ", description=" + Objects.toString(obj.description) +
                ", subsite_id=" + Objects.toString(obj.subsite_id) +
                ", subsite_title=" + Objects.toString(obj.subsite_title) +
                ", last_version_id=" + Objects.toString(obj.last_version_id) +
                ", adv_count_in_block=" + Objects.toString(obj.adv_count_in_block) +
                ", password_rules=" + Objects.toString(obj.password_rules) +
                ", device_settings=" + Arrays.toString(obj.device_settings) +
                ", contents_formats=" + Arrays.toString(obj.contents_formats) +
                ", PlayerSettings=" + Objects.toString(obj.PlayerSettings) + " }"
    }
}
