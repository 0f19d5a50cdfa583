/*
 * Checks the device for Widevine DRM by building a MediaDrm for its UUID, then either keeps only
 * the yes/no outcome or reads one property string before freeing the object. Both public calls use
 * the same creation helper, which logs a failure and yields null instead of throwing.
 */
package ru.valvonex.player.adapter.factory;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.logging.L;
import ru.valvonex.utils.ThreadUtils;

public final class MediaDrmChecker {
    /**
     * Each call builds and frees its own MediaDrm, so repeated checks repeat the full creation
     * cost.
     */
    public static boolean isWidevineSupported() {
        MediaDrm drm = tryCreateDrm(C.WIDEVINE_UUID);
        if (drm != null) {
            // MediaDrm.close is available from API 28 (P), and earlier releases free the object
            // with release instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                drm.close();
            } else
                drm.release();
        }
        return drm != null;
    }

    @NotNull
    private static MediaDrm tryCreateDrm(UUID uuid) {
        return ThreadUtils.tryRunWithDeadline(() -> {
            try {
                return new MediaDrm(uuid);
            } catch (UnsupportedSchemeException e) {
                L.l4("Device doesn't support DRM: " + (uuid == C.WIDEVINE_UUID ? "widevine" : "playready"));
            } catch (Exception e) {
                L.e(e);
            }
            L.l4("Can't obtain DRM: " + (uuid == C.WIDEVINE_UUID ? "widevine" : "playready"));
            return null;
        });
    }

    /**
     * If no session can be created, drm stays null and null is returned, so callers must
     * handle that.
     */
    public static String tryGetWidevineProperty(String propertyName) {
        MediaDrm drm = null;
        try {
            drm = tryCreateDrm(C.WIDEVINE_UUID);
            if (drm == null) {
                return null;
            }
            return drm.getPropertyString(propertyName);
        } finally {
            if (drm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    drm.close();
                } else {
                    drm.release();
                }
            }
        }
    }
}
