/*
 * Groups string constants for building service URLs: the https scheme, shared query parameter
 * names, and nested classes per service holding host, test host, path and query field names.
 * NskPlaceholders holds regex patterns, each matching a double-brace token in a template URL, with
 * the braces escaped so the strings work with regex-based replacement. The class is final and
 * holds only static fields.
 */
package nsk.ads.sdk.library.configurator.net;

/**
 * Константы для URL.
 */
public final class UrlConstants {

    public static final String PROTOCOL_HTTPS_WITH_SLASHES = "https://";
    public static final String PROTOCOL_HTTPS = "https";

    /**
     * These are the exact keys sent to servers, so changing a value changes the requests, not just
     * the code.
     */
    public static final String VERSION = "ver";
    public static final String CH_VER = "ch_ver";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String NSC_ID = "nsc_id";
    public static final String PST = "pst";
    public static final String BIG_SCREEN = "big_screen";

    /**
     * Hosts here and in the other service classes are bare names with no scheme or slash, and the
     * paths have no leading slash.
     */
    public static class Configurator {

        public static final String BASE_URL = "sdk.example";

        public static final String BASE_TEST_URL = "test.sdk.example";

        public static final String API_PATH = "api/v1";

        public static final String PATH = "config";

        /**
         * Query field names for configuration requests; BUNDLE_ID and STREAM_ID repeat the same
         * strings found in Epg and Duration.
         */
        public static class Fields {
            public static final String SID = "sid";
            public static final String BUNDLE_ID = "bundle_id";
            public static final String STREAM_ID = "stream_id";
        }
    }

    /**
     * The DMP test host is the same string as the production host, so choosing the test host does
     * not change where these requests go.
     */
    public static class Dmp {

        public static final String DMP_BASE_URL = "dmp-users.example";

        public static final String DMP_BASE_TEST_URL = "dmp-users.example";

        public static final String DMP_USER_NSC_ID_PATH = "users/id";

        /**
         * The first five are lowercase parameter names; IDFA, IFV, GOOGLE_AID and HUAWEI_OAID are
         * uppercase strings of a different kind.
         */
        public static class Fields {
            public static final String BUNDLE_ID = "bundle_id";
            public static final String UID = "uid";
            public static final String FINGER_ID = "finger_id";
            public static final String IFA = "ifa";
            public static final String IFA_TYPE = "ifa_type";
            public static final String IDFA = "IDFA";
            public static final String IFV = "IFV";
            public static final String GOOGLE_AID = "GOOGLE_AID";
            public static final String HUAWEI_OAID = "HUAWEI_OAID";
        }
    }

    /**
     * Uses the same production and test hosts as Configurator.
     */
    public static class Epg {

        public static final String EPG_BASE_URL = "sdk.example";

        public static final String EPG_BASE_TEST_URL = "test.sdk.example";

        public static final String EPG_PROGRAMS_INFO_PATH = "programs/info";

        public static class Fields {
            public static final String BUNDLE_ID = "bundle_id";
            public static final String STREAM_ID = "stream_id";
        }
    }

    /**
     * Same hosts as Configurator and Epg, with AVAIL_NUM and UPID as extra query fields.
     */
    public static class Duration {

        public static final String DURATION_SERVICE_BASE_URL = "sdk.example";

        public static final String DURATION_SERVICE_BASE_TEST_URL = "test.sdk.example";

        public static final String DURATION_SERVICE_PROGRAMS_INFO_PATH = "blocks/dur";

        public static class Fields {

            public static final String BUNDLE_ID = "bundle_id";
            public static final String STREAM_ID = "stream_id";
            public static final String AVAIL_NUM = "avail_num";
            public static final String UPID = "upid";
        }
    }

    /**
     * Pbd has no single host constant; its host is split into a prefix ending in "--" and a domain
     * part starting with a dot.
     */
    public static class Pbd {

        public static final String BASE_URL_P1_ID = "777--";

        public static final String BASE_URL_P2_DOMAIN = ".ifa.pbd.example";

        public static class Fields {
            public static final String GAID = "gaid";
        }
    }

    /**
     * Values are regex patterns; with replaceAll, a replacement value containing $ or a backslash
     * is read specially unless passed through Matcher.quoteReplacement.
     */
    public static class NskPlaceholders {

        /**
         * In source "\\{\\{PST\\}\\}" becomes the pattern \{\{PST\}\}, which matches the literal
         * text {{PST}}; used with String.replace instead of replaceAll, it would look for the
         * backslashes literally and match nothing in a normal template.
         */
        public static final String PST_PLACEHOLDER = "\\{\\{PST\\}\\}";
        public static final String SPOT_ID_AD_PLACEHOLDER = "\\{\\{SPOTID\\}\\}";
        public static final String TRACE_ID_AD_PLACEHOLDER = "\\{\\{TRACEID\\}\\}";
        public static final String SID_PLACEHOLDER = "\\{\\{SID\\}\\}";
        public static final String BUNDLE_ID_PLACEHOLDER = "\\{\\{BUNDLEID\\}\\}";
        public static final String UPID_PLACEHOLDER = "\\{\\{UPID\\}\\}";
        public static final String AVAIL_NUM_PLACEHOLDER = "\\{\\{AVAIL_NUM\\}\\}";
        public static final String DURATION_PLACEHOLDER = "\\{\\{DURATION\\}\\}";
        /**
         * Two spellings of a duration token; each pattern matches only its own spelling.
         */
        public static final String DURATION_PLACEHOLDER_2 = "\\{\\{DUR\\}\\}";
        public static final String STUB_ID_PLACEHOLDER = "\\{\\{STUB_ID\\}\\}";
        public static final String SELLER_ID_PLACEHOLDER = "\\{\\{SELLER_ID\\}\\}";
        public static final String DEVICE_PLACEHOLDER = "\\{\\{DEVICE\\}\\}";
        public static final String PLATFORM_PLACEHOLDER = "\\{\\{PLATFORM\\}\\}";
        public static final String UID_PLACEHOLDER = "\\{\\{UID\\}\\}";
        public static final String AGE_PLACEHOLDER = "\\{\\{AGE\\}\\}";
        public static final String GENDER_PLACEHOLDER = "\\{\\{GENDER\\}\\}";
        public static final String VER_PLACEHOLDER = "\\{\\{VER\\}\\}";
        public static final String IFA_PLACEHOLDER = "\\{\\{IFA\\}\\}";
        public static final String IFA_TYPE_PLACEHOLDER = "\\{\\{IFATYPE\\}\\}";
        public static final String IDFA_PLACEHOLDER = "\\{\\{IDFA\\}\\}";
        public static final String IFV_PLACEHOLDER = "\\{\\{IFV\\}\\}";
        public static final String GAID_PLACEHOLDER = "\\{\\{GAID\\}\\}";
        public static final String HUAWEI_OAID_PLACEHOLDER = "\\{\\{HUAWEI_OAID\\}\\}";
        /**
         * Token text can differ from the constant name: STREAM_ID_PLACEHOLDER matches {{STREAMID}}
         * and BIG_SCREEN_PLACEHOLDER matches {{BIGSCREEN}}, so check the string, not the name,
         * when adding or matching one.
         */
        public static final String STREAM_ID_PLACEHOLDER = "\\{\\{STREAMID\\}\\}";
        public static final String AD_SYSTEM_SEQ_PLACEHOLDER = "\\{\\{AD_SYSTEM_SEQ\\}\\}";
        public static final String CH_VER_PLACEHOLDER = "\\{\\{CH_VER\\}\\}";
        public static final String NSC_ID_PLACEHOLDER = "\\{\\{NSC_ID\\}\\}";
        public static final String LMT_PLACEHOLDER = "\\{\\{LMT\\}\\}";
        public static final String VAST_TAG_URL_PLACEHOLDER = "\\{\\{VAST_TAG_URL\\}\\}";
        public static final String VAST_TAG_ID_PLACEHOLDER = "\\{\\{VAST_TAG_ID\\}\\}";
        public static final String DA_APP_TYPE_PLACEHOLDER = "\\{\\{DA_APP_TYPE\\}\\}";
        public static final String ADBLOCK_UID_PLACEHOLDER = "\\{\\{ADBLOCKUID\\}\\}";

        public static final String EVENTTS_PLACEHOLDER = "\\{\\{EVENTTS\\}\\}";
        public static final String OMID_PLACEHOLDER = "\\{\\{OMID\\}\\}";
        public static final String SIMID_PLACEHOLDER = "\\{\\{SIMID\\}\\}";
        public static final String CONTCAT_PLACEHOLDER = "\\{\\{CONTCAT\\}\\}";
        public static final String CONTTHEME_PLACEHOLDER = "\\{\\{CONTTHEME\\}\\}";
        public static final String BIG_SCREEN_PLACEHOLDER = "\\{\\{BIGSCREEN\\}\\}";
        public static final String STUB_URL_PLACEHOLDER = "\\{\\{STUB_URL\\}\\}";
        public static final String FTL_PLACEHOLDER = "\\{\\{FTL\\}\\}";
        public static final String VPAID_PLACEHOLDER = "\\{\\{VPAID\\}\\}";
        /**
         * The VALVORO_ constants match tokens without that prefix, for example
         * VALVORO_REFER_DOMAIN_PLACEHOLDER matches {{REFERER_DOMAIN}} and
         * VALVORO_APPBUNDLE_PLACEHOLDER matches {{APPBUNDLE}}.
         */
        public static final String VALVORO_UID_PLACEHOLDER = "\\{\\{VITRINA_UID\\}\\}";
        public static final String VALVORO_APPBUNDLE_PLACEHOLDER = "\\{\\{APPBUNDLE\\}\\}";
        public static final String VALVORO_REFER_DOMAIN_PLACEHOLDER = "\\{\\{REFERER_DOMAIN\\}\\}";
        public static final String VALVORO_CHANNEL_SLUG_PLACEHOLDER = "\\{\\{CHANNEL_SLUG\\}\\}";
        public static final String VALVORO_SLUG_PLACEHOLDER = "\\{\\{VITRINA_SLUG\\}\\}";
        public static final String VALVORO_REN_EXT_OR_INT_PLACEHOLDER = "\\{\\{REN_EXT_OR_INT\\}\\}";
        public static final String VALVORO_CONTRACTOR_PROJECT_ID_PLACEHOLDER =
            "\\{\\{CONTRACTOR_PROJECT_ID\\}\\}";
        public static final String VALVORO_CONTRACTOR_CATEGORY_ID_PLACEHOLDER =
            "\\{\\{CONTRACTOR_CATEGORY_ID\\}\\}";
        public static final String VALVORO_CONTRACTOR_SEASON_ID_PLACEHOLDER =
            "\\{\\{CONTRACTOR_SEASON_ID\\}\\}";
        public static final String VALVORO_DEVICE_VENDOR_PLACEHOLDER =
            "\\{\\{DEVICE_VENDOR\\}\\}";
        public static final String VALVORO_DEVICE_MODEL_PLACEHOLDER =
            "\\{\\{DEVICE_MODEL\\}\\}";
        public static final String VALVORO_SDK_VERSION_PLACEHOLDER = "\\{\\{SDK_VERSION\\}\\}";
        public static final String VALVORO_AD_VID_PLACEHOLDER = "\\{\\{AD_VID\\}\\}";
        /**
         * Matches {{USER_OS_VER_MAJOR}}, although the constant name leaves out MAJOR.
         */
        public static final String VALVORO_USER_OS_VER_PLACEHOLDER = "\\{\\{USER_OS_VER_MAJOR\\}\\}";
        /**
         * This one keeps the underscore, {{SPOT_TYPE}}, unlike {{STREAMID}} above, so token
         * spellings must be copied exactly.
         */
        public static final String SPOT_TYPE_PLACEHOLDER = "\\{\\{SPOT_TYPE\\}\\}";
    }
}
