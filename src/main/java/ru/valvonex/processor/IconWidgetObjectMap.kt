/*
 * Converts IconWidget objects to and from JSON fields and a Parcel, and gives field-based copy,
 * equality, hashing and text output. Its four string fields turn null into an empty string. The
 * type field is an IconWidgetType enum that JacksonJsoner.readEnum parses from JSON text and
 * Serializer reads and writes on the parcel. The parcel layout is the four strings in alphabetical
 * order followed by type, and read must stay in step with write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.landing.IconWidget
import ru.valvonex.models.landing.IconWidgetType

class IconWidgetObjectMap : ObjectMap<IconWidget> {
    override fun create(): IconWidget {
        return IconWidget()
    }

    override fun createArray(size: Int): Array<IconWidget?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: IconWidget,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        // Handles one named JSON field per call and returns false for unrecognised names without
        // changing obj.
        when (fieldName) {
            "type" -> {
                // The enum comes from the value's text as returned by getValueAsString, which is
                // null for a JSON null, object or array.
                obj.type = JacksonJsoner.readEnum(json.valueAsString, IconWidgetType::class.java)
                return true
            }

            "icon_name" -> {
                // Null or non-scalar values become an empty string, and others are interned so
                // equal names share one instance.
                obj.icon_name = (if (json.valueAsString == null) "" else json.valueAsString.intern()) ?: ""
                return true
            }

            "picture_name" -> {
                obj.picture_name = (if (json.valueAsString == null) "" else json.valueAsString.intern()) ?: ""
                return true
            }

            "subscription_badge_brand" -> {
                obj.subscription_badge_brand = (if (json.valueAsString == null) "" else json.valueAsString.intern()) ?: ""
                return true
            }

            "subscription_badge_style" -> {
                obj.subscription_badge_style = (if (json.valueAsString == null) "" else json.valueAsString.intern()) ?: ""
                return true
            }

            else -> return false
        }
    }

    /**
     * Reads in write's order: icon_name, picture_name, subscription_badge_brand and
     * subscription_badge_style, with the enum last.
     */
    override fun read(obj: IconWidget, parcel: Parcel) {
        obj.icon_name = (parcel.readString()?.intern() ?: "")
        obj.picture_name = (parcel.readString()?.intern() ?: "")
        obj.subscription_badge_brand = (parcel.readString()?.intern() ?: "")
        obj.subscription_badge_style = (parcel.readString()?.intern() ?: "")
        obj.type = Serializer.readEnum(parcel, IconWidgetType::class.java)
    }

    override fun write(obj: IconWidget, parcel: Parcel) {
        // Null strings are written as empty strings, so after a round trip a null icon_name reads
        // back as "". The type value is passed as is to Serializer.writeEnum.
        parcel.writeString(obj.icon_name ?: "")
        parcel.writeString(obj.picture_name ?: "")
        parcel.writeString(obj.subscription_badge_brand ?: "")
        parcel.writeString(obj.subscription_badge_style ?: "")
        Serializer.writeEnum(parcel, obj.type)
    }

    override fun clone(src: IconWidget): IconWidget {
        val dst = create()
        // Strings and the enum value are immutable, so the copy shares them by reference.
        dst.icon_name = src.icon_name
        dst.picture_name = src.picture_name
        dst.subscription_badge_brand = src.subscription_badge_brand
        dst.subscription_badge_style = src.subscription_badge_style
        dst.type = src.type
        return dst
    }

    override fun getCurrentVersion(): Int {
        return -450720043
    }

    override fun hashCode(obj: IconWidget): Int {
        var result = 1
        // Each field is folded in with multiplier 31, and a null field adds 0, so with all five
        // null the result is 31^5 = 28629151.
        result = 31 * result + java.util.Objects.hashCode(obj.icon_name)
        result = 31 * result + java.util.Objects.hashCode(obj.picture_name)
        result = 31 * result + java.util.Objects.hashCode(obj.subscription_badge_brand)
        result = 31 * result + java.util.Objects.hashCode(obj.subscription_badge_style)
        result = 31 * result + java.util.Objects.hashCode(obj.type)
        return result
    }

    override fun equals(obj1: IconWidget, obj2: IconWidget): Boolean {
        // Every field, including type, is compared with Objects.equals, so null equals null and a
        // null never equals a set value.
        return java.util.Objects.equals(obj1.icon_name, obj2.icon_name)
                && java.util.Objects.equals(obj1.picture_name, obj2.picture_name)
                && java.util.Objects.equals(
            obj1.subscription_badge_brand,
            obj2.subscription_badge_brand
        )
                && java.util.Objects.equals(
            obj1.subscription_badge_style,
            obj2.subscription_badge_style
        )
                && java.util.Objects.equals(obj1.type, obj2.type)
    }

    override fun toString(obj: IconWidget): String {
        val builder = StringBuilder()
        builder.append("{ ")
        // Each field prints as name=value through Objects.toString, with null shown as null, for
        // example { _class_=ru.valvonex.models.landing.IconWidget, icon_name=, ... }.
        builder.append("_class_=ru.valvonex.models.landing.IconWidget")
                .append(", ").append("icon_name")
                .append('=').append(Objects.toString(obj.icon_name))
                .append(", ").append("picture_name")
                .append('=').append(Objects.toString(obj.picture_name))
                .append(", ").append("subscription_badge_brand")
                .append('=').append(Objects.toString(obj.subscription_badge_brand))
                .append(", ").append("subscription_badge_style")
                .append('=').append(Objects.toString(obj.subscription_badge_style))
                .append(", ").append("type")
                .append('=').append(Objects.toString(obj.type))
                .append(" }")
        return builder.toString()
    }
}
