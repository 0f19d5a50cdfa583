/*
 * Maps ContentCardLocalization, made up of an int duration and a nested localization_type object,
 * between JSON, a Parcel, copies, hashing, equality and text. The nested object is always
 * delegated by its class to JacksonJsoner, Serializer or Copier, so its own mapping decides how it
 * is read, written and copied.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.models.content.ContentCardLocalization

public class ContentCardLocalizationObjectMap : ObjectMap<ContentCardLocalization> {

    public override fun create(): ContentCardLocalization = ContentCardLocalization()

    public override fun createArray(size: Int): Array<ContentCardLocalization?> = kotlin.arrayOfNulls<ContentCardLocalization>(size)

    @Throws(java.io.IOException::class)
    public override fun read(
        fieldName: String,
        obj: ContentCardLocalization,
        json: com.fasterxml.jackson.core.JsonParser,
        node: com.fasterxml.jackson.databind.JsonNode?
    ): Boolean {
        // Recognises only duration and localization_type. Any other key returns false and leaves
        // the object untouched.
        when (fieldName) {
            "duration" -> obj.duration = JacksonJsoner.tryParseInteger(json)
            "localization_type" -> obj.localization_type = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.ContentCardLocalizationType::class.java)
            else -> return false
        }

        return true
    }

    /**
     * Must stay in the same order as write: duration first, then the nested object.
     */
    public override fun read(obj: ContentCardLocalization, parcel: ru.valvonex.mapping.Parcel) {
        obj.duration = parcel.readInt()
        obj.localization_type = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.content.ContentCardLocalizationType::class.java)
    }

    public override fun write(obj: ContentCardLocalization, parcel: ru.valvonex.mapping.Parcel) {
        parcel.writeInt(obj.duration)
        ru.valvonex.mapping.Serializer.write(parcel, obj.localization_type, ru.valvonex.models.content.ContentCardLocalizationType::class.java)
    }

    /**
     * The nested localization_type is copied through Copier, so the copy does not hold the
     * source's object.
     */
    override fun clone(source: ContentCardLocalization): ContentCardLocalization {
        val result = create()

        result.duration = source.duration
        result.localization_type = ru.valvonex.mapping.Copier.cloneObject(source.localization_type, ru.valvonex.models.content.ContentCardLocalizationType::class.java)

        return result
    }

    /**
     * For example, with duration 120 and a null localization_type, the fold gives 31*1+120 = 151,
     * then 31*151+0 = 4681.
     */
    override fun hashCode(obj: ContentCardLocalization): Int {
        var result = 1

        result = 31 * result + obj.duration
        result = 31 * result + java.util.Objects.hashCode(obj.localization_type)

        return result
    }

    /**
     * A null localization_type equals only another null one, through Objects.equals.
     */
    public override fun equals(
        obj1: ContentCardLocalization,
        obj2: ContentCardLocalization
    ): Boolean {
        if (obj1.duration != obj2.duration) { return false }
        if (!java.util.Objects.equals(obj1.localization_type, obj2.localization_type)) { return false }

        return true
    }

    override fun toString(obj: ContentCardLocalization): String {
        val sb = kotlin.text.StringBuilder("{ ")
        sb.append("_class_=").append("ru.valvonex.models.content.ContentCardLocalization").append(", ")
        sb.append("duration=").append(obj.duration).append(", ")
        sb.append("localization_type=").append(java.util.Objects.toString(obj.localization_type))

        sb.append(" }")

        return sb.toString()
    }

    /**
     * Returns a fixed literal that is not derived from the fields.
     */
    public override fun getCurrentVersion(): Int {
        return -2001313558
    }
}
