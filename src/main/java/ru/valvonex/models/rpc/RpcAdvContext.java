/*
 * Builds the JSON context for an ad request by adding ad timing, the caller's parameters and
 * series video ids to the base request context. When the static sAlwaysShowAdv flag is set, a
 * force flag replaces all elapsed-time fields.
 */
package ru.valvonex.models.rpc;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.processor.Value;

public class RpcAdvContext extends RpcContext {
    /**
     * Static, so it changes the output of every instance at once.
     */
    public static boolean sAlwaysShowAdv;

    @Value(jsonKey = "additional_data_id")
    public String additionalDataId;

    @Value(jsonKey = "adv_device_id")
    public String advDeviceId;

    public JSONObject createJson(IAdvDatabase database, String abBucket, int appVersion, String siteSubdomain, String parameters) throws JSONException {
        final JSONObject json = super.createJson(database, abBucket, appVersion, siteSubdomain);

        if (sAlwaysShowAdv) {
            json.put("force", true);
        } else {
            // Elapsed seconds since the last ad of any type; the key is omitted when no positive
            // time is stored.
            putSeconds(json, "last_adv", database.lastAdv());
            addAdvLastTimes(json, database);
        }
        json.put("parameters", new JSONObject(parameters));
        // The base createJson strips serial_video_ids from its output, so ad requests put the ids
        // back here.
        json.put("serial_video_ids", Jsoner.toArray(serialVideoIds));

        if (advDeviceId != null) {
            json.put("adv_device_id", advDeviceId);
        }
        return json;
    }

    /**
     * Groups elapsed seconds per ad type under one nested object; a type with no stored time gets
     * no key.
     */
    private static void addAdvLastTimes(JSONObject json, IAdvDatabase database) throws JSONException {
        final JSONObject lastTimes = new JSONObject();
        putSeconds(lastTimes, "preroll", database.lastAdv("preroll"));
        putSeconds(lastTimes, "midroll", database.lastAdv("midroll"));
        putSeconds(lastTimes, "pauseroll", database.lastAdv("pauseroll"));
        putSeconds(lastTimes, "postroll", database.lastAdv("postroll"));

        json.put("adv_last_by_type", lastTimes);
    }
}
