/*
 * Discount program details bound from JSON by key, except finish_time, which is converted by hand
 * between an ISO 8601 string and a long timestamp.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

public final class Discount extends BaseValue implements CustomJsonable {
    /**
     * Has no jsonKey, so only read() and write() fill and emit it, under the "finish_time" name.
     */
    @Value
    public long finish_time;

    @Value(jsonKey = "percent")
    public int percent;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "description")
    public String description;
    @Value(jsonKey = "usage_limit")
    public int usage_limit;

    @Override
    public void read(final JsonableReader in) throws IOException {
        finish_time = JacksonJsoner.tryParseIso8601Timestamp(in.readString("finish_time"));
    }

    @Override
    public void write(final JsonableWriter jw) throws JSONException {
        // Output happens only while the writer's AllFields flag is false. A zero finish_time
        // counts as unset and leaves the key out.
        if (!jw.AllFields) {
            if (finish_time != 0) jw.writeString("finish_time", DateUtils.formatIso8601Date(finish_time));
        }
    }
}
