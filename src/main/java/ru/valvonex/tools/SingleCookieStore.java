package ru.valvonex.tools;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * One cookie store for all of the kit's clients, in memory. A new cookie replaces the one with
 * the same name, domain and path; expired cookies are dropped.
 */
public final class SingleCookieStore {

    private static final SingleCookieStore INSTANCE = new SingleCookieStore();

    private final List<Cookie> mCookies = new ArrayList<>();

    private SingleCookieStore() {
    }

    public static SingleCookieStore getInstance() {
        return INSTANCE;
    }

    public synchronized void processCookies(URL url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            final Iterator<Cookie> iterator = mCookies.iterator();
            while (iterator.hasNext()) {
                final Cookie stored = iterator.next();
                if (stored.name().equals(cookie.name()) && stored.domain().equals(cookie.domain())
                        && stored.path().equals(cookie.path())) {
                    iterator.remove();
                }
            }
            mCookies.add(cookie);
        }
    }

    public synchronized List<Cookie> getCookies(HttpUrl url) {
        final long now = System.currentTimeMillis();
        final List<Cookie> result = new ArrayList<>();
        final Iterator<Cookie> iterator = mCookies.iterator();
        while (iterator.hasNext()) {
            final Cookie cookie = iterator.next();
            if (cookie.expiresAt() < now) {
                iterator.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
