/*
 * Parses aggregate traffic JSON into a Stats value made of three Traffic records, read from the
 * cdn, pdn and upload sub-objects, each of which must hold size, count, time and speed.
 */
package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.model.stat.Traffic;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsFactory {
    static public Traffic trafficFromJSON(final JSONObject jsonObject) throws JSONException {
        final int size = jsonObject.getInt("size");
        final int count = jsonObject.getInt("count");
        // The JSON key time becomes the Traffic duration, and speed is narrowed from double to
        // float.
        final long duration = jsonObject.getLong("time");
        final float speed = (float) jsonObject.getDouble("speed");

        return new Traffic(size, count, duration, speed);
    }

    static public Stats createStats(final String jsonObjectString) throws JSONException {
        final JSONObject jsonObject = new JSONObject(jsonObjectString);
        final Traffic cdn = trafficFromJSON(jsonObject.getJSONObject("cdn"));
        final Traffic pdn = trafficFromJSON(jsonObject.getJSONObject("pdn"));
        final Traffic upload = trafficFromJSON(jsonObject.getJSONObject("upload"));

        return new Stats(cdn, pdn, upload);
    }
}
