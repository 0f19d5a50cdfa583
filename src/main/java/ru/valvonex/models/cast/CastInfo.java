/*
 * Holds one cast update as parsed from JSON, where the same "id" key is stored either as a string
 * key or as an int id, depending on the update type.
 */
package ru.valvonex.models.cast;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class CastInfo extends BaseValue implements CustomJsonable {

    @Value
    public int id = -1;

    @Value
    public String key;

    @Value(jsonKey = "type")
    public CastInfoType type;

    @Override
    public void write(JsonableWriter jw) throws JSONException {

    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        // The branch reads type, so type must already be set when read runs. Only QUALITY_UPDATED
        // stores "id" as a string in key. Any other type, including null, stores an int in id,
        // with -1 passed as the fallback.
        if (type == CastInfoType.QUALITY_UPDATED) {
            key = jr.readString("id");
        } else {
            id = jr.readInt("id", -1);
        }
    }
}
