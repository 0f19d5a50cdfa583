/*
 * Maps SuperVpkData between JSON, a binary Parcel and in-memory copies, and gives it value-style
 * equality, hashing and text. A caller drives JSON reading one property at a time: it passes each
 * key to read, and the Boolean result tells it whether the key was recognised. The Parcel methods
 * write and read(o, parcel) visit the same fifteen fields in one fixed sequence, sorted by
 * property name, because the parcel stores no field names. clone, equals, hashCode and toString
 * walk those same fields, so a new field has to be added to each of these methods in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SuperVpkData

class SuperVpkDataObjectMap : ObjectMap<SuperVpkData> {
    /**
     * Returned unchanged to callers of ObjectMap; nothing in this class reads it.
     */
    override fun getCurrentVersion(): Int = 736875353

    override fun create() = SuperVpkData()
    /**
     * The array comes back filled with nulls, and a size of 0 gives an empty array.
     */
    override fun createArray(size: Int) = arrayOfNulls<SuperVpkData>(size)

    /**
     * The caller supplies the JSON key as name, and the parser sits on that key's value, as
     * parser.valueAsString shows. Nested objects and arrays go to JacksonJsoner together with the
     * optional tree node. String fields never end up null: a missing or null value becomes ""
     * through orEmpty. Values that are present are interned, so repeated titles share one
     * instance. An unrecognised key returns false without touching o, which leaves skipping or
     * reporting it to the caller.
     */
    @Throws(IOException::class)
    override fun read(name: String, o: SuperVpkData, parser: JsonParser, node: JsonNode?): Boolean {
        when (name) {
            "subscription_id" -> o.subscriptionId = JacksonJsoner.tryParseInteger(parser)
            "site_section" -> o.siteSection = JacksonJsoner.tryParseInteger(parser)
            "action" -> o.action = JacksonJsoner.readEnum(parser.valueAsString, ru.valvonex.models.Action::class.java)
            "action_params" -> o.actionParams = JacksonJsoner.readObject(parser, node, ru.valvonex.models.ActionParams::class.java)
            "title" -> o.title = parser.valueAsString?.intern().orEmpty()
            "sub_title" -> o.subTitle = parser.valueAsString?.intern().orEmpty()
            "text" -> o.text = parser.valueAsString?.intern().orEmpty()
            "timer" -> o.timer = JacksonJsoner.readObject(parser, node, ru.valvonex.models.popupnotification.VpkTimer::class.java)
            "buttons" -> o.buttons = JacksonJsoner.readArray(parser, node, ru.valvonex.models.Control::class.java)
            "icon" -> o.icon = JacksonJsoner.readObject(parser, node, ru.valvonex.models.popupnotification.PopupNotificationIcon::class.java)
            "bullets" -> o.bullets = JacksonJsoner.readArray(parser, node, ru.valvonex.models.popupnotification.VpkBullet::class.java)
            "background_icon" -> o.backgroundIcon = JacksonJsoner.readObject(parser, node, ru.valvonex.models.SimpleIcon::class.java)
            "background_img" -> o.backgroundImg = JacksonJsoner.readObject(parser, node, ru.valvonex.models.SimpleImageUrl::class.java)
            "background_video" -> o.backgroundVideo = JacksonJsoner.readObject(parser, node, ru.valvonex.models.SimpleImageUrl::class.java)
            "texts" -> o.texts = JacksonJsoner.readArray(parser, node, ru.valvonex.models.popupnotification.VpkText::class.java)
            else -> return false
        }
        // Only keys matched above reach this point.
        return true
    }

    /**
     * Reads the fields in exactly the sequence write stores them. Reordering either method, or
     * changing only one of them, would make every later field decode from the wrong bytes.
     */
    override fun read(o: SuperVpkData, parcel: Parcel) {
        o.action = ru.valvonex.mapping.Serializer.readEnum(parcel, ru.valvonex.models.Action::class.java)
        o.actionParams = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.ActionParams::class.java)
        o.backgroundIcon = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.SimpleIcon::class.java)
        o.backgroundImg = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.SimpleImageUrl::class.java)
        o.backgroundVideo = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.SimpleImageUrl::class.java)
        o.bullets = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.popupnotification.VpkBullet::class.java)
        o.buttons = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.Control::class.java)
        o.icon = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.popupnotification.PopupNotificationIcon::class.java)
        // write stores a null siteSection as 0, so it comes back as 0 rather than null. For
        // example, null is written as 0 and read back as 0. subscriptionId behaves the same way.
        o.siteSection = parcel.readInt()
        // write stores a null string as "", and orEmpty turns a null read into "", so string
        // fields never come back null.
        o.subTitle = parcel.readString()?.intern().orEmpty()
        o.subscriptionId = parcel.readInt()
        o.text = parcel.readString()?.intern().orEmpty()
        o.texts = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.popupnotification.VpkText::class.java)
        o.timer = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.popupnotification.VpkTimer::class.java)
        o.title = parcel.readString()?.intern().orEmpty()
    }

    /**
     * The sequence here is the contract that read(o, parcel) depends on. Nullable Ints are written
     * as 0 and nullable strings as "", so null and 0, or null and "", cannot be told apart after a
     * round trip.
     */
    override fun write(o: SuperVpkData, parcel: Parcel) {
        ru.valvonex.mapping.Serializer.writeEnum(parcel, o.action)
        ru.valvonex.mapping.Serializer.write(parcel, o.actionParams, ru.valvonex.models.ActionParams::class.java)
        ru.valvonex.mapping.Serializer.write(parcel, o.backgroundIcon, ru.valvonex.models.SimpleIcon::class.java)
        ru.valvonex.mapping.Serializer.write(parcel, o.backgroundImg, ru.valvonex.models.SimpleImageUrl::class.java)
        ru.valvonex.mapping.Serializer.write(parcel, o.backgroundVideo, ru.valvonex.models.SimpleImageUrl::class.java)
        ru.valvonex.mapping.Serializer.writeArray(parcel, o.bullets, ru.valvonex.models.popupnotification.VpkBullet::class.java)
        ru.valvonex.mapping.Serializer.writeArray(parcel, o.buttons, ru.valvonex.models.Control::class.java)
        ru.valvonex.mapping.Serializer.write(parcel, o.icon, ru.valvonex.models.popupnotification.PopupNotificationIcon::class.java)
        parcel.writeInt(o.siteSection ?: 0)
        parcel.writeString(o.subTitle ?: "")
        parcel.writeInt(o.subscriptionId ?: 0)
        parcel.writeString(o.text ?: "")
        ru.valvonex.mapping.Serializer.writeArray(parcel, o.texts, ru.valvonex.models.popupnotification.VpkText::class.java)
        ru.valvonex.mapping.Serializer.write(parcel, o.timer, ru.valvonex.models.popupnotification.VpkTimer::class.java)
        parcel.writeString(o.title ?: "")
    }

    /**
     * The enum and the strings are assigned by reference, which is harmless because they are
     * immutable. Every nested object, array and boxed Int goes through Copier with its class.
     */
    override fun clone(o: SuperVpkData) =
            SuperVpkData().apply {
                action = o.action
                actionParams = ru.valvonex.mapping.Copier.cloneObject(o.actionParams, ru.valvonex.models.ActionParams::class.java)
                backgroundIcon = ru.valvonex.mapping.Copier.cloneObject(o.backgroundIcon, ru.valvonex.models.SimpleIcon::class.java)
                backgroundImg = ru.valvonex.mapping.Copier.cloneObject(o.backgroundImg, ru.valvonex.models.SimpleImageUrl::class.java)
                backgroundVideo = ru.valvonex.mapping.Copier.cloneObject(o.backgroundVideo, ru.valvonex.models.SimpleImageUrl::class.java)
                bullets = ru.valvonex.mapping.Copier.cloneArray(o.bullets, ru.valvonex.models.popupnotification.VpkBullet::class.java)
                buttons = ru.valvonex.mapping.Copier.cloneArray(o.buttons, ru.valvonex.models.Control::class.java)
                icon = ru.valvonex.mapping.Copier.cloneObject(o.icon, ru.valvonex.models.popupnotification.PopupNotificationIcon::class.java)
                // Int::class.javaObjectType selects java.lang.Integer, the boxed type that matches
                // this nullable field.
                siteSection = ru.valvonex.mapping.Copier.cloneObject(o.siteSection, Int::class.javaObjectType)
                subTitle = o.subTitle
                subscriptionId = ru.valvonex.mapping.Copier.cloneObject(o.subscriptionId, Int::class.javaObjectType)
                text = o.text
                texts = ru.valvonex.mapping.Copier.cloneArray(o.texts, ru.valvonex.models.popupnotification.VpkText::class.java)
                timer = ru.valvonex.mapping.Copier.cloneObject(o.timer, ru.valvonex.models.popupnotification.VpkTimer::class.java)
                title = o.title
            }

    /**
     * Folds the fields with the usual multiply-by-31 chain, in the same order that equals compares
     * them. The innermost term adds 31 to the action hash as a seed. The null-safe
     * Objects.hashCode and Arrays.hashCode count a null as 0. Arrays.hashCode hashes by element,
     * so arrays with equal contents hash alike, which agrees with Arrays.equals in equals. Int
     * arithmetic wraps on overflow. For example, when every field is null, each added term is 0
     * and the result is 31 multiplied by 31 fourteen times, wrapped to an Int.
     */
    override fun hashCode(o: SuperVpkData) =
            31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 *
            (Objects.hashCode(o.action) + 31) +
            Objects.hashCode(o.actionParams)) +
            Objects.hashCode(o.backgroundIcon)) +
            Objects.hashCode(o.backgroundImg)) +
            Objects.hashCode(o.backgroundVideo)) +
            Arrays.hashCode(o.bullets)) +
            Arrays.hashCode(o.buttons)) +
            Objects.hashCode(o.icon)) +
            Objects.hashCode(o.siteSection)) +
            Objects.hashCode(o.subTitle)) +
            Objects.hashCode(o.subscriptionId)) +
            Objects.hashCode(o.text)) +
            Arrays.hashCode(o.texts)) +
            Objects.hashCode(o.timer)) +
            Objects.hashCode(o.title)

    /**
     * Compares field by field and stops at the first difference. Two nulls count as equal. Arrays
     * are compared element by element with each element's own equals, and not by reference.
     */
    override fun equals(o1: SuperVpkData, o2: SuperVpkData) =
            Objects.equals(o1.action, o2.action) &&
            Objects.equals(o1.actionParams, o2.actionParams) &&
            Objects.equals(o1.backgroundIcon, o2.backgroundIcon) &&
            Objects.equals(o1.backgroundImg, o2.backgroundImg) &&
            Objects.equals(o1.backgroundVideo, o2.backgroundVideo) &&
            Arrays.equals(o1.bullets, o2.bullets) &&
            Arrays.equals(o1.buttons, o2.buttons) &&
            Objects.equals(o1.icon, o2.icon) &&
            Objects.equals(o1.siteSection, o2.siteSection) &&
            Objects.equals(o1.subTitle, o2.subTitle) &&
            Objects.equals(o1.subscriptionId, o2.subscriptionId) &&
            Objects.equals(o1.text, o2.text) &&
            Arrays.equals(o1.texts, o2.texts) &&
            Objects.equals(o1.timer, o2.timer) &&
            Objects.equals(o1.title, o2.title)

    /**
     * Fields print in the same sorted order as the Parcel layout. A null prints as "null", and
     * arrays list their elements through Arrays.toString.
     */
    override fun toString(o: SuperVpkData) = "{ _class_=ru.valvonex.models.SuperVpkData, " +
            "action=" + Objects.toString(o.action) + ", " +
            "actionParams=" + Objects.toString(o.actionParams) + ", " +
            "backgroundIcon=" + Objects.toString(o.backgroundIcon) + ", " +
            "backgroundImg=" + Objects.toString(o.backgroundImg) + ", " +
            "backgroundVideo=" + Objects.toString(o.backgroundVideo) + ", " +
            "bullets=" + Arrays.toString(o.bullets) + ", " +
            "buttons=" + Arrays.toString(o.buttons) + ", " +
            "icon=" + Objects.toString(o.icon) + ", " +
            "siteSection=" + Objects.toString(o.siteSection) + ", " +
            "subTitle=" + Objects.toString(o.subTitle) + ", " +
            "subscriptionId=" + Objects.toString(o.subscriptionId) + ", " +
            "text=" + Objects.toString(o.text) + ", " +
            "texts=" + Arrays.toString(o.texts) + ", " +
            "timer=" + Objects.toString(o.timer) + ", " +
            "title=" + Objects.toString(o.title) + " }"
}
