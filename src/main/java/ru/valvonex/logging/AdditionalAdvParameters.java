/*
 * Holds one process-wide set of string parameters and copies them into either a JSON object or a
 * request builder; it also exposes a tracking flag. Both fill methods do nothing for a null target
 * and never change the map.
 */
package ru.valvonex.logging;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.model.api.RequestBuilder;

public enum AdditionalAdvParameters {
    INSTANCE;

    /**
     * TreeMap keeps keys sorted, so both fill methods emit parameters in the same ascending key
     * order.
     */
    private final SortedMap<String,String> mParametersMap = new TreeMap<>();
    private boolean mIsTrackingEnabled;

    public void fill(JSONObject json) {
        if (json != null) {
            // A JSONException ends the loop at the failing entry; entries already put stay in json
            // and the error is swallowed.
            try {
                for (Map.Entry<String, String> entry : mParametersMap.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                //the map contains wrong key or value pair
            }
        }
    }

    public void fill(RequestBuilder requestBuilder) {
        if (requestBuilder != null) {
            for (Map.Entry<String, String> entry : mParametersMap.entrySet()) {
                requestBuilder.putParam(entry.getKey(), entry.getValue());
            }
        }
    }

    public boolean isTrackingEnabled() {
        return mIsTrackingEnabled;
    }
}
