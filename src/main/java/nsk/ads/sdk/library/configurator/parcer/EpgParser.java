/*
 * Parses an EPG response into EpgData holding its categoryId and themeId strings.
 */
package nsk.ads.sdk.library.configurator.parcer;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.EpgData;

import org.json.JSONObject;

public final class EpgParser {

    public static EpgData parseEpg(String responseJSon) {

        try {

            final JSONObject jsonObject = new JSONObject(responseJSon);

            // Both keys are required: if either is missing, getString throws and the catch returns
            // null, so callers must check for null.
            final String categoryId = jsonObject.getString(ResponseFields.CATEGORY_ID);
            final String themeId = jsonObject.getString(ResponseFields.THEME_ID);

            return new EpgData(categoryId, themeId);

        }
        catch (Exception e) {

            e.printStackTrace();

            NLog.printConfLog("Epg parser error: " + e.getMessage());

            return null;
        }
    }

    public static final class ResponseFields {

        private ResponseFields() {}

        private static final String CATEGORY_ID = "categoryId";
        private static final String THEME_ID = "themeId";
    }
}
