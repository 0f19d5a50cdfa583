/*
 * Maps LandingWidget objects between three forms: JSON fields streamed from a Jackson parser, a
 * flat Parcel layout, and in-memory copies. It also supplies value equality, hashing and a debug
 * string. JSON reading is driven by the caller one field name at a time, so this mapper never
 * controls the field order there. The Parcel layout instead has a fixed order, alphabetical by
 * property name, that write and the Parcel read must share exactly. Nested models (images, action
 * params, block arrays) are handed to JacksonJsoner, Serializer and Copier by class, while plain
 * strings are interned and null strings become an empty string on every JSON and Parcel path.
 */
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
import ru.valvonex.models.Action
import ru.valvonex.models.ActionParams
import ru.valvonex.models.landing.BlockFeature
import ru.valvonex.models.landing.BlockList
import ru.valvonex.models.landing.BlockSubs
import ru.valvonex.models.landing.IconWidget
import ru.valvonex.models.landing.LandingImage
import ru.valvonex.models.landing.LandingWidget
import ru.valvonex.models.landing.WidgetType

/**
 * The mapper holds no fields, so one instance can serve any number of widgets; every method works
 * only on the objects passed to it.
 */
class LandingWidgetObjectMap : ObjectMap<LandingWidget> {
    /**
     * Allocates an array whose slots all start as null, for callers that fill it element by
     * element; a size of 0 yields an empty array, and a negative size throws
     * NegativeArraySizeException.
     */
    override fun createArray(size: Int): Array<LandingWidget?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns a fresh widget with whatever defaults LandingWidget's constructor sets; clone builds
     * its copy on this instance and then overwrites every mapped property.
     */
    override fun create(): LandingWidget {
        return LandingWidget()
    }

    override fun getCurrentVersion(): Int = 1064236448

    /**
     * Handles one JSON field: the caller has already positioned the parser on the value for
     * fieldName, and node is passed through unchanged to the nested readers. Returns true when the
     * key is recognised and assigned. Returns false for any other key, in which case obj is left
     * untouched and nothing here moves the parser past that value.
     */
    override fun read(fieldName: String, obj: LandingWidget, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "type" -> {
                // The enum is resolved from the raw text by JacksonJsoner.readEnum, so how unknown
                // or missing names are mapped is decided there, not here.
                obj.type = JacksonJsoner.readEnum(json.valueAsString, WidgetType::class.java)
                return true
            }

            "uiType" -> {
                // A JSON null makes valueAsString return null, which is stored as an empty string;
                // interning lets repeated values, such as the same uiType across many widgets,
                // share one String instance.
                obj.uiType = json.valueAsString?.intern() ?: ""
                return true
            }

            "icon" -> {
                obj.icon = json.valueAsString?.intern() ?: ""
                return true
            }

            "caption" -> {
                obj.caption = json.valueAsString?.intern() ?: ""
                return true
            }

            "color" -> {
                obj.color = json.valueAsString?.intern() ?: ""
                return true
            }

            "subtitle" -> {
                obj.subtitle = json.valueAsString?.intern() ?: ""
                return true
            }

            "hru" -> {
                obj.hru = json.valueAsString?.intern() ?: ""
                return true
            }

            "id" -> {
                // The id goes through JacksonJsoner.tryParseInteger on the current token rather
                // than a plain string read, so the accepted number forms are set by that helper.
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "background_image" -> {
                // Nested objects are read as LandingImage through the shared reader, which
                // receives both the streaming parser and the optional tree node.
                obj.backgroundImage = JacksonJsoner.readObject(json, node, LandingImage::class.java)
                return true
            }

            "portrait_video_link" -> {
                obj.portraitVideoLink = json.valueAsString?.intern() ?: ""
                return true
            }

            "portrait_video_preview_image" -> {
                obj.portraitVideoPreviewImage = JacksonJsoner.readObject(json, node, LandingImage::class.java)
                return true
            }

            "album_video_link" -> {
                obj.albumVideoLink = json.valueAsString?.intern() ?: ""
                return true
            }

            "album_video_preview_image" -> {
                obj.albumVideoPreviewImage = JacksonJsoner.readObject(json, node, LandingImage::class.java)
                return true
            }

            "icons" -> {
                obj.icons = JacksonJsoner.readArray(json, node, IconWidget::class.java)
                return true
            }

            "features" -> {
                obj.features = JacksonJsoner.readArray(json, node, BlockFeature::class.java)
                return true
            }

            "list_elements" -> {
                // The JSON key list_elements feeds the lists property, so the JSON name and the
                // Kotlin name differ here; renaming either side must keep this pairing.
                obj.lists = JacksonJsoner.readArray(json, node, BlockList::class.java)
                return true
            }

            "subs" -> {
                obj.subs = JacksonJsoner.readArray(json, node, BlockSubs::class.java)
                return true
            }

            "text" -> {
                obj.text = json.valueAsString?.intern() ?: ""
                return true
            }

            "text1" -> {
                obj.text1 = json.valueAsString?.intern() ?: ""
                return true
            }

            "text2" -> {
                obj.text2 = json.valueAsString?.intern() ?: ""
                return true
            }

            "text3" -> {
                obj.text3 = json.valueAsString?.intern() ?: ""
                return true
            }

            "bundle_price" -> {
                obj.bundlePrice = json.valueAsString?.intern() ?: ""
                return true
            }

            "currency_symbol" -> {
                obj.currencySymbol = json.valueAsString?.intern() ?: ""
                return true
            }

            "description" -> {
                obj.description = json.valueAsString?.intern() ?: ""
                return true
            }

            "caption_image" -> {
                // caption_image and group_name keep underscores in their property names, and that
                // spelling also appears verbatim in the toString output.
                obj.caption_image = json.valueAsString?.intern() ?: ""
                return true
            }

            "action" -> {
                obj.action = JacksonJsoner.readEnum(json.valueAsString, Action::class.java)
                return true
            }

            "action_params" -> {
                obj.actionParams = JacksonJsoner.readObject(json, node, ActionParams::class.java)
                return true
            }

            "group_name" -> {
                obj.group_name = json.valueAsString?.intern() ?: ""
                return true
            }

            "has_action" -> {
                // has_action goes through tryParseBoolean rather than a direct boolean read, so
                // the accepted value forms are set by that helper.
                obj.hasAction = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "groot_identifier" -> {
                obj.grootIdentifier = json.valueAsString?.intern() ?: ""
                return true
            }

            "old_price" -> {
                obj.oldPrice = json.valueAsString?.intern() ?: ""
                return true
            }
        }
        // Reached only when no branch matched, since each branch returns true itself; false here
        // means the key is not one of the 31 handled names.
        return false
    }

    /**
     * Writes all 31 properties in alphabetical order of their Kotlin names, with no field tags, so
     * the Parcel can only be decoded by the read overload below, which consumes values in this
     * exact sequence. Inserting, removing or reordering a line here without the same change in
     * read shifts every later value onto the wrong property.
     */
    override fun write(obj: LandingWidget, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.action)
        Serializer.write(parcel, obj.actionParams, ActionParams::class.java)
        // A null string is written as an empty string, so after a round trip this and every other
        // string property reads back as an empty string rather than null, and the two cases can no
        // longer be told apart.
        parcel.writeString(obj.albumVideoLink ?: "")
        Serializer.write(parcel, obj.albumVideoPreviewImage, LandingImage::class.java)
        Serializer.write(parcel, obj.backgroundImage, LandingImage::class.java)
        parcel.writeString(obj.bundlePrice ?: "")
        parcel.writeString(obj.caption ?: "")
        parcel.writeString(obj.caption_image ?: "")
        parcel.writeString(obj.color ?: "")
        parcel.writeString(obj.currencySymbol ?: "")
        parcel.writeString(obj.description ?: "")
        // Arrays and nested objects are written with their element class so Serializer can pick
        // the matching mapper; how they handle null is left to Serializer.
        Serializer.writeArray(parcel, obj.features, BlockFeature::class.java)
        parcel.writeString(obj.grootIdentifier ?: "")
        parcel.writeString(obj.group_name ?: "")
        Serializer.writeBoolean(parcel, obj.hasAction)
        parcel.writeString(obj.hru ?: "")
        parcel.writeString(obj.icon ?: "")
        Serializer.writeArray(parcel, obj.icons, IconWidget::class.java)
        // id is written as a raw int between the icons and lists arrays; its position must match
        // the readInt in read.
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.lists, BlockList::class.java)
        parcel.writeString(obj.oldPrice ?: "")
        parcel.writeString(obj.portraitVideoLink ?: "")
        Serializer.write(parcel, obj.portraitVideoPreviewImage, LandingImage::class.java)
        Serializer.writeArray(parcel, obj.subs, BlockSubs::class.java)
        parcel.writeString(obj.subtitle ?: "")
        parcel.writeString(obj.text ?: "")
        parcel.writeString(obj.text1 ?: "")
        parcel.writeString(obj.text2 ?: "")
        parcel.writeString(obj.text3 ?: "")
        Serializer.writeEnum(parcel, obj.type)
        parcel.writeString(obj.uiType ?: "")
    }

    /**
     * Mirror of write: consumes the Parcel in the identical alphabetical order and overwrites each
     * property of the given obj in place, so the caller supplies the target instance. Reading a
     * Parcel written in a different field order would assign values to the wrong properties.
     */
    override fun read(obj: LandingWidget, parcel: Parcel) {
        obj.action = Serializer.readEnum(parcel, Action::class.java)
        obj.actionParams = Serializer.read(parcel, ActionParams::class.java)
        // Strings are interned on the way in, as in JSON reading, and a null from readString also
        // becomes an empty string, so every string property is non-null after this method.
        obj.albumVideoLink = parcel.readString()?.intern() ?: ""
        obj.albumVideoPreviewImage = Serializer.read(parcel, LandingImage::class.java)
        obj.backgroundImage = Serializer.read(parcel, LandingImage::class.java)
        obj.bundlePrice = parcel.readString()?.intern() ?: ""
        obj.caption = parcel.readString()?.intern() ?: ""
        obj.caption_image = parcel.readString()?.intern() ?: ""
        obj.color = parcel.readString()?.intern() ?: ""
        obj.currencySymbol = parcel.readString()?.intern() ?: ""
        obj.description = parcel.readString()?.intern() ?: ""
        obj.features = Serializer.readArray(parcel, BlockFeature::class.java)
        obj.grootIdentifier = parcel.readString()?.intern() ?: ""
        obj.group_name = parcel.readString()?.intern() ?: ""
        obj.hasAction = Serializer.readBoolean(parcel)
        obj.hru = parcel.readString()?.intern() ?: ""
        obj.icon = parcel.readString()?.intern() ?: ""
        obj.icons = Serializer.readArray(parcel, IconWidget::class.java)
        // readInt sits between the icons and lists arrays, matching the writeInt position in
        // write.
        obj.id = parcel.readInt()
        obj.lists = Serializer.readArray(parcel, BlockList::class.java)
        obj.oldPrice = parcel.readString()?.intern() ?: ""
        obj.portraitVideoLink = parcel.readString()?.intern() ?: ""
        obj.portraitVideoPreviewImage = Serializer.read(parcel, LandingImage::class.java)
        obj.subs = Serializer.readArray(parcel, BlockSubs::class.java)
        obj.subtitle = parcel.readString()?.intern() ?: ""
        obj.text = parcel.readString()?.intern() ?: ""
        obj.text1 = parcel.readString()?.intern() ?: ""
        obj.text2 = parcel.readString()?.intern() ?: ""
        obj.text3 = parcel.readString()?.intern() ?: ""
        obj.type = Serializer.readEnum(parcel, WidgetType::class.java)
        obj.uiType = parcel.readString()?.intern() ?: ""
    }

    /**
     * Builds a copy on a new instance from create. Strings, enums, id and hasAction are assigned
     * directly, so string and enum references are shared with source. The three LandingImage
     * objects, actionParams and the four arrays go through Copier, so the copy holds its own
     * nested instances as far as Copier duplicates them.
     */
    override fun clone(source: LandingWidget): LandingWidget {
        val another = create()
        another.type = source.type
        another.uiType = source.uiType
        another.icon = source.icon
        another.caption = source.caption
        another.color = source.color
        another.subtitle = source.subtitle
        another.hru = source.hru
        another.id = source.id
        another.backgroundImage = Copier.cloneObject(source.backgroundImage, LandingImage::class.java)
        another.portraitVideoLink = source.portraitVideoLink
        another.portraitVideoPreviewImage = Copier.cloneObject(source.portraitVideoPreviewImage, LandingImage::class.java)
        another.albumVideoLink = source.albumVideoLink
        another.albumVideoPreviewImage = Copier.cloneObject(source.albumVideoPreviewImage, LandingImage::class.java)
        another.icons = Copier.cloneArray(source.icons, IconWidget::class.java)
        another.features = Copier.cloneArray(source.features, BlockFeature::class.java)
        another.lists = Copier.cloneArray(source.lists, BlockList::class.java)
        another.subs = Copier.cloneArray(source.subs, BlockSubs::class.java)
        another.text = source.text
        another.text1 = source.text1
        another.text2 = source.text2
        another.text3 = source.text3
        another.bundlePrice = source.bundlePrice
        another.currencySymbol = source.currencySymbol
        another.description = source.description
        another.caption_image = source.caption_image
        another.action = source.action
        another.actionParams = Copier.cloneObject(source.actionParams, ActionParams::class.java)
        another.group_name = source.group_name
        another.hasAction = source.hasAction
        another.grootIdentifier = source.grootIdentifier
        another.oldPrice = source.oldPrice
        return another
    }

    /**
     * Folds every property into a 31-based hash in the same alphabetical order as write, and null
     * objects and null arrays contribute 0. For example, hash starts at 1, and with a null action
     * the first step gives 31 * 1 + 0 = 31, which is multiplied by 31 again before actionParams is
     * added. Arrays.hashCode combines the element hash codes, so arrays holding equal elements
     * hash alike, which keeps this consistent with equals.
     */
    override fun hashCode(obj: LandingWidget): Int {
        var hash: Int = 1
        hash = 31 * hash + Objects.hashCode(obj.action)
        hash = 31 * hash + Objects.hashCode(obj.actionParams)
        hash = 31 * hash + Objects.hashCode(obj.albumVideoLink)
        hash = 31 * hash + Objects.hashCode(obj.albumVideoPreviewImage)
        hash = 31 * hash + Objects.hashCode(obj.backgroundImage)
        hash = 31 * hash + Objects.hashCode(obj.bundlePrice)
        hash = 31 * hash + Objects.hashCode(obj.caption)
        hash = 31 * hash + Objects.hashCode(obj.caption_image)
        hash = 31 * hash + Objects.hashCode(obj.color)
        hash = 31 * hash + Objects.hashCode(obj.currencySymbol)
        hash = 31 * hash + Objects.hashCode(obj.description)
        hash = 31 * hash + Arrays.hashCode(obj.features)
        hash = 31 * hash + Objects.hashCode(obj.grootIdentifier)
        hash = 31 * hash + Objects.hashCode(obj.group_name)
        // Boolean.hashCode gives 1231 for true and 1237 for false, so hasAction changes the hash
        // in both states.
        hash = 31 * hash + java.lang.Boolean.valueOf(obj.hasAction).hashCode()
        hash = 31 * hash + Objects.hashCode(obj.hru)
        hash = 31 * hash + Objects.hashCode(obj.icon)
        hash = 31 * hash + Arrays.hashCode(obj.icons)
        // The int id is added as its own hash; overflow in the running Int sum wraps around
        // without error, as with every step here.
        hash = 31 * hash + obj.id
        hash = 31 * hash + Arrays.hashCode(obj.lists)
        hash = 31 * hash + Objects.hashCode(obj.oldPrice)
        hash = 31 * hash + Objects.hashCode(obj.portraitVideoLink)
        hash = 31 * hash + Objects.hashCode(obj.portraitVideoPreviewImage)
        hash = 31 * hash + Arrays.hashCode(obj.subs)
        hash = 31 * hash + Objects.hashCode(obj.subtitle)
        hash = 31 * hash + Objects.hashCode(obj.text)
        hash = 31 * hash + Objects.hashCode(obj.text1)
        hash = 31 * hash + Objects.hashCode(obj.text2)
        hash = 31 * hash + Objects.hashCode(obj.text3)
        hash = 31 * hash + Objects.hashCode(obj.type)
        hash = 31 * hash + Objects.hashCode(obj.uiType)
        return hash
    }

    /**
     * Value equality over the same 31 properties that hashCode uses, so equal widgets hash alike.
     * Checks run in JSON declaration order and stop at the first mismatch. Two nulls compare
     * equal, and the arrays are compared element by element with Arrays.equals, which calls each
     * element's equals but does not recurse into nested arrays.
     */
    override fun equals(obj1: LandingWidget, obj2: LandingWidget): Boolean {
        return Objects.equals(obj1.type, obj2.type)
                && Objects.equals(obj1.uiType, obj2.uiType)
                && Objects.equals(obj1.icon, obj2.icon)
                && Objects.equals(obj1.caption, obj2.caption)
                && Objects.equals(obj1.color, obj2.color)
                && Objects.equals(obj1.subtitle, obj2.subtitle)
                && Objects.equals(obj1.hru, obj2.hru)
                && obj1.id == obj2.id
                && Objects.equals(obj1.backgroundImage, obj2.backgroundImage)
                && Objects.equals(obj1.portraitVideoLink, obj2.portraitVideoLink)
                && Objects.equals(obj1.portraitVideoPreviewImage, obj2.portraitVideoPreviewImage)
                && Objects.equals(obj1.albumVideoLink, obj2.albumVideoLink)
                && Objects.equals(obj1.albumVideoPreviewImage, obj2.albumVideoPreviewImage)
                && Arrays.equals(obj1.icons, obj2.icons)
                && Arrays.equals(obj1.features, obj2.features)
                && Arrays.equals(obj1.lists, obj2.lists)
                && Arrays.equals(obj1.subs, obj2.subs)
                && Objects.equals(obj1.text, obj2.text)
                && Objects.equals(obj1.text1, obj2.text1)
                && Objects.equals(obj1.text2, obj2.text2)
                && Objects.equals(obj1.text3, obj2.text3)
                && Objects.equals(obj1.bundlePrice, obj2.bundlePrice)
                && Objects.equals(obj1.currencySymbol, obj2.currencySymbol)
                && Objects.equals(obj1.description, obj2.description)
                && Objects.equals(obj1.caption_image, obj2.caption_image)
                && Objects.equals(obj1.action, obj2.action)
                && Objects.equals(obj1.actionParams, obj2.actionParams)
                && Objects.equals(obj1.group_name, obj2.group_name)
                && obj1.hasAction == obj2.hasAction
                && Objects.equals(obj1.grootIdentifier, obj2.grootIdentifier)
                && Objects.equals(obj1.oldPrice, obj2.oldPrice)
    }

    /**
     * Builds a single-line debug string with a hardcoded class label and each property as
     * name=value in alphabetical order, for example "{
     * _class_=ru.valvonex.models.landing.LandingWidget, action=null, ... }". Null properties print
     * as null, and arrays list their elements through Arrays.toString.
     */
    override fun toString(obj: LandingWidget): String {
        val sb = StringBuilder()
        sb.append("{").append(" _class_=").append("ru.valvonex.models.landing.LandingWidget")
        sb.append(", action=").append(Objects.toString(obj.action))
        sb.append(", actionParams=").append(Objects.toString(obj.actionParams))
        sb.append(", albumVideoLink=").append(Objects.toString(obj.albumVideoLink))
        sb.append(", albumVideoPreviewImage=").append(Objects.toString(obj.albumVideoPreviewImage))
        sb.append(", backgroundImage=").append(Objects.toString(obj.backgroundImage))
        sb.append(", bundlePrice=").append(Objects.toString(obj.bundlePrice))
        sb.append(", caption=").append(Objects.toString(obj.caption))
        sb.append(", caption_image=").append(Objects.toString(obj.caption_image))
        sb.append(", color=").append(Objects.toString(obj.color))
        sb.append(", currencySymbol=").append(Objects.toString(obj.currencySymbol))
        sb.append(", description=").append(Objects.toString(obj.description))
        sb.append(", features=").append(Arrays.toString(obj.features))
        sb.append(", grootIdentifier=").append(Objects.toString(obj.grootIdentifier))
        sb.append(", group_name=").append(Objects.toString(obj.group_name))
        sb.append(", hasAction=").append(obj.hasAction)
        sb.append(", hru=").append(Objects.toString(obj.hru))
        sb.append(", icon=").append(Objects.toString(obj.icon))
        sb.append(", icons=").append(Arrays.toString(obj.icons))
        sb.append(", id=").append(obj.id)
        sb.append(", lists=").append(Arrays.toString(obj.lists))
        sb.append(", oldPrice=").append(Objects.toString(obj.oldPrice))
        sb.append(", portraitVideoLink=").append(Objects.toString(obj.portraitVideoLink))
        sb.append(", portraitVideoPreviewImage=").append(Objects.toString(obj.portraitVideoPreviewImage))
        sb.append(", subs=").append(Arrays.toString(obj.subs))
        sb.append(", subtitle=").append(Objects.toString(obj.subtitle))
        sb.append(", text=").append(Objects.toString(obj.text))
        sb.append(", text1=").append(Objects.toString(obj.text1))
        sb.append(", text2=").append(Objects.toString(obj.text2))
        sb.append(", text3=").append(Objects.toString(obj.text3))
        sb.append(", type=").append(Objects.toString(obj.type))
        sb.append(", uiType=").append(Objects.toString(obj.uiType))
        // The closing brace is preceded by a space to match the opening "{ ", so the output always
        // starts with "{ " and ends with " }".
        sb.append(" }")
        return sb.toString()
    }

}
