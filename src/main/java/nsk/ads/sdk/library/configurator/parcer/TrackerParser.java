/*
 * Turns a tracker-configuration JSON array into a map from TrackerEnum to TrackerHash.Track, where
 * each track holds the URLs to call for one event. parseTracker upper-cases each entry's event
 * name and resolves it through the name table from getHashTracker, then collects the entry's
 * links. getTrackerEnumList returns the same 28 constants in the same order as that table, so the
 * two must be edited together when an event is added. No state is kept between calls.
 */
package nsk.ads.sdk.library.configurator.parcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.TrackerHash;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackerParser {

    /**
     * Keys read from each array entry: the event name, a single URL, and a list of URLs; the
     * single URL is used only when the list yields nothing.
     */
    public static final class ResponseFields {
        private final static String EVENT = "event";
        private final static String LINK = "link";
        private final static String LINKS = "links";

        private ResponseFields() {
        }
    }

    /**
     * Builds a new name-to-constant table on every call; keys are upper case because parseTracker
     * upper-cases the event before lookup. A name that is absent from the table, including one for
     * a TrackerEnum constant not listed here, looks up as null.
     */
    private static HashMap<String, TrackerEnum> getHashTracker() {
        HashMap<String, TrackerEnum> hashTracker = new HashMap<>();
        hashTracker.put("INIT_END", TrackerEnum.INIT_END);
        hashTracker.put("FIRST_PLAY_OR_AD", TrackerEnum.FIRST_PLAY_OR_AD);
        hashTracker.put("AD_REQUEST_NO_WRAPPER", TrackerEnum.AD_REQUEST_NO_WRAPPER);
        hashTracker.put("CLIENT_CREATIVE_START", TrackerEnum.CLIENT_CREATIVE_START);
        hashTracker.put("CLIENT_CREATIVE_1Q", TrackerEnum.CLIENT_CREATIVE_1Q);
        hashTracker.put("CLIENT_CREATIVE_2Q", TrackerEnum.CLIENT_CREATIVE_2Q);
        hashTracker.put("CLIENT_CREATIVE_3Q", TrackerEnum.CLIENT_CREATIVE_3Q);
        hashTracker.put("CLIENT_CREATIVE_END", TrackerEnum.CLIENT_CREATIVE_END);
        hashTracker.put("CLIENT_STUB_START", TrackerEnum.CLIENT_STUB_START);
        hashTracker.put("CLIENT_STUB_END", TrackerEnum.CLIENT_STUB_END);
        hashTracker.put("CLIENT_AD_BLOCK_SKIP", TrackerEnum.CLIENT_AD_BLOCK_SKIP);
        hashTracker.put("ADVERT_CLICK", TrackerEnum.ADVERT_CLICK);
        hashTracker.put("CLIENT_AD_BLOCK_START", TrackerEnum.CLIENT_AD_BLOCK_START);
        hashTracker.put("CLIENT_AD_BLOCK_END", TrackerEnum.CLIENT_AD_BLOCK_END);
        hashTracker.put("CLIENT_AD_MUTE", TrackerEnum.CLIENT_AD_MUTE);
        hashTracker.put("CLIENT_AD_UNMUTE", TrackerEnum.CLIENT_AD_UNMUTE);
        hashTracker.put("CLIENT_AD_PAUSE", TrackerEnum.CLIENT_AD_PAUSE);
        hashTracker.put("CLIENT_AD_RESUME", TrackerEnum.CLIENT_AD_RESUME);
        hashTracker.put("CONTENT_BEGIN", TrackerEnum.CONTENT_BEGIN);
        hashTracker.put("CONTENT_END", TrackerEnum.CONTENT_END);
        hashTracker.put("PAUSE_END", TrackerEnum.PAUSE_END);
        hashTracker.put("HEARTBEAT", TrackerEnum.HEARTBEAT);
        hashTracker.put("ERROR", TrackerEnum.ERROR);
        hashTracker.put("ADSERROR", TrackerEnum.ADSERROR);
        hashTracker.put("STREAM_FAIL", TrackerEnum.STREAM_FAIL);
        hashTracker.put("APIERROR", TrackerEnum.APIERROR);
        hashTracker.put("FORCED_RELEASE", TrackerEnum.FORCED_RELEASE);
        hashTracker.put("VAST_LOADED", TrackerEnum.VAST_LOADED);
        return hashTracker;
    }

    /**
     * Returns a fresh, mutable list on each call, so callers may change it without affecting later
     * calls.
     */
    public static List<TrackerEnum> getTrackerEnumList() {
        List<TrackerEnum> trackerEnumList = new ArrayList<>();
        trackerEnumList.add(TrackerEnum.INIT_END);
        trackerEnumList.add(TrackerEnum.FIRST_PLAY_OR_AD);
        trackerEnumList.add(TrackerEnum.AD_REQUEST_NO_WRAPPER);
        trackerEnumList.add(TrackerEnum.CLIENT_CREATIVE_START);
        trackerEnumList.add(TrackerEnum.CLIENT_CREATIVE_1Q);
        trackerEnumList.add(TrackerEnum.CLIENT_CREATIVE_2Q);
        trackerEnumList.add(TrackerEnum.CLIENT_CREATIVE_3Q);
        trackerEnumList.add(TrackerEnum.CLIENT_CREATIVE_END);
        trackerEnumList.add(TrackerEnum.CLIENT_STUB_START);
        trackerEnumList.add(TrackerEnum.CLIENT_STUB_END);
        trackerEnumList.add(TrackerEnum.CLIENT_AD_BLOCK_SKIP);
        trackerEnumList.add(TrackerEnum.ADVERT_CLICK);
        trackerEnumList.add(TrackerEnum.CLIENT_AD_BLOCK_START);
        trackerEnumList.add(TrackerEnum.CLIENT_AD_BLOCK_END);
        trackerEnumList.add(TrackerEnum.CLIENT_AD_MUTE);
        trackerEnumList.add(TrackerEnum.CLIENT_AD_UNMUTE);
        trackerEnumList.add(TrackerEnum.CLIENT_AD_PAUSE);
        trackerEnumList.add(TrackerEnum.CLIENT_AD_RESUME);
        trackerEnumList.add(TrackerEnum.CONTENT_BEGIN);
        trackerEnumList.add(TrackerEnum.CONTENT_END);
        trackerEnumList.add(TrackerEnum.PAUSE_END);
        trackerEnumList.add(TrackerEnum.HEARTBEAT);
        trackerEnumList.add(TrackerEnum.ERROR);
        trackerEnumList.add(TrackerEnum.ADSERROR);
        trackerEnumList.add(TrackerEnum.STREAM_FAIL);
        trackerEnumList.add(TrackerEnum.APIERROR);
        trackerEnumList.add(TrackerEnum.FORCED_RELEASE);
        trackerEnumList.add(TrackerEnum.VAST_LOADED);
        return trackerEnumList;
    }

    /**
     * Never throws: any parsing failure is logged and the map built so far is returned, so invalid
     * JSON yields an empty map. Example:
     * [{"event":"heartbeat","links":["a","b"]},{"event":"Error","link":"c"}] gives HEARTBEAT to
     * Track([a, b]) and ERROR to Track([c]).
     */
    public static HashMap<TrackerEnum, TrackerHash.Track> parseTracker(String data) {
        HashMap<TrackerEnum, TrackerHash.Track> trackerHashMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            HashMap<String, TrackerEnum> hashTracker = getHashTracker();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Locale.ROOT keeps the upper-casing independent of the device locale, so matching
                // against the table's upper-case keys is case-insensitive on every device. A
                // missing event key throws into the outer catch and stops the loop.
                String event = jsonObject.getString(ResponseFields.EVENT).toUpperCase(Locale.ROOT);
                ArrayList<String> links = new ArrayList<>();
                // A missing or non-array links value throws here and is ignored; URLs added before
                // a failing element are kept.
                try {
                    JSONArray jsonLinks = jsonObject.getJSONArray(ResponseFields.LINKS);
                    for (int j = 0; j < jsonLinks.length(); j++) {
                        links.add(jsonLinks.getString(j));
                    }
                } catch (Exception e) {
                    //do nothing
                }
                // Falls back to the single link value when links is absent or empty; if that key
                // is also missing, the exception ends the whole parse and drops this entry and all
                // later ones.
                if (links.isEmpty()) {
                    links.add(jsonObject.getString(ResponseFields.LINK));
                }
                // A later entry with the same event replaces the earlier one. An unrecognised
                // event gives a null key, which HashMap accepts, so such entries share one slot
                // and the last one wins.
                trackerHashMap.put(hashTracker.get(event), new TrackerHash.Track(links));
            }
            // Logged only when every entry parsed.
            NLog.printConfLog("Tracker parser success.");
        } catch (Exception e) {
            e.printStackTrace();
            NLog.printConfLog("Tracker parser error: " + e.getMessage());
        }
        return trackerHashMap;
    }
}
