/*
 * Decides whether a WebView user agent reports a Chrome or Chromium major version of at least 56,
 * by finding the first matching token and reading the digits at its end.
 */
package com.dorsaren.sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebRtcChecker {
    public static final Pattern chromePattern = Pattern.compile(
            "(Chrom[e|ium]/[0-9]*)",
            Pattern.CASE_INSENSITIVE);
    public static final Pattern trailingDigitsPattern = Pattern.compile("\\d*$");
    private static final int minimalWebViewVersion = 56;

    public static boolean isValidWebViewVersion(String userAgent) {
        // Stays -1 when no token matches, so the check returns false.
        int chromeVersion = -1;
        Matcher matcher = chromePattern.matcher(userAgent);
        if (matcher.find()) {
            String chromePart = userAgent.substring(matcher.start(), matcher.end());
            // The token stops at the first non-digit, so only the major version is read; e.g.
            // 'Chrome/88.0.4324' matches 'Chrome/88' and gives 88.
            matcher = trailingDigitsPattern.matcher(chromePart);
            if (matcher.find()) {
                String version = chromePart.substring(matcher.start(), matcher.end());
                chromeVersion = Integer.parseInt(version);
            }
        }
        return chromeVersion >= minimalWebViewVersion;
    }
}
