/*
 * Collects name/value pairs for one request and turns them into a URL-encoded query string.
 * Optional RequestParamSetters are run once, lazily, on the first buildParams or sortParamsByName
 * call, and they add their own pairs to this same builder. The encoded string is cached in mQuery
 * under double-checked locking on mLock, and putParam clears that cache. getUrl appends the query
 * to the base url unless the content type is form-urlencoded, in which case the base url is
 * returned bare.
 */
package ru.valvonex.model.api;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedList;

import ru.valvonex.utils.Assert;

public class RequestBuilder {
    @SuppressWarnings("FieldCanBeLocal")
    private final String mBaseUrl;
    /**
     * Keeps insertion order. Repeated keys are not merged, so putting "a" twice yields
     * "a=..&a=..".
     */
    private final LinkedList<Pair<String, String>> mParamsList = new LinkedList<>();
    private final Object mLock = new Object();
    /**
     * Cached result of buildParams. Null means the query must be rebuilt on the next buildPost
     * call.
     */
    private volatile String mQuery = null;
    private volatile String mKeyForCache = null;
    private int mConnectionTimeoutMillis = 30_000;
    private int mConnectionReadTimeoutMillis = 30_000;
    /**
     * Значение, полученное с сервера, которое используется для обновления данных,
     * если это поддерживает сервер.
     */
    private String mETag = null;
    /**
     * Number of pairs present when mQuery was last built, recorded alongside the cached query.
     */
    private int mBuildParamsCount;
    private String mContentType;
    /**
     * Applied at most once. applyFromParamsSetters sets this to null after running the setters.
     */
    private RequestParamSetter[] mParamSetters;

    /**
     * The setters are only stored here; they run later, on the first buildParams or
     * sortParamsByName call, not during construction.
     */
    public RequestBuilder(String baseUrl, RequestParamSetter... requestParamSetters) {
        mBaseUrl = baseUrl;
        mParamSetters = requestParamSetters;
    }

    public RequestBuilder(String baseUrl) {
        mBaseUrl = baseUrl;
        mParamSetters = null;
    }

    @Deprecated
    public String build() {
        // With base "<base>" and pairs ("q","a b"), ("page","2"), this returns
        // "<base>?q=a+b&page=2".
        return mBaseUrl + "?" + buildPost();
    }

    @Deprecated
    public String buildPost() {
        // The first check reads the volatile field without the lock. The second check inside the
        // lock stops two threads that both saw null from building the query twice.
        if (mQuery == null) {
            synchronized (mLock) {
                if (mQuery == null) {
                    mQuery = buildParams();
                    mBuildParamsCount = mParamsList.size();
                }
            }
        }
        return mQuery;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public int getConnectionTimeoutMillis() {
        return mConnectionTimeoutMillis;
    }

    public String getETag() {
        return mETag;
    }

    /**
     * @return an url built by pairs. It is used in a case of a "get" method.
     */
    public String getUrl() {
        // A null query string comes only from the form-urlencoded case, so the base url is then
        // returned without "?".
        String queryString = buildQueryParams();
        if (queryString != null) {
            return mBaseUrl + "?" + queryString;
        }
        return mBaseUrl;
    }

    // Form-encoded requests carry their params in the body, not in the url
    private String buildQueryParams() {
        if ("application/x-www-form-urlencoded".equals(mContentType)) {
            return null;
        } else {
            return buildPost();
        }
    }

    private void applyFromParamsSetters() {
        // Holding mLock makes concurrent callers run the setters once. Each setter gets this
        // builder and usually calls putParam, which also clears mQuery.
        synchronized (mLock) {
            final RequestParamSetter[] paramSetters = mParamSetters;
            if (paramSetters != null) {
                for (RequestParamSetter paramSetter: paramSetters) {
                    paramSetter.setParam(this);
                }
            }
            mParamSetters = null;
        }
    }

    /**
     * Builds an url query params to be appended to the url.
     */
    public String buildParams() {
        applyFromParamsSetters();
        // Setters run before encoding, so their pairs appear in the result after any pairs added
        // earlier with putParam.
        return urlEncodeParamsString(mParamsList);
    }

    /**
     * Build a String of params from pairs (name, value).
     */
    protected String urlEncodeParamsString(Iterable<Pair<String, String>> paramsList) {
        // Example: ("q","a b") then ("page","2") gives "q=a+b&page=2". URLEncoder turns a space
        // into '+', and '&' is only inserted between pairs.
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> pair : paramsList) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // If encoding fails, this pair is skipped, but the '&' already appended for it
                // stays in the string.
                String name = URLEncoder.encode(pair.first, "UTF-8");
                String value = URLEncoder.encode(pair.second, "UTF-8");
                sb.append(name);
                sb.append("=");
                sb.append(value);
            } catch (UnsupportedEncodingException e) {
                //Все таки это UTF-8. Ничего страшного.
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private void reset() {
        mQuery = null;
    }

    public RequestBuilder putParam(String key, Object value) {
        // A key must be non-empty, checked through Assert.
        Assert.assertFalse(TextUtils.isEmpty(key));
        // Clears the cached query so that the next build includes the new pair.
        reset();
        // String.valueOf stores a null value as the text "null" and any other object as its
        // toString.
        mParamsList.add(new Pair<>(key, String.valueOf(value)));
        return this;
    }

    public RequestBuilder sortParamsByName() {
        // Setters run first so that their pairs are sorted too. This does not clear mQuery, so
        // sorting changes the output only if it happens before the query is first built or after a
        // later putParam.
        applyFromParamsSetters();
        // Names are compared with String.compareTo, which orders case-sensitively by code unit.
        // Collections.sort is stable, so pairs with the same name keep their relative order.
        Collections.sort(mParamsList, (pair, pair1) -> pair.first.compareTo(pair1.first));
        return this;
    }

    /**
     * Applies its params to a request builder.
     */
    public interface RequestParamSetter {
        /**
         * Called once per builder, holding mLock, from applyFromParamsSetters.
         */
        void setParam(RequestBuilder requestBuilder);
    }
}
