/*
 * Turns the tracker URL templates of each event into ready URLs. The constructor walks the event
 * list from TrackerParser, reads the URLs of each event from the given map and passes them through
 * prepareUrl, which fills device and configuration placeholders and then those of the optional
 * second parameter object. The results are stored as new Track objects. Later,
 * getTrackerEnumStringHashMap applies a subset of the substitutions again for six fixed events,
 * and getTrackerUrls fills in the event timestamp.
 */
package nsk.ads.sdk.library.configurator.data;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.parcer.TrackerParser;
import nsk.ads.sdk.library.libsettings.globalparams.GlobalParamsSdk;
import nsk.ads.sdk.libsettings.globalparams.EverestParams;

public class TrackerHash implements Serializable {

    /**
     * Each placeholder has the form {{NAME}} and is matched regardless of case, so {{ifa}} and
     * {{IFA}} are both replaced; each replacement runs on the result of the one before it. IFV and
     * IDFA always become empty text, and VER always becomes a fixed literal.
     */
    @NonNull
    public static String replaceStaticParams(@NonNull String url, @NonNull GlobalParamsSdk params){
        return url.replaceAll("(?i)\\{\\{NSC_ID\\}\\}", NskConfiguration.getNscId())
                .replaceAll("(?i)\\{\\{IFA\\}\\}", getIfa(params))
                .replaceAll("(?i)\\{\\{IFATYPE\\}\\}", params.getIfatype())
                .replaceAll("(?i)\\{\\{LMT\\}\\}", params.getLmt())
                .replaceAll("(?i)\\{\\{BUNDLEID\\}\\}", params.getBundleId())
                .replaceAll("(?i)\\{\\{STREAMID\\}\\}", NskConfiguration.getStreamId())
                .replaceAll("(?i)\\{\\{CH_VER\\}\\}", params.getChVer())
                .replaceAll("(?i)\\{\\{IFV\\}\\}", "")
                .replaceAll("(?i)\\{\\{SID\\}\\}", NskConfiguration.getSsid())
                .replaceAll("(?i)\\{\\{UID\\}\\}", params.getUid())
                .replaceAll("(?i)\\{\\{DEVICE\\}\\}", params.getDeviceType())
                .replaceAll("(?i)\\{\\{BIGSCREEN\\}\\}", NskConfiguration.isBigScreenStr())
                .replaceAll("(?i)\\{\\{SIMID\\}\\}", NskConfiguration.isSimidAvailable())
                .replaceAll("(?i)\\{\\{OMID\\}\\}", NskConfiguration.isOmidAvailable())
                .replaceAll("(?i)\\{\\{VPAID\\}\\}", NskConfiguration.isVpaidAvailable())
                .replaceAll("(?i)\\{\\{GENDER\\}\\}", NskConfiguration.getGender())
                .replaceAll("(?i)\\{\\{AGE\\}\\}", NskConfiguration.getAge())
                .replaceAll("(?i)\\{\\{VER\\}\\}", "70505")
                .replaceAll("(?i)\\{\\{GAID\\}\\}", params.getGaid())
                .replaceAll("(?i)\\{\\{IDFA\\}\\}", "")
                .replaceAll("(?i)\\{\\{HUAWEI_OAID\\}\\}", params.getHuaweiOaid())
                .replaceAll("(?i)\\{\\{DA_APP_TYPE\\}\\}", NskConfiguration.getDaPlatformTypeStr())
                .replaceAll("(?i)\\{\\{PLATFORM\\}\\}", NskConfiguration.getPlatformTypeStr());
    }
    /**
     * Picks the value for {{IFA}}. When LMT is exactly "0" it is the GAID. Otherwise it is the
     * OAID value if that is non-null and non-empty, and the NskConfiguration.getSsid value if not.
     * Example: LMT "1" with an empty OAID gives the getSsid value.
     */
    public static String getIfa(@NonNull GlobalParamsSdk params){
        String result;
        if(params.getLmt().equals("0")){
            result = params.getGaid();
        } else {
            if(params.getHuaweiOaid() != null && !params.getHuaweiOaid().isEmpty()){
                result = params.getHuaweiOaid();
            } else {
                result = NskConfiguration.getSsid();
            }
        }
        return result;
    }
    /**
     * Maps each event to a Track whose placeholders were filled at construction; an event gets an
     * entry only if it is in both the parser list and the input map.
     */
    private final HashMap<TrackerEnum, Track> trackerHashMap;
    @NonNull
    private String prepareUrl(@NonNull String url, @NonNull GlobalParamsSdk params, EverestParams everestParams){
        url = replaceStaticParams(url, params);
        if(everestParams != null){
            url = url.replaceAll("(?i)\\{\\{VITRINA_UID\\}\\}", everestParams.getValvoroUid())
                    .replaceAll("(?i)\\{\\{REFERER_DOMAIN\\}\\}", everestParams.getValvoroSlug())
                    .replaceAll("(?i)\\{\\{VITRINA_SLUG\\}\\}", everestParams.getValvoroSlug())
                    .replaceAll("(?i)\\{\\{SDK_VERSION\\}\\}", everestParams.getValvoroSdkVersion())
                    .replaceAll("(?i)\\{\\{CHANNEL_SLUG\\}\\}", everestParams.getChannelSlug())
                    .replaceAll("(?i)\\{\\{CONTRACTOR_PROJECT_ID\\}\\}", everestParams.getContractorProjectId())
                    .replaceAll("(?i)\\{\\{CONTRACTOR_SEASON_ID\\}\\}", everestParams.getContractorSeasonId())
                    .replaceAll("(?i)\\{\\{CONTRACTOR_CATEGORY_ID\\}\\}", everestParams.getContractorCategoryId())
                    .replaceAll("(?i)\\{\\{REN_EXT_OR_INT\\}\\}", everestParams.getRenExtOrInt())
                    .replaceAll("(?i)\\{\\{AD_VID\\}\\}", params.getGaid())
                    .replaceAll("(?i)\\{\\{APPBUNDLE\\}\\}", everestParams.getPackageName())
                    .replaceAll("(?i)\\{\\{DEVICE_VENDOR\\}\\}", everestParams.getDeviceVendor())
                    .replaceAll("(?i)\\{\\{DEVICE_MODEL\\}\\}", everestParams.getDeviceModel())
                    .replaceAll("(?i)\\{\\{USER_OS_VER_MAJOR\\}\\}", everestParams.getUserOsVer());
        }
        return url;
    }

    /**
     * trackerHashMap must exist before initTrackerHashMap fills it; the input map and its lists
     * are only read, and new lists are built.
     */
    public TrackerHash(HashMap<TrackerEnum, Track> trackerHashMapUrl, GlobalParamsSdk params, EverestParams everestParams) {
        trackerHashMap = new HashMap<>();
        initTrackerHashMap(trackerHashMapUrl, params, everestParams);
    }

    private void initTrackerHashMap(HashMap<TrackerEnum, Track> trackerHashMapUrl, GlobalParamsSdk params, EverestParams everestParams) {
        // Events come from the parser list, so an event that is in the input map but not in that
        // list is dropped.
        List<TrackerEnum> enums = TrackerParser.getTrackerEnumList();
        for(int i = 0; i < enums.size(); i++){
            Track track = trackerHashMapUrl.get(enums.get(i));
            if(track != null){
                ArrayList<String> urls= new ArrayList<>();
                for(String url : track.getTrackerUrls()){
                    url = prepareUrl(url, params, everestParams);
                    urls.add(url);
                }
                trackerHashMap.put(enums.get(i), new Track(urls));
            }
        }
    }

    /**
     * Applies a subset of the placeholder substitutions again to the stored URLs, using the params
     * given now, and puts the result into hash under trEn. An event without a stored Track adds no
     * key, and the stored Track is left unchanged.
     */
    private void putTrackerUrlToHashMap(HashMap<TrackerEnum, ArrayList<String>> hash, TrackerEnum trEn, GlobalParamsSdk params) {
        Track track = trackerHashMap.get(trEn);
        if (track != null) {
            ArrayList<String> finalUrls = new ArrayList<>();
            for (String str : track.getTrackerUrls()) {
                finalUrls.add(
                        str
                                .replaceAll("(?i)\\{\\{NSC_ID\\}\\}", NskConfiguration.getNscId())
                                .replaceAll("(?i)\\{\\{GAID\\}\\}", params.getGaid())
                                .replaceAll("(?i)\\{\\{SID\\}\\}", NskConfiguration.getSsid())
                                .replaceAll("(?i)\\{\\{HUAWEI_OAID\\}\\}", params.getHuaweiOaid())
                                .replaceAll("(?i)\\{\\{LMT\\}\\}", params.getLmt())
                                .replaceAll("(?i)\\{\\{BUNDLEID\\}\\}", params.getBundleId())
                                .replaceAll("(?i)\\{\\{CH_VER\\}\\}", params.getChVer())
                                .replaceAll("(?i)\\{\\{IFA\\}\\}", getIfa(params))
                                .replaceAll("(?i)\\{\\{IFATYPE\\}\\}", params.getIfatype())
                                .replaceAll("(?i)\\{\\{UID\\}\\}", params.getUid())
                                .replaceAll("(?i)\\{\\{BIGSCREEN\\}\\}", NskConfiguration.isBigScreenStr())
                );
            }
            hash.put(trEn, finalUrls);
        }

    }

    public Track getTracker(TrackerEnum trackerEnum) {
        return trackerHashMap.get(trackerEnum);
    }

    /**
     * Covers only the six events listed below, and each appears only if it has a stored Track, so
     * the result can have fewer keys.
     */
    public HashMap<TrackerEnum, ArrayList<String>> getTrackerEnumStringHashMap(GlobalParamsSdk params) {

        HashMap<TrackerEnum, ArrayList<String>> trackerEnumStringHashMap = new HashMap<>();

        putTrackerUrlToHashMap(trackerEnumStringHashMap, TrackerEnum.CONTENT_END, params);
        putTrackerUrlToHashMap(trackerEnumStringHashMap, TrackerEnum.PAUSE_END, params);
        putTrackerUrlToHashMap(trackerEnumStringHashMap, TrackerEnum.HEARTBEAT, params);
        putTrackerUrlToHashMap(trackerEnumStringHashMap, TrackerEnum.FIRST_PLAY_OR_AD, params);
        putTrackerUrlToHashMap(trackerEnumStringHashMap, TrackerEnum.STREAM_FAIL, params);
        putTrackerUrlToHashMap(trackerEnumStringHashMap, TrackerEnum.ERROR, params);

        return trackerEnumStringHashMap;
    }

    /**
     * Works from the given track, not from trackerHashMap, and fills only {{EVENTTS}}; it returns
     * a new list and leaves the track unchanged.
     */
    public ArrayList<String> getTrackerUrls(Track track, EventWithStaticParams eventWithStaticParams) {
        ArrayList<String> finalUrls = new ArrayList<>();
        for (String str : track.getTrackerUrls()) {
            finalUrls.add(
                    str
                            .replaceAll("(?i)\\{\\{EVENTTS\\}\\}", eventWithStaticParams.getEventEpochTimeMilliSeconds())
            );
        }
        return finalUrls;
    }
    // Набор URL трекеров одного события
    static public class Track implements Serializable {
        /**
         * Keeps the list it is given, and the getter returns that same list, so a change made
         * through either one is seen by both.
         */
        private final ArrayList<String> trackerUrls;
        public Track(ArrayList<String> trackerUrls) {
            this.trackerUrls = trackerUrls;
        }
        public ArrayList<String> getTrackerUrls() {
            return trackerUrls;
        }
    }
}
