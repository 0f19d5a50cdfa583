package ru.valvonex.models.files;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ObjectUtils;

public class ContentFile extends BaseValue implements CustomJsonable, ContentFormatBased {
    @Value(jsonKey = "size_in_bytes")
    public long size_in_bytes;

    @Value(jsonKey = "id")
    public int id;

    /**
     * Defaults to -1 and, unlike size_in_bytes, has no JSON key.
     */
    @Value
    public long size = -1;

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "content_format")
    public String content_format;

    @Value(jsonKey = "is_adaptive")
    public boolean is_adaptive;

    public ContentFile() {
    }

    public ContentFile(final String url, final String format) {
        this.url = url;
        this.content_format = format;
    }

    @Override
    public void read(JsonableReader reader) throws IOException {
        if (url != null && url.contains(".wvm")) {
            url = url.replace("http://", "widevine://");
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
    }

    @Override
    public String toString() {
        return content_format + "@" + url;
    }

    public String getContentFormatName() {
        return content_format;
    }

    @Override
    public ContentFormat getContentFormat() {
        return ContentFormat.fromName(content_format);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The exact class check means a MediaFile never equals a plain ContentFile, even with the
        // same id, url and format.
        if (o == null || getClass() != o.getClass()) return false;

        final ContentFile that = (ContentFile) o;

        // size, size_in_bytes and is_adaptive are ignored here, in step with hashCode.
        if (id != that.id) return false;
        if (!ObjectUtils.equals(url, that.url)) return false;
        return ObjectUtils.equals(content_format, that.content_format);

    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (content_format != null ? content_format.hashCode() : 0);
        return result;
    }
}
