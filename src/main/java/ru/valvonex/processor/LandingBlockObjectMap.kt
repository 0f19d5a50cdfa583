/*
 * Converts LandingBlock between JSON, a binary Parcel and in-memory copies, and supplies the value
 * equality, hashing and text form used for it. JSON input arrives one field at a time through the
 * name-keyed read. The Parcel read and write pair instead moves every property in one fixed
 * sequence, so those two methods must stay in step. Nested images and widgets are handed to
 * Serializer, Copier and JacksonJsoner together with their class. Strings, the id and the enum are
 * handled inline.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.landing.BlockType
import ru.valvonex.models.landing.LandingBlock
import ru.valvonex.models.landing.LandingImage
import ru.valvonex.models.landing.LandingWidget

class LandingBlockObjectMap : ObjectMap<LandingBlock> {
    /**
     * Returns a fixed constant that is not derived from any property of the block.
     */
    override fun getCurrentVersion(): Int {
        return -185139296
    }

    override fun create(): LandingBlock {
        return LandingBlock()
    }

    /**
     * Every slot starts as null, so the caller must fill each one before using the array as
     * LandingBlock values.
     */
    override fun createArray(size: Int): Array<LandingBlock?> {
        return arrayOfNulls(size)
    }

    /**
     * Handles one JSON field whose name has been read and whose value the parser is positioned on.
     * It returns true when the name is one of the known keys and false otherwise, which leaves
     * unknown fields to the caller. Text values are interned and a null becomes an empty string,
     * so these text properties never end up null from JSON.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LandingBlock, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "block_type" -> {
                // The raw text and the BlockType class go to JacksonJsoner.readEnum to become a
                // constant.
                obj.blockType = JacksonJsoner.readEnum<BlockType>(json.valueAsString, BlockType::class.java)
            }
            "title" -> {
                obj.title = json.valueAsString?.intern().orEmpty()
            }
            "subtitle" -> {
                obj.subtitle = json.valueAsString?.intern().orEmpty()
            }
            "main_text" -> {
                obj.mainText = json.valueAsString?.intern().orEmpty()
            }
            "disclaimer" -> {
                obj.disclaimer = json.valueAsString?.intern().orEmpty()
            }
            "groot_identifier" -> {
                obj.grootIdentifier = json.valueAsString?.intern().orEmpty()
            }
            "id" -> {
                // The id goes through tryParseInteger instead of a direct int read from the
                // parser.
                obj.id = JacksonJsoner.tryParseInteger(json)
            }
            "main_icon_image" -> {
                // Nested objects pass both the parser and the optional node to JacksonJsoner along
                // with the target class.
                obj.mainIconImage = JacksonJsoner.readObject(json, node, LandingImage::class.java)
            }
            "additional_icon_image" -> {
                obj.additionalIconImage = JacksonJsoner.readObject(json, node, LandingImage::class.java)
            }
            "background_image" -> {
                obj.backgroundImage = JacksonJsoner.readObject(json, node, LandingImage::class.java)
            }
            "background_image_narrow" -> {
                obj.backgroundImageNarrow = JacksonJsoner.readObject(json, node, LandingImage::class.java)
            }
            "widgets" -> {
                obj.widgets = JacksonJsoner.readArray(json, node, LandingWidget::class.java)
            }
            "hru" -> {
                obj.hru = json.valueAsString?.intern().orEmpty()
            }
            "additional_icon_design_system" -> {
                // The JSON key additional_icon_design_system fills iconName, so here the JSON name
                // differs from the property name used by the Parcel and toString forms.
                obj.iconName = json.valueAsString?.intern().orEmpty()
            }
            "with_subscription" -> {
                obj.withSubscription = json.valueAsString?.intern().orEmpty()
            }
            "without_subscription" -> {
                obj.withoutSubscription = json.valueAsString?.intern().orEmpty()
            }
            else -> return false
        }
        // Reached only when one of the branches above matched the key.
        return true
    }

    /**
     * Reads properties in the exact sequence write emits them, which is alphabetical by property
     * name rather than JSON order. Reordering, adding or removing a line here without the same
     * change in write shifts every later value onto the wrong property.
     */
    override fun read(obj: LandingBlock, parcel: Parcel) {
        obj.iconName = parcel.readString()?.intern().orEmpty()
        obj.additionalIconImage = Serializer.read(parcel, LandingImage::class.java)
        obj.backgroundImage = Serializer.read(parcel, LandingImage::class.java)
        obj.backgroundImageNarrow = Serializer.read(parcel, LandingImage::class.java)
        obj.blockType = Serializer.readEnum<BlockType>(parcel, BlockType::class.java)
        obj.disclaimer = parcel.readString()?.intern().orEmpty()
        obj.grootIdentifier = parcel.readString()?.intern().orEmpty()
        obj.hru = parcel.readString()?.intern().orEmpty()
        // The id is a bare int between string slots with no marker, so reading it at the wrong
        // position would misalign all later reads.
        obj.id = parcel.readInt()
        obj.mainIconImage = Serializer.read(parcel, LandingImage::class.java)
        obj.mainText = parcel.readString()?.intern().orEmpty()
        obj.subtitle = parcel.readString()?.intern().orEmpty()
        obj.title = parcel.readString()?.intern().orEmpty()
        obj.widgets = Serializer.readArray(parcel, LandingWidget::class.java)
        obj.withSubscription = parcel.readString()?.intern().orEmpty()
        obj.withoutSubscription = parcel.readString()?.intern().orEmpty()
    }

    /**
     * Null text properties are written as empty strings, and read applies orEmpty too, so a round
     * trip turns a null string into an empty one.
     */
    override fun write(obj: LandingBlock, parcel: Parcel) {
        parcel.writeString(obj.iconName.orEmpty())
        Serializer.write<LandingImage>(parcel, obj.additionalIconImage, LandingImage::class.java)
        Serializer.write<LandingImage>(parcel, obj.backgroundImage, LandingImage::class.java)
        Serializer.write<LandingImage>(parcel, obj.backgroundImageNarrow, LandingImage::class.java)
        Serializer.writeEnum<BlockType>(parcel, obj.blockType)
        parcel.writeString(obj.disclaimer.orEmpty())
        parcel.writeString(obj.grootIdentifier.orEmpty())
        parcel.writeString(obj.hru.orEmpty())
        parcel.writeInt(obj.id)
        Serializer.write<LandingImage>(parcel, obj.mainIconImage, LandingImage::class.java)
        parcel.writeString(obj.mainText.orEmpty())
        parcel.writeString(obj.subtitle.orEmpty())
        parcel.writeString(obj.title.orEmpty())
        Serializer.writeArray<LandingWidget>(parcel, obj.widgets, LandingWidget::class.java)
        parcel.writeString(obj.withSubscription.orEmpty())
        parcel.writeString(obj.withoutSubscription.orEmpty())
    }

    /**
     * Starts from a fresh instance made by create(). Strings, the id and the enum constant are
     * copied by plain assignment. Images and the widget array are passed to Copier with their
     * class instead of being assigned directly.
     */
    override fun clone(source: LandingBlock): LandingBlock {
        val clone = create()
        clone.iconName = source.iconName
        clone.additionalIconImage = Copier.cloneObject<LandingImage>(source.additionalIconImage, LandingImage::class.java)
        clone.backgroundImage = Copier.cloneObject<LandingImage>(source.backgroundImage, LandingImage::class.java)
        clone.backgroundImageNarrow = Copier.cloneObject<LandingImage>(source.backgroundImageNarrow, LandingImage::class.java)
        clone.blockType = source.blockType
        clone.disclaimer = source.disclaimer
        clone.grootIdentifier = source.grootIdentifier
        clone.hru = source.hru
        clone.id = source.id
        clone.mainIconImage = Copier.cloneObject<LandingImage>(source.mainIconImage, LandingImage::class.java)
        clone.mainText = source.mainText
        clone.subtitle = source.subtitle
        clone.title = source.title
        clone.widgets = Copier.cloneArray<LandingWidget>(source.widgets, LandingWidget::class.java)
        clone.withSubscription = source.withSubscription
        clone.withoutSubscription = source.withoutSubscription
        return clone
    }

    /**
     * Images are compared with their own equals. Widgets use contentEquals, so two distinct arrays
     * holding equal elements in the same order count as equal.
     */
    override fun equals(obj1: LandingBlock, obj2: LandingBlock): Boolean {
        return obj1.iconName == obj2.iconName &&
                obj1.additionalIconImage == obj2.additionalIconImage &&
                obj1.backgroundImage == obj2.backgroundImage &&
                obj1.backgroundImageNarrow == obj2.backgroundImageNarrow &&
                obj1.blockType == obj2.blockType &&
                obj1.disclaimer == obj2.disclaimer &&
                obj1.grootIdentifier == obj2.grootIdentifier &&
                obj1.hru == obj2.hru &&
                obj1.id == obj2.id &&
                obj1.mainIconImage == obj2.mainIconImage &&
                obj1.mainText == obj2.mainText &&
                obj1.subtitle == obj2.subtitle &&
                obj1.title == obj2.title &&
                obj1.widgets.contentEquals(obj2.widgets) &&
                obj1.withSubscription == obj2.withSubscription &&
                obj1.withoutSubscription == obj2.withoutSubscription
    }

    /**
     * Arrays.toString prints the widget elements instead of the array's identity.
     */
    override fun toString(obj: LandingBlock): String {
        return "{ _class_=ru.valvonex.models.landing.LandingBlock, iconName=${obj.iconName}, " +
                "additionalIconImage=${obj.additionalIconImage}, " +
                "backgroundImage=${obj.backgroundImage}, " +
                "backgroundImageNarrow=${obj.backgroundImageNarrow}, " +
                "blockType=${obj.blockType}, " +
                "disclaimer=${obj.disclaimer}, " +
                "grootIdentifier=${obj.grootIdentifier}, " +
                "hru=${obj.hru}, " +
                "id=${obj.id}, " +
                "mainIconImage=${obj.mainIconImage}, " +
                "mainText=${obj.mainText}, " +
                "subtitle=${obj.subtitle}, " +
                "title=${obj.title}, " +
                "widgets=${Arrays.toString(obj.widgets)}, " +
                "withSubscription=${obj.withSubscription}, " +
                "withoutSubscription=${obj.withoutSubscription} }"
    }

    /**
     * Folds each property into a running total with the multiplier 31, in the same property order
     * as equals, starting from 31 rather than 1. Overflow wraps silently in Int arithmetic.
     * Arrays.hashCode on widgets matches the content comparison in equals, so blocks that are
     * equal also hash equally.
     */
    override fun hashCode(obj: LandingBlock): Int {
        var result = 31 + obj.iconName.hashCode()
        result = 31 * result + obj.additionalIconImage.hashCode()
        result = 31 * result + obj.backgroundImage.hashCode()
        result = 31 * result + obj.backgroundImageNarrow.hashCode()
        result = 31 * result + obj.blockType.hashCode()
        result = 31 * result + obj.disclaimer.hashCode()
        result = 31 * result + obj.grootIdentifier.hashCode()
        result = 31 * result + obj.hru.hashCode()
        // The id is already an Int and is added as it is, without a hashCode call.
        result = 31 * result + obj.id
        result = 31 * result + obj.mainIconImage.hashCode()
        result = 31 * result + obj.mainText.hashCode()
        result = 31 * result + obj.subtitle.hashCode()
        result = 31 * result + obj.title.hashCode()
        result = 31 * result + Arrays.hashCode(obj.widgets)
        result = 31 * result + obj.withSubscription.hashCode()
        result = 31 * result + obj.withoutSubscription.hashCode()
        return result
    }
}
