package nsk.ads.sdk.library.configurator.utils;

import java.util.UUID;

public final class Utils {

    private Utils() {
    }

    /**
     * A new random session id.
     */
    public static String generateSsid() {
        return UUID.randomUUID().toString();
    }
}
