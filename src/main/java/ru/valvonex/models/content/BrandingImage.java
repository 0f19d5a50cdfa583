/*
 * Describes one branding image and derives its numeric type from the content_format string.
 */
package ru.valvonex.models.content;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class BrandingImage extends BaseValue implements CustomJsonable {

    @Value public String url;
    @Value public String content_format;
    @Value public int type;

    @Override
    public void write(JsonableWriter jw) throws JSONException {

    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        // Maps the trimmed format to a type: "banner-552x168" gives 0, "banner-1216x230" gives 1,
        // and any other non-null format, for example " banner-100x50 ", gives 2. A null format
        // leaves type unchanged. The switch relies on content_format being set before read runs.
        if (content_format != null) {
            switch (content_format.trim()) {
                case "banner-552x168":
                    type = 0;
                    break;

                case "banner-1216x230":
                    type = 1;
                    break;

                default:
                    type = 2;
                    break;
            }
        }
    }
}
