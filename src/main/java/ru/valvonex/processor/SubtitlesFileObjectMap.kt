/*
 * Maps SubtitlesFile objects to and from JSON fields and a binary Parcel, and gives them copying,
 * equality, hashing and a text form. read(field, ...) is called once per JSON field name and fills
 * one property of an instance made by create. read(out, parcel) and write(obj, out) move all
 * eleven properties in one shared alphabetical order. clone, equals, hashCode and toString each
 * visit the same eleven properties, so a new SubtitlesFile property needs an entry in every method
 * to be copied, compared or carried through the Parcel.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.files.SubtitlesFile
import java.util.Objects

class SubtitlesFileObjectMap : ObjectMap<SubtitlesFile> {

    override fun create(): SubtitlesFile {
        return SubtitlesFile()
    }

    override fun createArray(count: Int): Array<SubtitlesFile?> {
        return kotlin.arrayOfNulls<SubtitlesFile>(count)
    }

    override fun getCurrentVersion(): Int {
        return 1055308320
    }

    /**
     * Returns true once the named property is set from the parser's current value, and false for
     * any other name, which leaves out unchanged. The JacksonJsoner helpers parse size and
     * size_in_bytes as longs, id as an integer, and the two flags as booleans.
     */
    override fun read(field: String, out: SubtitlesFile, jp: JsonParser, tree: JsonNode?): Boolean {
        when (field) {
            "isUnavailable" -> {
                out.isUnavailable = (JacksonJsoner.tryParseBoolean(jp));
                return true;
            }
            "is_adaptive" -> {
                out.is_adaptive = (JacksonJsoner.tryParseBoolean(jp));
                return true;
            }
            "description" -> {
                // Strings are never left null: a JSON null, or a token with no string value,
                // becomes an empty string, and other text is interned.
                out.description = (jp.getValueAsString()?.intern() ?: "");
                return true;
            }
            "size_in_bytes" -> {
                out.size_in_bytes = (JacksonJsoner.tryParseLong(jp));
                return true;
            }
            "lang_short_name" -> {
                out.lang_short_name = (jp.getValueAsString()?.intern() ?: "");
                return true;
            }
            "localPath" -> {
                out.localPath = (jp.getValueAsString()?.intern() ?: "");
                return true;
            }
            "id" -> {
                out.id = (JacksonJsoner.tryParseInteger(jp));
                return true;
            }
            "url" -> {
                out.url = (jp.getValueAsString()?.intern() ?: "");
                return true;
            }
            "lang" -> {
                out.lang = (jp.getValueAsString()?.intern() ?: "");
                return true;
            }
            "size" -> {
                out.size = (JacksonJsoner.tryParseLong(jp));
                return true;
            }
            "content_format" -> {
                out.content_format = (jp.getValueAsString()?.intern() ?: "");
                return true;
            }
        }
        return false;
    }

    /**
     * Must mirror write field for field: content_format, description, id, isUnavailable,
     * is_adaptive, lang, lang_short_name, localPath, size, size_in_bytes, url.
     */
    override fun read(out: SubtitlesFile, parcel: Parcel) {
        out.content_format = (parcel.readString()?.intern() ?: "");
        out.description = (parcel.readString()?.intern() ?: "");
        out.id = (parcel.readInt());
        out.isUnavailable = (Serializer.readBoolean(parcel));
        out.is_adaptive = (Serializer.readBoolean(parcel));
        out.lang = (parcel.readString()?.intern() ?: "");
        out.lang_short_name = (parcel.readString()?.intern() ?: "");
        out.localPath = (parcel.readString()?.intern() ?: "");
        // size and size_in_bytes are both longs in adjacent slots, so swapping these two reads
        // would not fail but would silently exchange the values.
        out.size = (parcel.readLong());
        out.size_in_bytes = (parcel.readLong());
        out.url = (parcel.readString()?.intern() ?: "");
    }

    /**
     * Null strings are written as empty strings, so a round trip through the Parcel turns null
     * into empty.
     */
    override fun write(obj: SubtitlesFile, out: Parcel) {
        out.writeString((obj.content_format ?: ""));
        out.writeString((obj.description ?: ""));
        out.writeInt((obj.id));
        Serializer.writeBoolean(out, obj.isUnavailable);
        Serializer.writeBoolean(out, obj.is_adaptive);
        out.writeString((obj.lang ?: ""));
        out.writeString((obj.lang_short_name ?: ""));
        out.writeString((obj.localPath ?: ""));
        out.writeLong((obj.size));
        out.writeLong((obj.size_in_bytes));
        out.writeString((obj.url ?: ""));
    }

    /**
     * Each property is an Int, Long, Boolean or String, so assigning each one directly gives a
     * copy that shares no mutable state with the source.
     */
    override fun clone(`object`: SubtitlesFile): SubtitlesFile {
        val cloneObject = create();
        cloneObject.content_format = `object`.content_format;
        cloneObject.description = `object`.description;
        cloneObject.id = `object`.id;
        cloneObject.isUnavailable = `object`.isUnavailable;
        cloneObject.is_adaptive = `object`.is_adaptive;
        cloneObject.lang = `object`.lang;
        cloneObject.lang_short_name = `object`.lang_short_name;
        cloneObject.localPath = `object`.localPath;
        cloneObject.size = `object`.size;
        cloneObject.size_in_bytes = `object`.size_in_bytes;
        cloneObject.url = `object`.url;
        return cloneObject;
    }

    /**
     * Compares all eleven properties with Kotlin's !=, which calls equals, so strings match by
     * content, and the first difference returns false.
     */
    override fun equals(obj1: SubtitlesFile, obj2: SubtitlesFile): Boolean {
        if (obj1.content_format != obj2.content_format) return false;
        if (obj1.description != obj2.description) return false;
        if (obj1.id != obj2.id) return false;
        if (obj1.isUnavailable != obj2.isUnavailable) return false;
        if (obj1.is_adaptive != obj2.is_adaptive) return false;
        if (obj1.lang != obj2.lang) return false;
        if (obj1.lang_short_name != obj2.lang_short_name) return false;
        if (obj1.localPath != obj2.localPath) return false;
        if (obj1.size != obj2.size) return false;
        if (obj1.size_in_bytes != obj2.size_in_bytes) return false;
        if (obj1.url != obj2.url) return false;
        return true;
    }

    /**
     * Combines the properties with the 31 * res + h pattern, starting from 1. It uses 1231 and
     * 1237 for true and false, and 0 for null strings.
     */
    override fun hashCode(obj: SubtitlesFile): Int {
        var res = 1;
        res = (31 * res + Objects.hashCode(obj.content_format));
        res = (31 * res + Objects.hashCode(obj.description));
        res = (31 * res + (obj.id));
        res = (31 * res + (if (obj.isUnavailable) 1231 else 1237));
        res = (31 * res + (if (obj.is_adaptive) 1231 else 1237));
        res = (31 * res + Objects.hashCode(obj.lang));
        res = (31 * res + Objects.hashCode(obj.lang_short_name));
        res = (31 * res + Objects.hashCode(obj.localPath));
        // toInt keeps only the low 32 bits. For example, a size of 4294967297 contributes 1, the
        // same as a size of 1, which is allowed because equal objects still hash equally.
        res = (31 * res + (obj.size.toInt()));
        res = (31 * res + (obj.size_in_bytes.toInt()));
        res = (31 * res + Objects.hashCode(obj.url));
        return res;
    }

    /**
     * Builds text like { _class_=ru.valvonex.models.files.SubtitlesFile, content_format=..., id=5,
     * ... }, with null strings shown as null.
     */
    override fun toString(obj: SubtitlesFile): String {
        var res = "{ ";
        res += ("_class_=ru.valvonex.models.files.SubtitlesFile" + ", ");
        res += ("content_format=" + Objects.toString(obj.content_format));
        res += (", ");
        res += ("description=" + Objects.toString(obj.description));
        res += (", ");
        res += ("id=" + obj.id);
        res += (", ");
        res += ("isUnavailable=" + obj.isUnavailable);
        res += (", ");
        res += ("is_adaptive=" + obj.is_adaptive);
        res += (", ");
        res += ("lang=" + Objects.toString(obj.lang));
        res += (", ");
        res += ("lang_short_name=" + Objects.toString(obj.lang_short_name));
        res += (", ");
        res += ("localPath=" + Objects.toString(obj.localPath));
        res += (", ");
        res += ("size=" + obj.size);
        res += (", ");
        res += ("size_in_bytes=" + obj.size_in_bytes);
        res += (", ");
        res += ("url=" + Objects.toString(obj.url));
        res += (" }");
        return res;
    }
}
