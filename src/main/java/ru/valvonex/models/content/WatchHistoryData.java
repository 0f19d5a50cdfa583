/*
 * Watch-history record mapped from JSON. id and watch_time come through @Value keys, while the
 * date goes through the custom hooks: an ISO 8601 watch_date string is read into a long timestamp,
 * and that timestamp is written back out as an ISO 8601 string.
 */
package ru.valvonex.models.content;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

public class WatchHistoryData extends BaseValue implements CustomJsonable {
    /**
     * Идентификатор контента
     */
    @Value(jsonKey = "id")
    public int id;

    /**
     * Дата просмотра
     */
    @Value()
    public long watch_date;

    /**
     * Время просмотра
     */
    @Value(jsonKey = "watch_time")
    public int watch_time;


    @Override
    public void read(final JsonableReader jr) throws IOException {
        // ISO 8601 date string converted to a timestamp
        watch_date = JacksonJsoner.tryParseIso8601Timestamp(jr.readString("watch_date"));
    }

    @Override
    public void write(final JsonableWriter jw) throws JSONException {
        // Written only when the writer's AllFields flag is off and a date is set; a watch_date of
        // 0 counts as no date and writes nothing.
        if (!jw.AllFields && watch_date != 0) {
            jw.writeString("watch_date", DateUtils.formatIso8601Date(watch_date));
        }
    }
}
