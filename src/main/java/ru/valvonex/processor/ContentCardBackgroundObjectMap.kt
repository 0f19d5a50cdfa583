/*
 * Converts ContentCardBackground, an id plus arrays of background video files and images, between
 * JSON and a Parcel, with cloning, hashing, equality and a string form. The array elements are
 * handled through JacksonJsoner, Serializer and Copier, with the element class passed in each
 * time. The Parcel layout is id, background_video, images, shared in that order by read and write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.content.ContentCardBackground
import ru.valvonex.models.content.ContentCardBackgroundFile

class ContentCardBackgroundObjectMap : ObjectMap<ContentCardBackground> {
    override fun getCurrentVersion(): Int {
        return 1675263810
    }

    override fun create(): ContentCardBackground {
        return ContentCardBackground()
    }

    override fun createArray(len: Int): Array<ContentCardBackground?> {
        return arrayOfNulls(len)
    }

    override fun read(fieldName: String, obj: ContentCardBackground, jp: JsonParser, prevNode: JsonNode?): Boolean {
        // One JSON field per call; unknown names return false with obj unchanged. prevNode is
        // passed on to readArray for both array fields.
        when (fieldName) {
            "additional_data_id" -> obj.additional_data_id = JacksonJsoner.tryParseInteger(jp)
            "background_video" -> obj.background_video = JacksonJsoner.readArray(jp, prevNode, ContentCardBackgroundFile::class.java)
            "images" -> obj.images = JacksonJsoner.readArray(jp, prevNode, SimpleImageUrl::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: ContentCardBackground, p: Parcel) {
        // The int comes first because write puts it first. Parcel values carry no names, so
        // reordering these lines without matching write would misread the id and both arrays.
        obj.additional_data_id = p.readInt()
        obj.background_video = Serializer.readArray(p, ContentCardBackgroundFile::class.java)
        obj.images = Serializer.readArray(p, SimpleImageUrl::class.java)
    }

    override fun write(obj: ContentCardBackground, p: Parcel) {
        p.writeInt(obj.additional_data_id)
        Serializer.writeArray(p, obj.background_video, ContentCardBackgroundFile::class.java)
        Serializer.writeArray(p, obj.images, SimpleImageUrl::class.java)
    }

    override fun clone(origin: ContentCardBackground): ContentCardBackground {
        val dst = create()
        dst.additional_data_id = origin.additional_data_id
        // Both arrays go through Copier with their element class rather than plain assignment.
        dst.background_video = Copier.cloneArray(origin.background_video, ContentCardBackgroundFile::class.java)
        dst.images = Copier.cloneArray(origin.images, SimpleImageUrl::class.java)
        return dst
    }

    override fun hashCode(o: ContentCardBackground): Int {
        // Arrays.hashCode hashes by element, in step with Arrays.equals in equals, so arrays with
        // equal contents give equal hashes. A null array contributes 0.
        return ((31 + o.additional_data_id) * 31 + java.util.Arrays.hashCode(o.background_video)) * 31 + java.util.Arrays.hashCode(o.images)
    }

    override fun equals(o1: ContentCardBackground, o2: ContentCardBackground): Boolean {
        return (o1.additional_data_id == o2.additional_data_id && java.util.Arrays.equals(o1.background_video, o2.background_video) && java.util.Arrays.equals(o1.images, o2.images))
    }

    override fun toString(o: ContentCardBackground): String {
        // A null array prints as "null" through Arrays.toString.
        return "{ _class_=ru.valvonex.models.content.ContentCardBackground, additional_data_id=" + o.additional_data_id + ", background_video=" + java.util.Arrays.toString(o.background_video) + ", images=" + java.util.Arrays.toString(o.images) + " }"
    }
}
