package ru.valvonex.models.pele;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * A structure describing complex advertising blocks in duration.
 * Example:
 * <pre>
 * {
 *     "break_type": "preroll",
 *     "break_id": "some_id",
 *     "time_offset": "0",
 *     "tracking_events":  {...}, // tracking events used for sending audit urls (check TrackingEvents)
 *     "parameters":  {...}, // advertising params that depend on the particular ad (see a certain example)
 *     ...
 * }
 * </pre>
 */
public class PeleBreak extends BaseValue implements CustomJsonable {
    /**
     * One ad break from the pele playlist; the raw "parameters" object is also copied in by
     * read().
     */
    @Value(jsonKey = "break_type")
    public String breakType;

    @Value(jsonKey = "break_id")
    public String breakId;

    @Value(jsonKey = "break_length")
    public int breakLength;

    @Value(jsonKey = "time_offset")
    public String timeOffset;

    @Value(jsonKey = "tracking_events")
    public TrackingEvents trackingEvents;

    /**
     * Advertising params that depend on the particular ad and are passed in the advertising module into the player
     */
    @Value
    public String peleParametersJson;

    /**
     * Writing is a no-op, so serialising this object leaves peleParametersJson out.
     */
    @Override
    public void write(JsonableWriter jw) throws JSONException {
        // Do nothing
    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        // Serialises the whole subtree back to a string so it can be handed to the player
        // unchanged.
        JsonNode parametersJson = jr.getData().get("parameters");
        if (parametersJson != null)
            peleParametersJson = parametersJson.toString();
    }

    /**
     * A null breakType counts as supported; only the exact "overlay" value is rejected.
     */
    public boolean isSupported() {
        // Overlay breaks are not supported, so they are filtered out
        return !"overlay".equals(breakType);
    }
}
