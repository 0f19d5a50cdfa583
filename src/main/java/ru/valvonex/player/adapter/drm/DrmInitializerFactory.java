/*
 * Chooses a DrmInitializer from the content format named in a VideoUrl. Widevine-based formats get
 * a WidevineDrmInitializer carrying the app version, content id, session and device id. Other
 * known formats get a shared initializer that always succeeds, and unknown format names get one
 * that always reports an unsupported type.
 */
package ru.valvonex.player.adapter.drm;

import android.content.Context;

import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.BaseWidevine;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.HlsVcas;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.utils.Assert;

public class DrmInitializerFactory {

    /**
     * Stateless, so one shared instance serves every format that needs no DRM step; returning null
     * means success.
     */
    private static final DrmInitializer SUCCESS_INITIALIZER = new DrmInitializer() {
        @Override
        public PlayerError initDrm(String url) {
            return null;
        }
    };
    /**
     * Used when the format name cannot be resolved, and reports TYPE_NOT_SUPPORTED for any URL.
     */
    private static final DrmInitializer FAIL_INITIALIZER = new DrmInitializer() {
        @Override
        public PlayerError initDrm(String url) {
            return new CommonDrmError(CommonDrmError.TYPE_NOT_SUPPORTED);
        }
    };

    /**
     * The url must be non-null. HlsVcas is checked before BaseWidevine and returns null instead of
     * an initializer, so callers must handle a null result.
     */
    public static DrmInitializer getInitializerByType(Context context, int appVersion, int contentId, VideoUrl url, String session, String deviceId) {
        Assert.assertNotNull(url);
        ContentFormat contentFormat = ContentFormat.fromName(url.contentFormat);
        if (contentFormat != null) {
            if (contentFormat instanceof HlsVcas) {
                return null;
            } else {
                if (contentFormat instanceof BaseWidevine) {
                    return new WidevineDrmInitializer(context, appVersion, contentId, session, deviceId);
                }
            }
            return SUCCESS_INITIALIZER;
        }
        return FAIL_INITIALIZER;
    }
}
