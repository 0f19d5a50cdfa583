/*
 * Turns a URI into one call on a UrlSchemeHandler by first picking a parser object and then
 * letting it read the URI. getParser sorts the URI into app-scheme, branch-link, web-host or
 * unknown. It then chooses a BaseSchemeParser subclass from the host, the first path segment, or
 * both, giving it the handler and whichever parts of the URI it needs. Each parser's
 * parseAndInvoke reads path segments or query values, calls at most one handler method, and
 * returns whether it accepted the link. canHandleUri runs the same path against a stub handler, so
 * only that boolean is used.
 */
package ru.valvonex.modelutils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.models.broadcast.BroadcastInfo;
import ru.valvonex.models.content.CatalogInfo;
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.tv.TvChannel;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.ReflectUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.UrlSchemeUtils;

/**
 * Хелпер для обработки схем, заданных ссылками (например, диплинки)
 */
public class UrlSchemeHelper {

    private static final List<Object> COMMON_PARAMETERS_HANDLERS = new ArrayList<>();

    /**
     * Accepts every URI it is given and sends the user to the main page, with no further checks.
     */
    private static class IndexSchemeParser extends BaseSchemeParser {

        public IndexSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            mHandler.openMainPage();
            return true;
        }
    }

    /**
     * Handles help links; only a chat target is accepted, and any other path returns false.
     */
    private static class HelpSchemeParser extends BaseSchemeParser {

        private final List<String> mPaths;

        public HelpSchemeParser(@NonNull UrlSchemeHandler handler, List<String> list) {
            super(handler);
            mPaths = list;
        }

        @Override
        public boolean parseAndInvoke() {
            // The target segment depends on the link form: on the web /help/chat gives [help,
            // chat], so index 1 is taken; an app link with host help and path /chat gives [chat],
            // so index 0 is taken. With no segments the value is null, which fails the chat check.
            final String something = mPaths.size() > 1 ? mPaths.get(1) : mPaths.isEmpty() ? null : mPaths.get(0);
            if ("chat".equalsIgnoreCase(something)) {
                mHandler.openSupportChat();
                return true;
            }
            return false;
        }
    }

    /**
     * Reads the code query value; an empty or missing code returns false and opens nothing.
     */
    private static class CodeLoginSchemeParser extends BaseSchemeParser {
        private final Uri mUri;

        public CodeLoginSchemeParser(@NonNull Uri uri, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
        }

        @Override
        public boolean parseAndInvoke() {
            final String code = mUri.getQueryParameter("code");
            boolean result = false;
            if (!StringUtils.isEmpty(code)) {
                mHandler.openCodeLoginScreen(code);
                result = true;
            }
            return result;
        }
    }

    /**
     * Reads up to three numeric ids from the path segments. App links carry the ids from index 0
     * because flow is the host; web links start at index 1 because segment 0 is the word flow.
     */
    private static class OpenFlowSchemeParser extends BaseSchemeParser {

        private final List<String> mParams;
        private final boolean mFromWeb;

        public OpenFlowSchemeParser(@NonNull List<String> params, @NonNull UrlSchemeHandler handler, @NonNull boolean fromWeb) {
            super(handler);
            mParams = params;
            mFromWeb = fromWeb;
        }

        @Override
        protected boolean parseAndInvoke() {
            // Example: the web path /flow/12/34/56 gives idFlow 12, idSubscription 34 and idGroup
            // 56. Any segment that tryParseInt cannot read becomes -1, and the handler is still
            // called, so this parser always returns true.
            final int idFlow = ParseUtils.tryParseInt(CollectionUtils.get(mParams, mFromWeb ? 1 : 0), -1);
            final int idSubscription = ParseUtils.tryParseInt(CollectionUtils.get(mParams, mFromWeb ? 2 : 1), -1);
            final int idGroup = ParseUtils.tryParseInt(CollectionUtils.get(mParams, mFromWeb ? 3 : 2), -1);
            mHandler.onOpenFlow(idFlow, idSubscription, idGroup);
            return true;
        }
    }

    /**
     * Opens a collection by number when the id-or-hru segment parses as an int, and by the raw
     * string otherwise.
     */
    private static class OpenCollectionSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public OpenCollectionSchemeParser(@NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        protected boolean parseAndInvoke() {
            boolean result = false;
            if (UrlSchemeUtils.isValidAtLeastOneArgParams(mParams)) {
                String param = UrlSchemeUtils.getIdOrHruParam(mParams);
                if (!TextUtils.isEmpty(param)) {
                    // -1 is the parse failure sentinel, so a text slug and the literal value -1
                    // both go to openCollectionByHru.
                    final int id = ParseUtils.tryParseInt(param, -1);
                    if (id != -1)
                        mHandler.openCollectionPage(id);
                    else
                        mHandler.openCollectionByHru(param);
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Builds a TvChannel holding only an id and passes it to the handler.
     */
    private static class OpenTvChannelSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public OpenTvChannelSchemeParser(@NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        protected boolean parseAndInvoke() {
            boolean result = false;
            if (UrlSchemeUtils.isValidAtLeastOneArgParams(mParams)) {
                String param = UrlSchemeUtils.getIdOrHruParam(mParams);
                if (!TextUtils.isEmpty(param)) {
                    // No check is made on the parsed id here, so a non-numeric segment still opens
                    // a channel, with id -1.
                    final int id = ParseUtils.tryParseInt(param, -1);
                    TvChannel channel = new TvChannel();
                    channel.id = id;
                    mHandler.openTvChannel(channel);
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Unlike collections, a broadcast is opened only when the segment parses as an int other than
     * -1; a text value returns false.
     */
    private static class OpenBroadcastSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public OpenBroadcastSchemeParser(@NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        protected boolean parseAndInvoke() {
            boolean result = false;
            if (UrlSchemeUtils.isValidAtLeastOneArgParams(mParams)) {
                String param = UrlSchemeUtils.getIdOrHruParam(mParams);
                if (!TextUtils.isEmpty(param)) {
                    final int id = ParseUtils.tryParseInt(param, -1);
                    if (id != -1) {
                        BroadcastInfo broadcast = new BroadcastInfo();
                        broadcast.id = id;
                        mHandler.openBroadcast(broadcast);
                        result = true;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Opens a content page from app links (host movie, compilation or http) and from web watch
     * links, where the authority is the site host.
     */
    private static class OpenContentSchemeParser extends BaseSchemeParser {
        private final String mAuthority;
        private final List<String> mParams;
        private final Uri mUri;

        public OpenContentSchemeParser(@NonNull String authority, @NonNull List<String> params, @NonNull UrlSchemeHandler handler, @NonNull Uri uri) {
            super(handler);
            mAuthority = authority;
            mParams = params;
            mUri = uri;
        }

        @Override
        protected boolean parseAndInvoke() {
            boolean result = false;
            if (UrlSchemeUtils.isValidAtLeastOneArgParams(mParams)) {
                String param = UrlSchemeUtils.getIdOrHruParam(mParams);
                final int id = ParseUtils.tryParseInt(param, -1);
                // Despite its name, this flag is true only when no id-or-hru value was found, and
                // that case rejects the link.
                final boolean isHruParam = TextUtils.isEmpty(param);
                if (isHruParam) {
                    return false;
                }
                boolean isMovie = "movie".equalsIgnoreCase(mAuthority);
                final boolean isCompilation = "compilation".equalsIgnoreCase(mAuthority);
                final boolean isHttp = "http".equalsIgnoreCase(mAuthority);
                // Any authority other than the three app hosts must pass the site host check, and
                // there a numeric id marks a movie. The http host always counts as a movie, and
                // the compilation host never does, even with a numeric id.
                if (!(isMovie || isHttp || isCompilation)) {
                    if (!UrlSchemeUtils.hasValidIviHost(mAuthority)) {
                        return false;
                    }
                    if (id != -1) {
                        isMovie = true;
                    }
                } else if (isHttp) {
                    isMovie = true;
                }

                // Worked cases: web /watch/123 gives id 123, hru null and kind 1, while
                // /watch/some-slug gives id -1, hru some-slug and kind 2.
                Content content = new Content();
                content.id = id;
                content.hru = isMovie ? null : param;
                content.kind = isMovie ? 1 : 2;
                // When a partner_user_id query value is present, the same Content goes to the
                // partner auth handler instead of the content page.
                String domRuPartnerUserId = mUri.getQueryParameter("partner_user_id");
                if (StringUtils.nonBlank(domRuPartnerUserId)) {
                    mHandler.openDomRuAuthFragment(domRuPartnerUserId, content);
                } else {
                    mHandler.onOpenContentPage(content);
                }
                result = true;
            }
            return result;
        }
    }

    /**
     * The first path segment selects the content type, and the id comes from
     * UrlSchemeUtils.getIdIntParam.
     */
    private static class PlayContentSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public PlayContentSchemeParser(@NonNull Uri uri, @NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        protected boolean parseAndInvoke() {
            boolean result = false;
            if (UrlSchemeUtils.isValidAtLeastOneArgParams(mParams)) {
                String type = mParams.get(0);
                final int id = UrlSchemeUtils.getIdIntParam(mParams);
                Content content;
                // The string switch is case sensitive, so Movie falls to the default branch, which
                // sets only the id on a plain Content.
                switch (type) {
                    case "collection":
                        content = Content.newCollection(id);
                        break;
                    case "compilation":
                        content = Content.newCompilation(id);
                        break;
                    case "movie":
                        content = Content.newMovie(id);
                        break;
                    default:
                        content = new Content();
                        content.id = id;
                }
                mHandler.playContent(content);
                result = true;
            }
            return result;
        }
    }

    /**
     * Maps app hosts to fixed category ids or to registration. It is the fallback in getParser, so
     * any host not listed here returns false.
     */
    private static class PageSchemeParser extends BaseSchemeParser {
        private final String mAuthority;

        public PageSchemeParser(@NonNull String authority, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mAuthority = authority;
        }

        @Override
        protected boolean parseAndInvoke() {
            boolean result = false;
            // The host is lowercased first, so MOVIES and movies both open category 14.
            switch (mAuthority.toLowerCase()) {
                case "tvchannel_list":
                    mHandler.openCategoryPage(18);
                    result = true;
                    break;
                case "movies":
                    mHandler.openCategoryPage(14);
                    result = true;
                    break;
                case "cartoons":
                    mHandler.openCategoryPage(17);
                    result = true;
                    break;
                case "series":
                    mHandler.openCategoryPage(15);
                    result = true;
                    break;
                case "authorization":
                    mHandler.openRegistration();
                    result = true;
                    break;
            }
            return result;
        }
    }

    /**
     * Opens an external URL, or plays test content when a content_format query value is present.
     */
    private static class PlayUrlSchemeParser extends BaseSchemeParser {
        private final Uri mUri;

        public PlayUrlSchemeParser(@NonNull Uri uri, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
        }

        @Override
        protected boolean parseAndInvoke() {
            String url = mUri.getQueryParameter("url");
            String format = mUri.getQueryParameter("content_format");
            // The flag passed to openUrl comes from the URI's own scheme, not from the url query
            // value.
            final boolean isiviScheme = UrlSchemeUtils.isIviScheme(mUri.getScheme());
            if (!TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(format)) {
                    mHandler.openUrl(url, isiviScheme);
                } else {
                    mHandler.playTestContent(url, format);
                }
            }
            // Returns true whenever this parser is chosen, so a link with no url value still
            // counts as handled even though no handler call is made.
            return true;
        }
    }

    /**
     * Handles host user with first segment subscription: it opens the subscription list, the
     * landing screen or one subscription.
     */
    private static class SubscriptionSchemeParser extends BaseSchemeParser {
        private final Uri mUri;

        public SubscriptionSchemeParser(@NonNull Uri uri, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
        }

        @Override
        protected boolean parseAndInvoke() {
            List<String> paths = mUri.getPathSegments();
            int size = paths.size();
            // Example: user/subscription/gup_list gives segments [subscription, gup_list], so
            // index 1 selects the list screen.
            final String path = size > 1 ? paths.get(1) : null;
            if (size > 1 && "gup_list".equalsIgnoreCase(path)) {
                mHandler.openSubscriptionsManagement();
                return true;
            }
            boolean purchaseOptions = false;
            try {
                // Boolean.parseBoolean gives true only for the text true in any letter case, and
                // false for null or anything else.
                purchaseOptions = Boolean.parseBoolean(mUri.getQueryParameter("purchase_options"));
            } catch (Exception ignored) {

            }
            int subscriptionId = 0;
            try {
                // A missing value makes Integer.parseInt throw NumberFormatException, which is
                // swallowed and leaves 0.
                subscriptionId = Integer.parseInt(mUri.getQueryParameter("subscription_id"));
            } catch (Exception ignored) {

            }
            // Both 0 and a missing or unparseable id are passed on as -1. For example,
            // purchase_options=true&subscription_id=5 calls onOpenLanding(5).
            if (subscriptionId == 0) {
                subscriptionId = -1;
            }
            if (purchaseOptions) {
                mHandler.onOpenLanding(subscriptionId);
            } else {
                mHandler.openSubscriptionManagement(subscriptionId);
            }
            return true;
        }
    }

    /**
     * Chosen for host user with first segment authorization; it always opens registration.
     */
    private static class UserAuthorizationParser extends BaseSchemeParser {
        public UserAuthorizationParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        protected boolean parseAndInvoke() {
            mHandler.openRegistration();
            return true;
        }
    }

    /**
     * Accepts the link without calling the handler, so canHandleUri reports expand links as
     * handled.
     */
    private static class ExpandSchemeParser extends BaseSchemeParser {

        public ExpandSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            return true;
        }
    }

    /**
     * Logs a test user in from query values. getParser already checks the test-feature switch
     * before choosing this parser, and it is checked again here.
     */
    private static class LoginParser extends BaseSchemeParser {
        private final Uri mUri;

        public LoginParser(@NonNull UrlSchemeHandler handler, Uri uri) {
            super(handler);
            mUri = uri;
        }

        @Override
        protected boolean parseAndInvoke() {
            final String email = mUri.getQueryParameter("email");
            final String pass = mUri.getQueryParameter("password");
            final String session = mUri.getQueryParameter("session");
            boolean result = false;
            if (shouldAllowUiTestFeatures()) {
                // An email and password pair takes priority; the session value is used only when
                // either of those is blank.
                if (StringUtils.nonBlank(email) && StringUtils.nonBlank(pass)) {
                    L.l4("uitests email & pass from uri ", email);
                    mHandler.loginUserForTests(email, pass);
                    result = true;
                } else if (StringUtils.nonBlank(session)) {
                    L.l4("uitests session from uri");
                    mHandler.loginUserForTests(session);
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Chosen for host bind_partner; it passes the partner_user_id value, which may be null,
     * together with an empty Content.
     */
    private static class DomRuSchemeParser extends BaseSchemeParser {
        private final Uri mUri;

        public DomRuSchemeParser(UrlSchemeHandler handler, Uri uri) {
            super(handler);
            mUri = uri;
        }

        @Override
        protected boolean parseAndInvoke() {
            String partnerUserId = mUri.getQueryParameter("partner_user_id");
            mHandler.openDomRuAuthFragment(partnerUserId, new Content());
            return true;
        }
    }

    /**
     * Returned for branch links, so they are never handled here and canHandleUri gives false for
     * them.
     */
    private static class EmptySchemeParser extends BaseSchemeParser {
        public EmptySchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        protected boolean parseAndInvoke() {
            return false;
        }
    }

    /**
     * The category getParser assigns to a URI before choosing a parser; UNKNOWN means no parser at
     * all.
     */
    private enum UrlType {
        UNKNOWN,
        WEB,
        APP,
        BRANCH
    }

    /**
     * Base of every parser; it holds the handler that parseAndInvoke calls.
     */
    private abstract static class BaseSchemeParser {
        final UrlSchemeHandler mHandler;

        public BaseSchemeParser(@NonNull UrlSchemeHandler handler) {
            mHandler = handler;
        }

        /**
         * Returns true when the link was accepted. Subclasses call at most one handler method on
         * the way to that result.
         */
        protected abstract boolean parseAndInvoke();
    }

    /**
     * Accepts every URI it is given and opens the downloads screen.
     */
    private static class DownloadsSchemeParser extends BaseSchemeParser {

        public DownloadsSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            mHandler.openDownloads();
            return true;
        }
    }

    /**
     * Builds a CatalogInfo filter from query values and opens the catalog. The first path segment
     * must be open.
     */
    private static class CatalogueSchemeParser extends BaseSchemeParser {
        private final Uri mUri;
        private final List<String> mParams;

        public CatalogueSchemeParser(@NonNull Uri uri, @NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
            mParams = params;
        }

        @Override
        public boolean parseAndInvoke() {
            boolean result = false;
            if (!mParams.isEmpty()) {
                if ("open".equalsIgnoreCase(mParams.get(0))) {
                    CatalogInfo catalog = new CatalogInfo();
                    catalog.countries = getCountries();
                    catalog.startYear = getStartYear();
                    catalog.endYear = getEndYear();
                    catalog.genres = getGenres();
                    catalog.paidTypes = getPaidTypes();
                    catalog.sort = getSort();
                    catalog.sortIviRatingModel = getRatingModel();
                    catalog.sortIviRatingPart = getRatingPart();
                    // When no genre list was given, a category becomes required: a missing or zero
                    // category returns false. Otherwise the category's genres from
                    // CategoriesGenresHolder fill in the list, unless that list is empty.
                    if (ArrayUtils.isEmpty(catalog.genres)) {
                        final int category = getCategory();
                        catalog.category = category;
                        if (category == 0) {
                            return false;
                        }
                        int[] genres = CategoriesGenresHolder.getGenresInfo(category).second;
                        if (ArrayUtils.notEmpty(genres)) {
                            catalog.genres = genres;
                        }
                    }
                    mHandler.openCatalogPage(catalog);
                    result = true;
                }
            }
            return result;
        }

        /**
         * Values are found by plain text search over the whole URI string via filter, not through
         * Uri query parsing. A missing or non-numeric value gives 0 here, or def in the overload
         * below.
         */
        private int find(String search) {
            return find(search, 0);
        }

        private int find(String search, int def) {
            String value = filter(mUri.toString(), search);
            return value == null ? def : ParseUtils.tryParseInt(value, def);
        }

        private String findString(String search) {
            return filter(mUri.toString(), search);
        }

        private int getStartYear() {
            return find("year_from");
        }

        private int getEndYear() {
            return find("year_to");
        }

        private int getCategory() {
            return find("category", 0);
        }

        private int[] getGenres() {
            return findIntArray("genre");
        }

        /**
         * No paid_type value gives a zero-length array rather than null; otherwise
         * ContentPaidType.fromTokens converts the comma-separated tokens.
         */
        private ContentPaidType[] getPaidTypes() {
            final String[] paidTypesStr = findStringArray("paid_type");
            final ContentPaidType[] paidTypes;
            if (ArrayUtils.isEmpty(paidTypesStr)) {
                paidTypes = new ContentPaidType[0];
            } else {
                paidTypes = ContentPaidType.fromTokens(paidTypesStr);
            }
            return paidTypes;
        }

        private int[] getCountries() {
            return findIntArray("country");
        }

        /**
         * Splits the raw value on commas, and a missing key gives the shared empty array. Example:
         * ?genre=1,2&sort=x gives [1, 2].
         */
        private String[] findStringArray(String search) {
            String value = filter(mUri.toString(), search);
            return value != null ? value.split(",") : ArrayUtils.EMPTY_STRING_ARRAY;
        }

        /**
         * All or nothing: one bad element such as genre=1,x makes the whole result the empty
         * array.
         */
        private int[] findIntArray(String search) {
            String[] strings = findStringArray(search);
            if (ArrayUtils.isEmpty(strings)) {
                return ArrayUtils.EMPTY_INT_ARRAY;
            }
            int[] genres = new int[strings.length];
            try {
                for (int i = 0; i < strings.length; i++) {
                    genres[i] = Integer.parseInt(strings[i]);
                }
            } catch (NumberFormatException e) {
                return ArrayUtils.EMPTY_INT_ARRAY;
            }
            return genres;
        }

        private String getSort() {
            return findString("sort");
        }

        private String getRatingModel() {
            return findString("rating_model");
        }

        private String getRatingPart() {
            return findString("rating_part");
        }
    }

    /**
     * Opens a person page only when getIdIntParam returns a non-null id.
     */
    private static class OpenPersonPageSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public OpenPersonPageSchemeParser(@NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        protected boolean parseAndInvoke() {
            boolean result = false;
            if (UrlSchemeUtils.isValidAtLeastOneArgParams(mParams)) {
                Integer id = UrlSchemeUtils.getIdIntParam(mParams);
                if (id != null) {
                    mHandler.openPersonPage(id);
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Always accepts the link. A blank or missing certificate_key is passed on as an empty string.
     */
    private static class CertificateSchemeParser extends BaseSchemeParser {
        private final Uri mUri;

        public CertificateSchemeParser(@NonNull Uri uri, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
        }

        @Override
        protected boolean parseAndInvoke() {
            String certificateKey = mUri.getQueryParameter("certificate_key");
            if (!StringUtils.nonBlank(certificateKey)) {
                certificateKey = "";
            }
            String auto = mUri.getQueryParameter("auto");
            // Only the exact strings true or 1 turn on auto activation; the check is case
            // sensitive, so TRUE is false.
            final boolean autoActivation = "true".equals(auto) || "1".equals(auto);
            mHandler.openActivateCertificate(certificateKey, autoActivation);
            return true;
        }
    }

    /**
     * Hosts miremote and remotecontrol lead here, and it only opens the main page, just like
     * index.
     */
    private static class RemoteSchemeParser extends BaseSchemeParser {

        public RemoteSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            mHandler.openMainPage();
            return true;
        }
    }

    /**
     * Accepts every URI it is given and opens the UI kit previewer.
     */
    private static class UiKitSchemeParser extends BaseSchemeParser {

        public UiKitSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            mHandler.openUiKitPreviewer();
            return true;
        }
    }

    /**
     * Reports whether some parser would accept the URI without acting on it for real. The handler
     * calls go to a proxy stub from ReflectUtils.createProxyStub, and only the boolean is kept. A
     * null URI or a URI with no parser gives false.
     */
    public static boolean canHandleUri(Uri uri) {
        boolean result = false;
        if (uri != null) {
            UrlSchemeHandler proxyStub = ReflectUtils.createProxyStub(UrlSchemeHandler.class);
            BaseSchemeParser parser = getParser(uri, proxyStub);
            if (parser != null) {
                result = parser.parseAndInvoke();
            }
        }
        return result;
    }

    /**
     * Returns the text after the first match of separator plus one more character, up to the next
     * & or the end. The match can fall anywhere in s, including inside a longer key or the path.
     * Example: s "a?genre=1,2&sort=x" with separator "genre" skips "genre=" and returns "1,2". No
     * match gives null, and the value is not URL decoded.
     */
    public static String filter(String s, String separator) {
        int index = s.indexOf(separator);
        if (index == -1) {
            return null;
        }
        int length = separator.length();
        int offset = index + length + 1; // +1 for symbol =
        String inputString = s.substring(offset);
        index = inputString.indexOf("&");
        return index == -1 ? inputString : inputString.substring(0, index);
    }

    /**
     * The order of checks matters: the app-scheme test runs first, then the fixed branch host,
     * then the site host check. For app links, the open-path hosts are tried first, then host
     * user, then the host switch.
     */
    private static BaseSchemeParser getParser(@NonNull Uri uri, UrlSchemeHandler handler) {
        BaseSchemeParser result = null;
        final String authority = uri.getHost();
        UrlType urlType;
        if (UrlSchemeUtils.isAppUrlScheme(uri)) {
            urlType = UrlType.APP;
        } else if ("ivi.app.link".equalsIgnoreCase(authority)) {
            urlType = UrlType.BRANCH;
        } else if (UrlSchemeUtils.hasValidIviHost(authority)) {
            urlType = UrlType.WEB;
        } else {
            urlType = UrlType.UNKNOWN;
        }
        L.l2("redirect urlType", urlType);

        // Unknown URIs skip all parsing and get null, which canHandleUri turns into false.
        if (urlType != UrlType.UNKNOWN) {
            final List<String> pathSegments = uri.getPathSegments();
            final String firstPathSegment = pathSegments.size() > 0 ? pathSegments.get(0) : null;
            L.l2("redirect firstPathSegment", firstPathSegment, pathSegments);

            switch (urlType) {
                case BRANCH:
                    result = new EmptySchemeParser(handler);
                    break;
                case APP:
                    if ("open".equalsIgnoreCase(firstPathSegment)) {
                        if ("url".equalsIgnoreCase(authority)) {
                            result = new PlayUrlSchemeParser(uri, handler);
                        } else if ("collection".equalsIgnoreCase(authority)) {
                            result = new OpenCollectionSchemeParser(pathSegments, handler);
                        } else if ("tvchannel".equalsIgnoreCase(authority) || "tvchannels".equalsIgnoreCase(authority)) {
                            result = new OpenTvChannelSchemeParser(pathSegments, handler);
                        } else if ("broadcast".equalsIgnoreCase(authority)) {
                            result = new OpenBroadcastSchemeParser(pathSegments, handler);
                        } else if ("person".equalsIgnoreCase(authority)) {
                            result = new OpenPersonPageSchemeParser(pathSegments, handler);
                        } else if (UrlSchemeUtils.isSchemeContentOpen(authority, pathSegments)) {
                            result = new OpenContentSchemeParser(authority, pathSegments, handler, uri);
                        }
                    }
                    // Reached only when the open branch found nothing, so user links are matched
                    // by their first segment.
                    if (result == null && "user".equalsIgnoreCase(authority)) {
                        if ("authorization".equalsIgnoreCase(firstPathSegment)) {
                            result = new UserAuthorizationParser(handler);
                        } else if ("certificate".equalsIgnoreCase(firstPathSegment)) {
                            result = new CertificateSchemeParser(uri, handler);
                        } else if ("subscription".equalsIgnoreCase(firstPathSegment)) {
                            result = new SubscriptionSchemeParser(uri, handler);
                        }
                    }
                    // Every other app host ends up here. The default branch means a parser is
                    // always chosen, except login outside test mode, which leaves null.
                    if (result == null) {
                        switch (authority.toLowerCase()) {
                            case "catalogue":
                                result = new CatalogueSchemeParser(uri, pathSegments, handler);
                                break;
                            case "downloads":
                                result = new DownloadsSchemeParser(handler);
                                break;
                            case "bind_partner":
                                result = new DomRuSchemeParser(handler, uri);
                                break;
                            case "uikit":
                                result = new UiKitSchemeParser(handler);
                                break;
                            case "login":
                                if (shouldAllowUiTestFeatures()) {
                                    result = new LoginParser(handler, uri);
                                }
                                break;
                            case "index":
                                result = new IndexSchemeParser(handler);
                                break;
                            case "help":
                                result = new HelpSchemeParser(handler, pathSegments);
                                break;
                            case "flow":
                                result = new OpenFlowSchemeParser(pathSegments, handler, false);
                                break;
                            case "code":
                                result = new CodeLoginSchemeParser(uri, handler);
                                break;
                            case "miremote":
                            case "remotecontrol":
                                result = new RemoteSchemeParser(handler);
                                break;
                            case "expand":
                                result = new ExpandSchemeParser(handler);
                                break;
                            case "play":
                                result = new PlayContentSchemeParser(uri, pathSegments, handler);
                                break;
                            default:
                                result = new PageSchemeParser(authority, handler);
                                break;
                        }
                    }
                    break;
                case WEB:
                    // Web links are matched on the first path segment only; anything else leaves
                    // the result null.
                    if ("watch".equalsIgnoreCase(firstPathSegment)) {
                        result = new OpenContentSchemeParser(authority, pathSegments, handler, uri);
                    } else if ("collections".equalsIgnoreCase(firstPathSegment)) {
                        result = new OpenCollectionSchemeParser(pathSegments, handler);
                    } else if ("code".equalsIgnoreCase(firstPathSegment)) {
                        result = new CodeLoginSchemeParser(uri, handler);
                    } else if ("help".equalsIgnoreCase(firstPathSegment)) {
                        result = new HelpSchemeParser(handler, pathSegments);
                    } else if ("flow".equalsIgnoreCase(firstPathSegment)) {
                        result = new OpenFlowSchemeParser(pathSegments, handler, true);
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * True when the build flag is set or when the runtime develop option sIsUiTests is on.
     */
    private static boolean shouldAllowUiTestFeatures() {
        return BuildConfig.IS_FOR_UI_TEST || GeneralConstants.DevelopOptions.sIsUiTests;
    }

    @Keep
    public interface UrlSchemeHandler {
        void openMainPage();

        void openTvChannel(TvChannel channel);

        void openCategoryPage(int category);

        void openCollectionPage(int id);

        void openCollectionByHru(String hru);

        void openBroadcast(BroadcastInfo info);

        void openPersonPage(int id);

        void onOpenContentPage(IContent contentId);

        void openUrl(String url, boolean iviContentPage);

        void playContent(@NonNull IContent content);

        void playTestContent(String url, String format);

        void openCatalogPage(@NonNull CatalogInfo info);

        void setForceHorizontalPlayerOrientation(boolean force);

        void setForceBackgroundBlurEffect(boolean force);

        void openDomRuAuthFragment(String partnerUserId, IContent content);

        void openRegistration();

        void openSubscriptionsManagement();

        void openSubscriptionManagement(int subscriptionId);

        void openDownloads();

        void openUiKitPreviewer();

        void openSupportChat();

        void justLogin(String email, Runnable runnable);

        void justLogin(String email, String pass, Runnable runnable);

        void loginByRabbiToken(String token, Runnable runnable);

        void loginUserForTests(String session);

        void loginUserForTests(String email, String password);

        void openCodeLoginScreen(String code);

        void onOpenFlow(int idFlow, int idPeriod, int idGroup);

        void onOpenLanding(int subscriptionId);

        void openActivateCertificate(String certificateKey, boolean autoActivate);

        void openXiaomiContentPage(IContent content);
    }
}
