/*
 * Serializes this context's annotated fields to JSON, then adds the app version and, when
 * non-empty, the site, partner id, A/B bucket and repeat flag. Three content keys are then removed
 * from the result. It also picks which app version and subsite id to report, and uses the cast
 * values when asked.
 */
package ru.valvonex.models.rpc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class RpcContext extends BaseValue {

    @Value(jsonKey = "iviuid")
    public String iviuid;

    @Value(jsonKey = "uid")
    public String uid;

    @Value(jsonKey = "session")
    public String session;

    @Value(jsonKey = "device")
    public String device;

    @Value(jsonKey = "contentid")
    public int contentid;

    @Value(jsonKey = "serial_video_ids")
    public int[] serialVideoIds = ArrayUtils.EMPTY_INT_ARRAY;

    @Value(jsonKey = "watchid")
    public String watchid;

    @Value
    public String urlPart = "";

    /**
     * A value of -1 means unset: getAppVersion falls back from actualAppVersion to this field only
     * on -1.
     */
    @Value
    public int baseAppVersion = -1;

    @Value
    public int actualAppVersion = -1;

    @Value
    public int castAppVersion = -1;

    @Value
    public int actualSubsiteId = -1;

    @Value
    public int castSubsiteId = -1;

    @Value
    public VersionInfo versionInfo;

    /**
     * Writes the whole seconds since time, a millisecond epoch value, and returns whether it wrote
     * anything. Zero or negative times are skipped. Example: a time 90,500 ms before now gives 90,
     * because integer division truncates.
     */
    protected static boolean putSeconds(JSONObject json, String name, long time) throws JSONException {
        boolean res;
        if (time > 0) {
            json.put(name, (System.currentTimeMillis() - time) / 1000);
            res = true;
        } else {
            res = false;
        }
        return res;
    }

    /**
     * Delegates with isRepeat set to false; database is not read on this path.
     */
    public JSONObject createJson(IAdvDatabase database, String abBucket,
                                 int appVersion, String siteSubdomain) throws JSONException {
        return createJson(abBucket, appVersion, siteSubdomain, false);
    }

    public JSONObject createJson(String abBucket, int appVersion, String siteSubdomain, boolean isRepeat) throws JSONException {
        final JSONObject json = Jsoner.write(this, false, true);
        json.put("app_version", appVersion);

        if (!TextUtils.isEmpty(siteSubdomain)) {
            json.put("site", siteSubdomain);
        }
        if (!TextUtils.isEmpty(GeneralConstants.PARTNER_ID)) {
            json.put("partner_id", GeneralConstants.PARTNER_ID);
        }

        if (!TextUtils.isEmpty(abBucket)) {
            json.put("user_ab_bucket", abBucket);
        }
        // The repeat key is written only when true, never as false.
        if (isRepeat) {
            json.put("repeat", isRepeat);
        }

        // Removed after serialization, so these annotated fields never reach the output;
        // subclasses can put them back.
        json.remove("iviuid");
        json.remove("contentid");
        json.remove("serial_video_ids");

        return json;
    }

    /**
     * Prefers actualAppVersion over baseAppVersion. Example: actual -1 and base 5 gives 5; if both
     * are -1 the result is -1.
     */
    public int getAppVersion() {
        if (actualAppVersion != -1) {
            return actualAppVersion;
        }
        return baseAppVersion;
    }

    /**
     * The cast path returns castAppVersion as it is, with no fallback, so it can be -1.
     */
    public int getAppVersion(boolean isCast) {
        if (isCast) {
            return castAppVersion;
        }
        return getAppVersion();
    }

    /**
     * Cast and non-cast ids have no fallback to each other; either may be -1.
     */
    public int getSubsiteId(boolean isCast) {
        if (isCast) {
            return castSubsiteId;
        }
        return actualSubsiteId;
    }
}
