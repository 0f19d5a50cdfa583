/*
 * Maps BlockFeature, five strings and one nested LandingImage, between JSON, a Parcel and copies,
 * and derives equality, hashing and text from all six fields. read handles one named JSON field
 * per call: it interns strings after turning a missing value into an empty string, and it
 * delegates the image to JacksonJsoner.readObject. The Parcel pair moves all six fields in one
 * shared order, with the image handled through Serializer rather than as text.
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
import ru.valvonex.models.landing.BlockFeature
import ru.valvonex.models.landing.LandingImage

class BlockFeatureObjectMap : ObjectMap<BlockFeature> {

    override fun create(): BlockFeature = BlockFeature()

    override fun createArray(length: Int): Array<BlockFeature?> = arrayOfNulls(length)

    override fun read(
        fieldName: String,
        obj: BlockFeature,
        json: JsonParser,
        jsonObject: JsonNode?
    ): Boolean = when (fieldName) {
        "additional_icon_design_system" -> {
            // The key additional_icon_design_system fills iconName, not a property of the same
            // name, so renaming either side breaks this link.
            obj.iconName = json.valueAsString.orEmpty().intern()
            true
        }
        "additional_icon_image" -> {
            // Only this branch uses jsonObject, passing it with the parser and the LandingImage
            // class to readObject.
            obj.additionalIconImage = JacksonJsoner.readObject(json, jsonObject, LandingImage::class.java)
            true
        }
        "subtitle" -> {
            obj.subtitle = json.valueAsString.orEmpty().intern()
            true
        }
        "title" -> {
            obj.title = json.valueAsString.orEmpty().intern()
            true
        }
        "with_subscription" -> {
            // with_subscription and without_subscription fill two separate properties; a missing
            // value in either becomes "" rather than null.
            obj.withSubscription = json.valueAsString.orEmpty().intern()
            true
        }
        "without_subscription" -> {
            obj.withoutSubscription = json.valueAsString.orEmpty().intern()
            true
        }
        else -> false
    }

    /**
     * Must follow write's order exactly: iconName, additionalIconImage, subtitle, title,
     * withSubscription, withoutSubscription. Each null string was written as empty and so comes
     * back as "".
     */
    override fun read(obj: BlockFeature, parcel: Parcel) {
        obj.iconName = parcel.readString().orEmpty().intern()
        obj.additionalIconImage = Serializer.read(parcel, LandingImage::class.java)
        obj.subtitle = parcel.readString().orEmpty().intern()
        obj.title = parcel.readString().orEmpty().intern()
        obj.withSubscription = parcel.readString().orEmpty().intern()
        obj.withoutSubscription = parcel.readString().orEmpty().intern()
    }

    override fun write(obj: BlockFeature, parcel: Parcel) {
        parcel.writeString(obj.iconName ?: "")
        Serializer.write(parcel, obj.additionalIconImage, LandingImage::class.java)
        parcel.writeString(obj.subtitle ?: "")
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.withSubscription ?: "")
        parcel.writeString(obj.withoutSubscription ?: "")
    }

    override fun clone(source: BlockFeature): BlockFeature = create().also {
        it.iconName = source.iconName
        // The nested image is passed to Copier.cloneObject instead of being shared by reference
        // like the strings.
        it.additionalIconImage = Copier.cloneObject(source.additionalIconImage, LandingImage::class.java)
        it.subtitle = source.subtitle
        it.title = source.title
        it.withSubscription = source.withSubscription
        it.withoutSubscription = source.withoutSubscription
    }

    override fun hashCode(obj: BlockFeature): Int {
        var hash = 1
        hash = 31 * hash + (obj.iconName?.hashCode() ?: 0)
        // The image contributes its own hashCode, and equals compares it with Objects.equals, so
        // both results depend on LandingImage's own implementations.
        hash = 31 * hash + (obj.additionalIconImage?.hashCode() ?: 0)
        hash = 31 * hash + (obj.subtitle?.hashCode() ?: 0)
        hash = 31 * hash + (obj.title?.hashCode() ?: 0)
        hash = 31 * hash + (obj.withSubscription?.hashCode() ?: 0)
        hash = 31 * hash + (obj.withoutSubscription?.hashCode() ?: 0)
        return hash
    }

    override fun equals(a: BlockFeature, b: BlockFeature): Boolean =
        Objects.equals(a.iconName, b.iconName)
                && Objects.equals(a.additionalIconImage, b.additionalIconImage)
                && Objects.equals(a.subtitle, b.subtitle)
                && Objects.equals(a.title, b.title)
                && Objects.equals(a.withSubscription, b.withSubscription)
                && Objects.equals(a.withoutSubscription, b.withoutSubscription)

    override fun toString(obj: BlockFeature): String = buildString {
        append("{ _class_=ru.valvonex.models.landing.BlockFeature")
        append(", iconName=").append(obj.iconName)
        append(", additionalIconImage=").append(obj.additionalIconImage)
        append(", subtitle=").append(obj.subtitle)
        append(", title=").append(obj.title)
        append(", withSubscription=").append(obj.withSubscription)
        append(", withoutSubscription=").append(obj.withoutSubscription)
        append(" }")
    }

    override fun getCurrentVersion(): Int = -1672954348

}
