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
import ru.valvonex.models.metagenre.MetaGenre

/**
 * Reads and writes MetaGenre: its @Value fields by JSON key, and in this order in a parcel.
 */
class MetaGenreObjectMap : ObjectMap<MetaGenre> {
    override fun getCurrentVersion(): Int = 242655941

    override fun create(): MetaGenre = MetaGenre()

    override fun createArray(capacity: Int): Array<MetaGenre?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: MetaGenre, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            "background" -> obj.background = JacksonJsoner.readArray(json, node, ru.valvonex.models.metagenre.MetaGenreImage::class.java)
            "icons" -> obj.icons = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.GenreIcons::class.java)
            "genre_list" -> obj.genre_list = JacksonJsoner.readIntArray(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: MetaGenre, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
        obj.background = Serializer.readArray(parcel, ru.valvonex.models.metagenre.MetaGenreImage::class.java)
        obj.icons = Serializer.read(parcel, ru.valvonex.models.content.GenreIcons::class.java)
        obj.genre_list = Serializer.readIntArray(parcel)
    }

    override fun write(obj: MetaGenre, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title ?: "")
        Serializer.writeArray(parcel, obj.background, ru.valvonex.models.metagenre.MetaGenreImage::class.java)
        Serializer.write(parcel, obj.icons, ru.valvonex.models.content.GenreIcons::class.java)
        Serializer.writeIntArray(parcel, obj.genre_list)
    }

    override fun clone(source: MetaGenre): MetaGenre {
        val result = create()
        result.id = source.id
        result.title = source.title
        result.background = Copier.cloneArray(source.background, ru.valvonex.models.metagenre.MetaGenreImage::class.java)
        result.icons = Copier.cloneObject(source.icons, ru.valvonex.models.content.GenreIcons::class.java)
        result.genre_list = source.genre_list?.copyOf()
        return result
    }

    override fun equals(obj1: MetaGenre, obj2: MetaGenre): Boolean {
        return obj1.id == obj2.id
                && obj1.title == obj2.title
                && Arrays.equals(obj1.background, obj2.background)
                && obj1.icons == obj2.icons
                && Arrays.equals(obj1.genre_list, obj2.genre_list)
    }

    override fun hashCode(obj: MetaGenre): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.id)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + Arrays.hashCode(obj.background)
        result = 31 * result + Objects.hashCode(obj.icons)
        result = 31 * result + Arrays.hashCode(obj.genre_list)
        return result
    }

    override fun toString(obj: MetaGenre): String {
        return "{ _class_=ru.valvonex.models.metagenre.MetaGenre" +
                ", id=" + Objects.toString(obj.id) +
                ", title=" + Objects.toString(obj.title) +
                ", background=" + Arrays.toString(obj.background) +
                ", icons=" + Objects.toString(obj.icons) +
                ", genre_list=" + Arrays.toString(obj.genre_list) + " }"
    }
}
