/*
 * Keeps one ad-network cookie for a single host. It picks the named cookie out of responses from
 * that host and persists it as "name=value" in preferences. It then feeds that cookie back both to
 * a java.net CookieStore and to OkHttp requests for the same host. loadCookies restores the
 * persisted string, and getCookies returns nothing until loadCookies or processCookies has set it.
 */
package ru.valvonex.tools;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieProcessor {

    private final String mHostname;
    private final String mPreferencesKey;
    private final String mCookieName;

    /**
     * In-memory copy of the persisted "name=value" string; it is null until it is loaded or a
     * cookie is accepted.
     */
    private String mCookieString;

    protected CookieProcessor(String hostname, String preferenceKey, String cookieName) {
        mHostname = hostname;
        mPreferencesKey = preferenceKey;
        mCookieName = cookieName;
    }

    private static boolean hostMatches(URL url, String host) {
        return url != null && host != null && host.equalsIgnoreCase(url.getHost());
    }

    private static boolean hostMatches(HttpUrl url, String host) {
        return url != null && host != null && host.equalsIgnoreCase(url.host());
    }

    /**
     * Matches a raw URL string by prefix after trimming and lowercasing, and the character after
     * the prefix must end the string or be '/'. The first matching prefix decides the result:
     * "ad.adriver.ru:80" starts with "ad.adriver.ru", and the next character is ':', so it returns
     * false at once.
     */
    private static boolean hostMatches(String url, String[] hostnames) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim().toLowerCase();
        for (String match : hostnames) {
            if (url.startsWith(match)) {
                return url.length() == match.length() || url.charAt(match.length()) == '/';
            }
        }

        return false;
    }

    public void loadCookies(CookieStore cookieStore) {
        // The field is set even when the stored value is empty, so getCookies reflects exactly
        // what preferences hold.
        mCookieString = PreferencesManager.getInst().get(mPreferencesKey, null);
        if (TextUtils.isEmpty(mCookieString)) return;
        try {
            final URI cookieUri = new URI(mHostname);
            List<HttpCookie> cookies = HttpCookie.parse(mCookieString);
            for (HttpCookie cookie : cookies) {
                // Each parsed cookie is forced to this host, the root path and version 0 before it
                // is added to the store.
                cookie.setDomain(mHostname);
                cookie.setPath("/");
                cookie.setVersion(0);
                cookieStore.add(cookieUri, cookie);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    public List<Cookie> getCookies(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // Returns an empty list for other hosts and before any cookie string is known.
        if (TextUtils.isEmpty(mCookieString) || !hostMatches(url, mHostname)) return cookies;

        // The cookies are rebuilt from the string on every call. Each one is marked secure with
        // the root path, so OkHttp sends them only over HTTPS.
        for (HttpCookie cookie : HttpCookie.parse(mCookieString)) {
            Cookie.Builder cookieBuilder = new Cookie.Builder().domain(mHostname)
                    .name(cookie.getName())
                    .value(cookie.getValue())
                    .path("/")
                    .secure();
            cookies.add(cookieBuilder.build());
        }
        return cookies;
    }

    public void processCookies(URL url, Iterable<Cookie> cookies) {
        if (!hostMatches(url, mHostname)) return;
        // Stops at the first accepted cookie, so later cookies in the same response are ignored.
        for (Cookie cookie : cookies) {
            if (acceptCookie(cookie.name(), cookie.value()))
                break;
        }
    }

    private boolean acceptCookie(String name, String value) {
        // Empty and "0" values are rejected before the name check, so a "0" never replaces the
        // stored cookie. The name is compared ignoring case.
        if (TextUtils.isEmpty(value) || "0".equalsIgnoreCase(value)) return false;
        if (!mCookieName.equalsIgnoreCase(name)) return false;
        String cookieString = name + '=' + value;
        // Preferences are written only on a change. If "cid=abc" is stored and cid=abc arrives,
        // nothing is written, but the cookie still counts as accepted.
        if (!cookieString.equals(mCookieString)) {
            PreferencesManager.getInst().put(mPreferencesKey, cookieString);
            mCookieString = cookieString;
        }
        return true;
    }

    public static class AdriverCookieProcessor extends CookieProcessor {
        /**
         * Host forms that isAdriver accepts. They are lowercase because the checked URL is
         * lowercased before matching.
         */
        private static final String[] HOSTNAMES_AD_ADRIVER_RU = {"ad.adriver.ru", "http://ad.adriver.ru", "https://ad.adriver.ru"};


        public AdriverCookieProcessor() {
            // Uses host "ad.adriver.ru", preference key "cid_cookie" and cookie name "cid".
            super("ad.adriver.ru", "cid_cookie", "cid");
        }

        public static boolean isAdriver(String url) {
            return hostMatches(url, HOSTNAMES_AD_ADRIVER_RU);
        }
    }

    public static class AdfoxCookieProcessor extends CookieProcessor {
        public AdfoxCookieProcessor() {
            // Uses host "ads.adfox.ru", preference key "adfox_cookie" and cookie name "luid1", and
            // has no static URL check.
            super("ads.adfox.ru", "adfox_cookie", "luid1");
        }
    }
}
