/*
 * Parses a duration response into DurationData, returning null when the text is not a JSON object
 * or onAir is missing.
 */
package nsk.ads.sdk.library.configurator.parcer;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.DurationData;

import org.json.JSONObject;

public final class DurationDataParser {

    public static DurationData parseDuration (String startResponseJSon) {

        try {

            final JSONObject jsonObject = new JSONObject(startResponseJSon);

            // optInt gives 0 for a missing or unreadable value, and multiplying by 1000L makes the
            // product a long. So 30 becomes 30000 with no int overflow.
            final long duration = jsonObject.optInt(ResponseFields.DURATION_ID) * 1000L;
            // A missing blockId likewise becomes 0 rather than failing the parse.
            final long blockId = jsonObject.optLong(ResponseFields.BLOCK_ID);
            final String onAir = jsonObject.getString(ResponseFields.ON_AIR);

            return new DurationData(duration, blockId, onAir);

        }
        catch (Exception e) {

            e.printStackTrace();

            NLog.printConfLog("DurationData parser error: " + e.getMessage());

            return null;

        }
    }

    public static final class ResponseFields {

        private ResponseFields() {}

        private static final String DURATION_ID = "duration";
        private static final String BLOCK_ID = "blockId";
        private static final String ON_AIR = "onAir";

    }

}
