/*
 * Opens a single shared MediaDrm object for a fixed scheme UUID once, during class initialization,
 * and exposes it as a static field.
 */
package com.misavel.prevention;

import android.media.MediaDrm;

import java.util.UUID;

import kotlin.Result;
import kotlin.ResultKt;

public final class DrmHolder {
    public static final MediaDrm mediaDrm;

    public static final DrmHolder instance = new DrmHolder();

    // Null when the DRM scheme is unsupported or could not be opened
    static {
        Object m;
        UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
        try {
            if (MediaDrm.isCryptoSchemeSupported(uuid)) {
                m = new MediaDrm(uuid);
            } else {
                m = null;
            }
        } catch (Throwable th) {
            // Catching Throwable keeps a failure here from surfacing as an
            // ExceptionInInitializerError on first use of the class.
            m = ResultKt.createFailure(th);
        }
        mediaDrm = (MediaDrm) (!(m instanceof Result.Failure) ? m : null);
    }
}
