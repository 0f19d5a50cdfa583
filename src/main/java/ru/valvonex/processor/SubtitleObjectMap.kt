/*
 * Maps Subtitle objects to and from JSON fields and a binary Parcel, and gives them copying,
 * equality, hashing and a text form. JSON input arrives one field name at a time through
 * read(field, ...), which fills one property of an instance made by create. The Parcel pair
 * read(out, parcel) and write(obj, out) share a fixed order of nine properties, so the two must
 * change together. The other methods visit the same nine properties, so a property added to
 * Subtitle needs an entry in each of them.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.LocalizationType
import ru.valvonex.models.content.Subtitle
import java.util.Objects

class SubtitleObjectMap : ObjectMap<Subtitle> {

    override fun create(): Subtitle {
        return Subtitle()
    }

    override fun createArray(count: Int): Array<Subtitle?> {
        return kotlin.arrayOfNulls<Subtitle>(count)
    }

    override fun getCurrentVersion(): Int {
        return -1194962122
    }

    /**
     * Sets one property from the parser's current value and returns true, while any name outside
     * the nine cases leaves out untouched and returns false. Both localization_type and
     * subtitle_type are read as LocalizationType objects, with tree passed along to
     * JacksonJsoner.readObject.
     */
    override fun read(field: String, out: Subtitle, jp: JsonParser, tree: JsonNode?): Boolean {
        when (field) {
            "restricted" -> {
                // A JSON null, or a token with no string value, is stored as an empty string
                // rather than null, and other text is interned so repeated values share one
                // instance.
                out.restricted = (jp.getValueAsString()?.intern() ?: "");
                return true;
            }
            "localPath" -> {
                out.localPath = (jp.getValueAsString()?.intern() ?: "");
                return true;
            }
            "available" -> {
                out.available = (JacksonJsoner.tryParseBoolean(jp));
                return true;
            }
            "localization_type" -> {
                out.localizationType = (JacksonJsoner.readObject(jp, tree, LocalizationType::class.java));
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
            "force" -> {
                out.force = (JacksonJsoner.tryParseBoolean(jp));
                return true;
            }
            "comment" -> {
                out.comment = (jp.getValueAsString()?.intern() ?: "");
                return true;
            }
            "subtitle_type" -> {
                out.subtitleType = (JacksonJsoner.readObject(jp, tree, LocalizationType::class.java));
                return true;
            }
        }
        return false;
    }

    /**
     * Reads in the exact order write emits: available, comment, force, id, localPath,
     * localizationType, restricted, subtitleType, url. Any other order would assign the bytes to
     * the wrong properties.
     */
    override fun read(out: Subtitle, parcel: Parcel) {
        out.available = (Serializer.readBoolean(parcel));
        out.comment = (parcel.readString()?.intern() ?: "");
        out.force = (Serializer.readBoolean(parcel));
        out.id = (parcel.readInt());
        out.localPath = (parcel.readString()?.intern() ?: "");
        out.localizationType = (Serializer.read(parcel, LocalizationType::class.java));
        out.restricted = (parcel.readString()?.intern() ?: "");
        out.subtitleType = (Serializer.read(parcel, LocalizationType::class.java));
        out.url = (parcel.readString()?.intern() ?: "");
    }

    /**
     * A null string property is written as an empty string, so after a write and read round trip
     * it comes back empty rather than null.
     */
    override fun write(obj: Subtitle, out: Parcel) {
        Serializer.writeBoolean(out, obj.available);
        out.writeString((obj.comment ?: ""));
        Serializer.writeBoolean(out, obj.force);
        out.writeInt((obj.id));
        out.writeString((obj.localPath ?: ""));
        Serializer.write(out, obj.localizationType, LocalizationType::class.java);
        out.writeString((obj.restricted ?: ""));
        Serializer.write(out, obj.subtitleType, LocalizationType::class.java);
        out.writeString((obj.url ?: ""));
    }

    override fun clone(`object`: Subtitle): Subtitle {
        val cloneObject = create();
        cloneObject.available = `object`.available;
        cloneObject.comment = `object`.comment;
        cloneObject.force = `object`.force;
        cloneObject.id = `object`.id;
        cloneObject.localPath = `object`.localPath;
        // The two LocalizationType properties go through Copier.cloneObject, while strings,
        // booleans and id are assigned directly; strings are immutable, so the copy can share
        // them.
        cloneObject.localizationType = Copier.cloneObject(`object`.localizationType, LocalizationType::class.java);
        cloneObject.restricted = `object`.restricted;
        cloneObject.subtitleType = Copier.cloneObject(`object`.subtitleType, LocalizationType::class.java);
        cloneObject.url = `object`.url;
        return cloneObject;
    }

    /**
     * Kotlin's != on these properties calls equals, so strings match by content rather than
     * identity, and the LocalizationType properties rely on that class's own equals.
     */
    override fun equals(obj1: Subtitle, obj2: Subtitle): Boolean {
        if (obj1.available != obj2.available) return false;
        if (obj1.comment != obj2.comment) return false;
        if (obj1.force != obj2.force) return false;
        if (obj1.id != obj2.id) return false;
        if (obj1.localPath != obj2.localPath) return false;
        if (obj1.localizationType != obj2.localizationType) return false;
        if (obj1.restricted != obj2.restricted) return false;
        if (obj1.subtitleType != obj2.subtitleType) return false;
        if (obj1.url != obj2.url) return false;
        return true;
    }

    /**
     * Folds each property into res with the 31 * res + h pattern, starting from 1. Booleans add
     * 1231 for true and 1237 for false, the values Boolean.hashCode uses, and nulls add 0 through
     * Objects.hashCode. Overflow wraps, as Int arithmetic does.
     */
    override fun hashCode(obj: Subtitle): Int {
        var res = 1;
        res = (31 * res + (if (obj.available) 1231 else 1237));
        res = (31 * res + Objects.hashCode(obj.comment));
        res = (31 * res + (if (obj.force) 1231 else 1237));
        res = (31 * res + (obj.id));
        res = (31 * res + Objects.hashCode(obj.localPath));
        res = (31 * res + Objects.hashCode(obj.localizationType));
        res = (31 * res + Objects.hashCode(obj.restricted));
        res = (31 * res + Objects.hashCode(obj.subtitleType));
        res = (31 * res + Objects.hashCode(obj.url));
        return res;
    }

    /**
     * Produces text such as { _class_=ru.valvonex.models.content.Subtitle, available=true,
     * comment=null, ... }, where Objects.toString prints a null property as the word null.
     */
    override fun toString(obj: Subtitle): String {
        var res = "{ ";
        res += ("_class_=ru.valvonex.models.content.Subtitle" + ", ");
        res += ("available=" + obj.available);
        res += (", ");
        res += ("comment=" + Objects.toString(obj.comment));
        res += (", ");
        res += ("force=" + obj.force);
        res += (", ");
        res += ("id=" + obj.id);
        res += (", ");
        res += ("localPath=" + Objects.toString(obj.localPath));
        res += (", ");
        res += ("localizationType=" + Objects.toString(obj.localizationType));
        res += (", ");
        res += ("restricted=" + Objects.toString(obj.restricted));
        res += (", ");
        res += ("subtitleType=" + Objects.toString(obj.subtitleType));
        res += (", ");
        res += ("url=" + Objects.toString(obj.url));
        res += (" }");
        return res;
    }
}
