/*
 * Turns the ads configuration JSON into an AdsMap keyed by AdType. The JSON is an array of
 * objects, each with a type and a data array. Every data entry becomes an ad in an AdList, where
 * its category decides whether and how it is added, and the finished list is stored under
 * pre-roll, mid-roll or pause-roll. A parse failure outside the guarded spots stops parsing and
 * returns the map built so far.
 */
package nsk.ads.sdk.library.configurator.parcer;

import android.os.Build;

import java.util.Locale;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.AdList;
import nsk.ads.sdk.library.configurator.data.AdsMap;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.enums.AdCategory;
import nsk.ads.sdk.library.configurator.enums.AdType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdsParser {

    private static final boolean mock = false;

    public static final class ResponseFields {
        private static final String TYPE_ADS = "type";
        private static final String DATA = "data";
        private static final String DEFAULT = "default";
        private static final String ADPODS = "adpods";
        private static final String YANDEX = "yandex";
        private static final String VALUE = "value";
        private static final String CATEGORY = "category";
        private static final String CALL_LIMIT = "callLimit";
        private static final String SELLER_ID = "sellerId";
        private static final String VAST_ID = "id";
        private static final String BIG_SCREEN_ALLOWED = "bigScreenAllowed";
        private static final String MOBILE_ALLOWED = "mobileAllowed";
        private static final String TYPE_PRE_ROLL = "pre-roll";
        private static final String TYPE_MID_ROLL = "mid-roll";
        private static final String TYPE_PAUSE_ROLL = "pause-roll";
        private ResponseFields() {}
    }

    public static AdsMap parseAds(String response) {
        AdsMap adsMap = new AdsMap();
        try {
            // The body must be a top-level JSON array; otherwise the outer catch returns an empty
            // map.
            JSONArray responseJsonAd = new JSONArray(response);
            for (int i = 0; i < responseJsonAd.length(); i++) {
                JSONObject json = responseJsonAd.getJSONObject(i);
                String type = json.getString(ResponseFields.TYPE_ADS);
                JSONArray jsonArray = null;
                try {
                    // A missing or non-array data field is tolerated: the list stays empty and is
                    // still stored under its type.
                    jsonArray = json.getJSONArray(ResponseFields.DATA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdList adArray = new AdList();
                if (jsonArray != null)
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject dataJson = jsonArray.getJSONObject(j);
                        // optInt yields 0 when the id is absent or not numeric, whereas the
                        // getString and getBoolean calls below throw on a missing key and end the
                        // whole parse.
                        int vastId = dataJson.optInt(ResponseFields.VAST_ID);
                        // Category is trimmed and lower-cased, so that " Default " matches the
                        // default constant.
                        String category = dataJson.getString(ResponseFields.CATEGORY).trim().toLowerCase(Locale.getDefault());
                        String value = dataJson.getString(ResponseFields.VALUE);
                        String callLimitString = dataJson.getString(ResponseFields.CALL_LIMIT);
                        boolean bigScreenAllowed = dataJson.getBoolean(ResponseFields.BIG_SCREEN_ALLOWED);
                        boolean mobileAllowed = dataJson.getBoolean(ResponseFields.MOBILE_ALLOWED);
                        int callLimit = 0;
                        try {
                            // A non-numeric limit has its stack trace printed and is left at 0
                            // instead of dropping the entry; sellerId below follows the same rule.
                            callLimit = Integer.parseInt(callLimitString);
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                        String sellerIdString = dataJson.getString(ResponseFields.SELLER_ID);
                        int sellerId = 0;
                        try {
                            sellerId = Integer.parseInt(sellerIdString);
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                        // Default ads take adArray.size() as their position, which is the number
                        // of ads already added to this list in any category, so after one adpods
                        // ad the first default ad gets 1. Other categories are skipped, and yandex
                        // ads are added only on Android O (API 26) or later.
                        if (category.equals(ResponseFields.DEFAULT))
                            adArray.add(new DataAds.Ad(value, vastId, AdCategory.DEFAULT, adArray.size(), callLimit, sellerId, bigScreenAllowed, mobileAllowed));
                        else if (category.equals(ResponseFields.ADPODS))
                            adArray.add(new DataAds.Ad(value, vastId, AdCategory.ADPODS, 0, callLimit, sellerId, bigScreenAllowed, mobileAllowed));
                        else if (category.equals(ResponseFields.YANDEX) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            adArray.add(new DataAds.Ad(value, vastId, AdCategory.YANDEX, 0, callLimit, sellerId, bigScreenAllowed, mobileAllowed));
                    }
                // Types other than the three roll names match no case, so that entry's list is
                // discarded.
                switch (type) {
                    case ResponseFields.TYPE_PRE_ROLL:
                        adsMap.put(AdType.PRE_ROLL, adArray);
                        break;
                    case ResponseFields.TYPE_MID_ROLL:
                        adsMap.put(AdType.MID_ROLL, adArray);
                        break;
                    case ResponseFields.TYPE_PAUSE_ROLL:
                        adsMap.put(AdType.PAUSE_ROLL, adArray);
                        break;
                }
            }
            // Logged only when every entry parsed without an uncaught exception.
            NLog.printConfLog("Ads parser success.");
        } catch (Exception ex) {
            ex.printStackTrace();
            NLog.printConfLog("Ads parser error: " + ex.getMessage());
        }
        // Never null: on failure the caller gets whatever lists were stored before the error.
        return adsMap;
    }

}
