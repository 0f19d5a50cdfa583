/*
 * Turns a JSON configuration response into a Configuration object. parseConfiguration reads three
 * origin strings that must be present, then reads every other setting through the ParsingUtils
 * helpers or this class's mode, list and link helpers. Each of those helpers falls back to a
 * DefaultValues constant, or an empty string, when its key is missing or unreadable. Key names
 * live in ResponseFields and fallbacks in DefaultValues, so adding a setting means touching both
 * nested classes, the read sequence and the constructor call. Malformed JSON or a missing required
 * origin makes the whole parse return null.
 */
package nsk.ads.sdk.library.configurator.parcer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.Configuration;
import nsk.ads.sdk.library.configurator.data.MatchingLinksItem;
import nsk.ads.sdk.library.configurator.enums.SdkMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class ConfigurationParser {

    /**
     * Reads every field from one JSONObject and returns a new Configuration, or null on any
     * exception, so callers have to check for null. Only adOrigin, stubOrigin and trackerOrigin
     * are read with plain getString and no fallback. Any other key that is missing or of the wrong
     * type just yields its default instead of failing the parse.
     */
    public static Configuration parseConfiguration(String responseString) {

        try {

            // Malformed JSON text throws here, and the catch below turns that into a null result.
            JSONObject jsonObject = new JSONObject(responseString);

            // Required: a missing adOrigin key throws JSONException, which the outer catch turns
            // into a null result.
            final String adOrigin = jsonObject.getString(ResponseFields.AD_ORIGIN);
            // The optional origins fall back to an empty string rather than to a DefaultValues
            // constant, and a value that reads as the text "null" also becomes empty.
            final String adOrbitOrigin = ParsingUtils.getJsonStringSafeOrDefault(jsonObject, ResponseFields.AD_ORBIT_ORIGIN, "");
            // Like adOrigin, stubOrigin here and trackerOrigin below have no fallback.
            final String stubOrigin = jsonObject.getString(ResponseFields.STUB_ORIGIN);
            final String adsAsStubOrigin = ParsingUtils.getJsonStringSafeOrDefault(jsonObject, ResponseFields.ADS_AS_STUB, "");
            final String trackerOrigin = jsonObject.getString(ResponseFields.TRACKER_ORIGIN);
            final int preroll = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.PREROLL, DefaultValues.PREROLL);
            final int pauseroll = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.PAUSEROLL, DefaultValues.PAUSEROLL);
            final boolean isMidrollFed = ParsingUtils.getJsonBooleanSafeOrDefault(jsonObject, ResponseFields.MIDROLL_FED, DefaultValues.MIDROLL_FED);
            final boolean isMidrollReg = ParsingUtils.getJsonBooleanSafeOrDefault(jsonObject, ResponseFields.MIDROLL_REG, DefaultValues.MIDROLL_REG);
            // A mode name that matches no SdkMode constant makes valueOf throw inside the helper,
            // which yields SdkMode.DEFAULT instead of failing the parse.
            final SdkMode sdkMode = getJsonModeFieldSafeOrDefault(jsonObject, ResponseFields.SDK_MODE, DefaultValues.SDK_MODE);
            final int prerollFrequencyLimit = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.PREROLL_FREQUENCY_LIMIT, DefaultValues.PREROLL_FREQUENCY_LIMIT);
            final int pauserollFrequencyLimit = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.PAUSEROLL_FREQUENCY_LIMIT, DefaultValues.PAUSEROLL_FREQUENCY_LIMIT);
            final int prerollDurationLimit = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.PREROLL_DURATION_LIMIT, DefaultValues.PREROLL_DURATION_LIMIT);
            final int pauserollDurationLimit = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.PAUSEROLL_DURATION_LIMIT, DefaultValues.PAUSEROLL_DURATION_LIMIT);
            final int adStartDelay = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.AD_START_DELAY, DefaultValues.AD_START_DELAY);
            final boolean denyWrapper = ParsingUtils.getJsonBooleanSafeOrDefault(jsonObject, ResponseFields.DENY_WRAPPER, DefaultValues.DENY_WRAPPER);
            final boolean ssai = ParsingUtils.getJsonBooleanSafeOrDefault(jsonObject, ResponseFields.SSAI, DefaultValues.SSAI);
            final int midRollDelay = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.MID_ROLL_DELAY, DefaultValues.MID_ROLL_DELAY);
            final int upidFed = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.UPID_FED, DefaultValues.UPID_FED);
            final int upidReg = ParsingUtils.getJsonIntSafeOrDefault(jsonObject, ResponseFields.UPID_REG, DefaultValues.UPID_REG);
            final List<String> versionsDebug = getJsonStringListSafeOrDefault(jsonObject, ResponseFields.VERSIONS_DEBUG, DefaultValues.VERSIONS_DEBUG);
            final List<String> versionsDeny = getJsonStringListSafeOrDefault(jsonObject, ResponseFields.VERSIONS_DENY, DefaultValues.VERSIONS_DENY);
            final String reserved1 = ParsingUtils.getJsonStringSafeOrDefault(jsonObject, ResponseFields.RESERVED_1, DefaultValues.RESERVED_1);
            final String reserved2 = ParsingUtils.getJsonStringSafeOrDefault(jsonObject, ResponseFields.RESERVED_2, DefaultValues.RESERVED_2);
            final List<MatchingLinksItem> matchingLinks = getJsonMatchingLinksSafeOrDefault(jsonObject, ResponseFields.MATCHING_LINKS_KEY, DefaultValues.MATCHING_LINKS);
            final boolean isFedAdsAsStubs = ParsingUtils.getJsonBooleanSafeOrDefault(jsonObject, ResponseFields.FED_ADS_AS_STUB_KEY, DefaultValues.FED_ADS_AS_STUB);
            final boolean isRegAdsAsStubs = ParsingUtils.getJsonBooleanSafeOrDefault(jsonObject, ResponseFields.REG_ADS_AS_STUB_KEY, DefaultValues.REG_ADS_AS_STUB);
            final boolean isDropSimilarAds = ParsingUtils.getJsonBooleanSafeOrDefault(jsonObject, ResponseFields.DROP_SIMILAR_ADS_KEY, DefaultValues.DROP_SIMILAR_ADS);
            final boolean useCueIn = ParsingUtils.getJsonBooleanSafeOrDefault(jsonObject, ResponseFields.USE_CUE_IN_KEY, DefaultValues.USE_CUE_IN);

            // Logged only after every field has been read, so the message means no required key
            // was missing.
            NLog.printConfLog("Main configuration parser success.");

            // The arguments are positional, and their order differs from the read order above:
            // pauseroll follows the midroll flags and the reserved strings come last. A new
            // setting must therefore go exactly where the Configuration constructor expects it.
            final Configuration configuration = new Configuration(
                    adOrigin,
                    adOrbitOrigin,
                    stubOrigin,
                    adsAsStubOrigin,
                    trackerOrigin,
                    preroll,
                    isMidrollFed,
                    isMidrollReg,
                    pauseroll,
                    sdkMode,
                    prerollFrequencyLimit,
                    pauserollFrequencyLimit,
                    prerollDurationLimit,
                    pauserollDurationLimit,
                    adStartDelay,
                    denyWrapper,
                    ssai,
                    midRollDelay,
                    upidFed,
                    upidReg,
                    versionsDebug,
                    versionsDeny,
                    matchingLinks,
                    isFedAdsAsStubs,
                    isRegAdsAsStubs,
                    isDropSimilarAds,
                    useCueIn,
                    reserved1,
                    reserved2);

            return configuration;
        }
        catch(Exception e) {

            // Any Exception is caught here, not just JSONException, so none escapes to the caller.
            // The stack trace and the logged message are the only record of which key failed.
            e.printStackTrace();

            NLog.printConfLog("Main configuration parser error: " + e.getMessage());

            return null;
        }
    }

    /**
     * Reads the key as text, upper-cases it with the default locale and maps it to an SdkMode
     * constant by name, so "default" and "Default" both give SdkMode.DEFAULT.
     */
    private static SdkMode getJsonModeFieldSafeOrDefault(JSONObject jsonObject,
                                                         String key,
                                                         SdkMode sdkMode) {

        try {
            SdkMode mode = SdkMode.valueOf(jsonObject.getString(key).toUpperCase(Locale.getDefault()));

            NLog.printConfLog("Mode: " + mode);

            return mode;
        }
        catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return sdkMode;
    }

    /**
     * Builds a new list with one MatchingLinksItem per array element, in array order. If the key
     * is missing or any element is not an object, the partly built list is dropped and
     * defaultValue is returned.
     */
    private static List<MatchingLinksItem> getJsonMatchingLinksSafeOrDefault(JSONObject jsonObject,
                                                                             String key,
                                                                             ArrayList<MatchingLinksItem> defaultValue)
    {
        try {
            JSONArray array = jsonObject.getJSONArray(key);

            ArrayList<MatchingLinksItem> matchingLinks = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {

                JSONObject jObject = array.getJSONObject(i);

                // A missing name or url inside an item does not fail the list; that item just gets
                // an empty string.
                final String nameLabel = ParsingUtils.getJsonStringSafeOrDefault(jObject, ResponseFields.NAME_KEY, "");
                final String urlLabel = ParsingUtils.getJsonStringSafeOrDefault(jObject, ResponseFields.URL_KEY, "");

                MatchingLinksItem matchingLinksItem = new MatchingLinksItem(nameLabel, urlLabel);

                matchingLinks.add(matchingLinksItem);
            }

            NLog.printConfLog("MatchingLinks: " + matchingLinks);

            return matchingLinks;
        }
        catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The only caller passes the static DefaultValues.MATCHING_LINKS instance, which is
        // returned by reference.
        return defaultValue;
    }

    /**
     * Collects the array's strings in order. A missing key, a non-array value, or any element that
     * is null or reads as the text "null" throws JSONException, and the method then returns
     * defaultValue instead of a partial list.
     */
    private static List<String> getJsonStringListSafeOrDefault(JSONObject jsonObject, String key, ArrayList<String> defaultValue) {
        try {
            ArrayList<String> arrayList = new ArrayList<>();

            JSONArray jsonArray = jsonObject.getJSONArray(key);

            for (int i = 0; i < jsonArray.length(); i++) {
                String str = jsonArray.getString(i);

                // Checked element by element, so ["1.2", "null"] aborts on the second entry and
                // the caller gets the default list, not ["1.2"].
                if (str == null || str.equals("null"))
                    throw new JSONException("Element is null");
                else
                    arrayList.add(str);
            }

            return arrayList;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * Fallbacks used by parseConfiguration when a key is missing or unreadable. The fields are
     * private, so only the enclosing parser can read them.
     */
    public static final class DefaultValues {

        private DefaultValues() {
        }

        /**
         * Every integer setting falls back to -1, so a Configuration carries -1 wherever the key
         * was absent or not readable as an int.
         */
        private static final int PREROLL = -1;
        private static final int PAUSEROLL = -1;
        private static final boolean MIDROLL_FED = true;
        private static final boolean MIDROLL_REG = true;
        private static final SdkMode SDK_MODE = SdkMode.DEFAULT;
        private static final int PREROLL_FREQUENCY_LIMIT = -1;
        private static final int PAUSEROLL_FREQUENCY_LIMIT = -1;
        private static final int PREROLL_DURATION_LIMIT = -1;
        private static final int PAUSEROLL_DURATION_LIMIT = -1;
        private static final int AD_START_DELAY = -1;
        private static final boolean DENY_WRAPPER = false;
        private static final boolean SSAI = false;
        private static final int MID_ROLL_DELAY = -1;
        private static final int UPID_FED = -1;
        private static final int UPID_REG = -1;
        /**
         * These lists are single static instances, and the list helpers return them by reference
         * whenever a fallback is used.
         */
        private static final ArrayList<String> VERSIONS_DEBUG = new ArrayList<>();
        private static final ArrayList<String> VERSIONS_DENY = new ArrayList<>();
        private static final String RESERVED_1 = "";
        private static final String RESERVED_2 = "";
        private static final ArrayList<MatchingLinksItem> MATCHING_LINKS = new ArrayList<>();
        private static final boolean FED_ADS_AS_STUB = true;
        private static final boolean REG_ADS_AS_STUB = true;
        private static final boolean DROP_SIMILAR_ADS = false;
        private static final boolean USE_CUE_IN = true;

    }

    /**
     * JSON key names expected in the configuration response. MATCHING_LINKS_KEY names the array,
     * while NAME_KEY and URL_KEY are looked up inside each of that array's elements.
     */
    public static final class ResponseFields {

        private ResponseFields() {
        }

        private static final String AD_ORIGIN = "adOrigin";
        private static final String AD_ORBIT_ORIGIN = "adOrbitOrigin";
        private static final String STUB_ORIGIN = "stubOrigin";
        private static final String ADS_AS_STUB = "adsAsStubsOrigin";
        private static final String TRACKER_ORIGIN = "trackerOrigin";

        private static final String PREROLL = "preroll";
        private static final String PAUSEROLL = "pauseroll";

        private static final String MIDROLL_FED = "midrollFed";
        private static final String MIDROLL_REG = "midrollReg";

        private static final String SDK_MODE = "mode";

        private static final String PREROLL_FREQUENCY_LIMIT = "prerollFrequencyLimit";
        private static final String PAUSEROLL_FREQUENCY_LIMIT = "pauserollFrequencyLimit";

        private static final String PREROLL_DURATION_LIMIT = "prerollDurationLimit";
        private static final String PAUSEROLL_DURATION_LIMIT = "pauserollDurationLimit";

        private static final String AD_START_DELAY = "adStartDelay";

        private static final String DENY_WRAPPER = "denyWrapper";
        private static final String SSAI = "ssai";
        private static final String MID_ROLL_DELAY = "midRollDelay";

        private static final String UPID_FED = "upidFed";
        private static final String UPID_REG = "upidReg";

        private static final String VERSIONS_DEBUG = "versionsDebug";
        private static final String VERSIONS_DENY = "versionsDeny";

        private static final String RESERVED_1 = "reserved1";
        private static final String RESERVED_2 = "reserved2";

        private static final String MATCHING_LINKS_KEY = "matchingLinks";

        private static final String NAME_KEY = "name";
        private static final String URL_KEY = "url";

        private static final String FED_ADS_AS_STUB_KEY ="isFedAdsAsStubs";
        private static final String REG_ADS_AS_STUB_KEY ="isRegAdsAsStubs";
        private static final String DROP_SIMILAR_ADS_KEY ="dropSimilarAds";

        private static final String USE_CUE_IN_KEY ="useCueIn";
    }
}
