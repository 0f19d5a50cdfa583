/*
 * Converts PreviewFile, an index with a local path and a URL, to and from a Parcel and JSON, and
 * gives it field equality, hashing, text form and copying. The Parcel read and write follow the
 * same order: index, localPath, url.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.files.PreviewFile

class PreviewFileObjectMap : ObjectMap<PreviewFile> {
    override fun getCurrentVersion(): Int = -314493790

    override fun toString(obj: PreviewFile): String = "{ _class_=ru.valvonex.models.files.PreviewFile, index=" + obj.index.toString() + ", localPath=" + Objects.toString(obj.localPath) + ", url=" + Objects.toString(obj.url) + " }"

    override fun equals(obj1: PreviewFile, obj2: PreviewFile): Boolean = obj1.index == obj2.index && Objects.equals(obj1.localPath, obj2.localPath) && Objects.equals(obj1.url, obj2.url)

    /**
     * Covers the same three fields as equals; for index 2 with both strings null, the hash is ((31
     * + 2) * 31 + 0) * 31 + 0 = 31713.
     */
    override fun hashCode(obj: PreviewFile): Int = ((31 + obj.index) * 31 + Objects.hashCode(obj.localPath)) * 31 + Objects.hashCode(obj.url)

    /**
     * The fields are an int and strings, so copying them directly already gives an independent
     * object.
     */
    override fun clone(source: PreviewFile): PreviewFile {
        val file: PreviewFile = create()
        file.index = source.index
        file.localPath = source.localPath
        file.url = source.url
        return file
    }

    override fun create(): PreviewFile = PreviewFile()

    override fun createArray(size: Int): Array<PreviewFile?> = kotlin.arrayOfNulls(size)

    override fun read(obj: PreviewFile, parcel: Parcel) {
        obj.index = parcel.readInt()
        val localPath = parcel.readString()
        // A null path from the parcel becomes empty and is interned; write stores null as empty
        // too.
        obj.localPath = localPath?.intern() ?: ""
        val url = parcel.readString()
        obj.url = url?.intern() ?: ""
    }

    override fun write(obj: PreviewFile, parcel: Parcel) {
        parcel.writeInt(obj.index)
        parcel.writeString(obj.localPath ?: "")
        parcel.writeString(obj.url ?: "")
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PreviewFile, json: JsonParser, node: JsonNode?): Boolean {
        // Dispatches on the name's hash code, then compares the full string in each branch because
        // different names can share a hash; a mismatch falls through to false.
        when (fieldName.hashCode()) {
                -1205335504 -> 
                if (fieldName == "localPath") {
                    obj.localPath = json.valueAsString?.intern() ?: ""
                    return true
                }
                116079 -> 
                if (fieldName == "url") {
                    obj.url = json.valueAsString?.intern() ?: ""
                    return true
                }
                100346066 -> 
                if (fieldName == "index") {
                    obj.index = JacksonJsoner.tryParseInteger(json)
                    return true
                }
                }
        // Unknown names return false so the caller can handle them.
        return false
    }
}
