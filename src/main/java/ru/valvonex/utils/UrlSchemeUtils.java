package ru.valvonex.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class UrlSchemeUtils {

    /**
     * Each entry is lower-cased when added and lookups lower-case the scheme, so matching ignores
     * case.
     */
    private static final Collection<String> SUPPORTED_SCHEMES_CONTENT_OPEN = new HashSet<String>() {{
        add("movie".toLowerCase());
        add("http".toLowerCase());
        add("compilation".toLowerCase());
    }};

    /**
     * true - если схема является схемой внутреннего диплинка приложения.
     */
    public static boolean isIviScheme(String scheme) {
        // Prefix match, so a scheme that merely begins with one of these strings also counts.
        return (scheme != null && (scheme.startsWith("ruiviclient") || scheme.startsWith("videohost.app.example")));
    }

    /**
     * true - если хост является собственным доменным именем сервиса.
     */
    public static boolean hasValidIviHost(@NonNull final String host) {
        return "www.videohost.example".equalsIgnoreCase(host) || "www.videohost-tv.example".equalsIgnoreCase(host)
                || "videohost.example".equalsIgnoreCase(host) || "videohost-tv.example".equalsIgnoreCase(host);
    }

    /**
     * true - если параметры диплинка являются валидными, иначе false.
     * Валидные параметры - это не null коллекция, содержащая больше одного элемента.
     */
    public static boolean isValidAtLeastOneArgParams(final Collection<String> params) {
        // More than one element is needed because the id or hru is read from index 1, not 0.
        return params != null && params.size() > 1;
    }

    /**
     * Возвращает id или hru из валидных параметров.
     */
    public static String getIdOrHruParam(List<String> params) {
        Assert.assertTrue(isValidAtLeastOneArgParams(params));
        return params.get(1);
    }

    /**
     * Возвращает id в виде целого числа, иначе null.
     */
    public static Integer getIdIntParam(List<String> params) {
        Assert.assertTrue(isValidAtLeastOneArgParams(params));
        return ParseUtils.tryParseInt(getIdOrHruParam(params));
    }

    /**
     * true - если диплинк является валидной схемой, по которой возможно открыть вкладку с контентом.
     */
    public static boolean isSchemeContentOpen(String scheme, Collection<String> params) {
        // The scheme argument is also checked against the service host names, so a host can stand
        // in the scheme position.
        return !TextUtils.isEmpty(scheme) && isValidAtLeastOneArgParams(params)
                && (SUPPORTED_SCHEMES_CONTENT_OPEN.contains(scheme.toLowerCase())
                || hasValidIviHost(scheme)
        );
    }

    /**
     * true - если url является схемой приложения.
     */
    public static boolean isAppUrlScheme(final Uri uri) {
        // Exact case-insensitive match, unlike isIviScheme, which only checks a prefix; a null
        // scheme returns false.
        return "ruiviclient".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Добавляет параметр к url в виде "ключ=значение".
     * Параметр является обязательным, url должен быть не null.
     */
    public static String applyKeyValueParam(String url, String keyValueParam) {
        Assert.assertNotNull(url);

        // Examples: "a" becomes "a?k=v", "a?" becomes "a?k=v", "a?x=1" becomes "a?x=1&k=v".
        String suffix = "?";
        boolean questionMarkFound = url.contains("?");
        if (url.endsWith("?")) {
            suffix = "";
        } else if (questionMarkFound) {
            suffix = "&";
        }

        return StringUtils.concat("", url, suffix, keyValueParam);
    }

}
