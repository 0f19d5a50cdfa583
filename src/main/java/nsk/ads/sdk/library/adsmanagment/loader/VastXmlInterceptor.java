package nsk.ads.sdk.library.adsmanagment.loader;

import androidx.annotation.NonNull;

/**
 * Hook for rewriting the fetched VAST XML payload in-memory before it is handed to the
 * IMA SDK.
 */
public interface VastXmlInterceptor {

    /**
     * Rewrites (or drops) the VAST XML before it reaches IMA SDK.
     *
     * @param vastXml original VAST XML as fetched.
     * @return rewritten VAST XML, or {@code null} to signal that no ad should be displayed
     *         for this request.
     */
    String intercept(@NonNull String vastXml);
}
