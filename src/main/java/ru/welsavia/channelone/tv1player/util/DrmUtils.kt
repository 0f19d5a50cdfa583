package ru.welsavia.channelone.tv1player.util

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import java.util.UUID

object DrmUtils {

    enum class DrmScheme(val schemeName: String, val uuid: UUID) {
        WIDEVINE("widevine", C.WIDEVINE_UUID),
        PLAYREADY("playready", C.PLAYREADY_UUID),
        CLEARKEY("clearkey", C.CLEARKEY_UUID),
    }

    /**
     * The scheme is matched by name without regard to case; an unknown scheme is unsupported.
     */
    @JvmStatic
    @Throws(UnsupportedDrmException::class)
    fun getDrmUuid(drmScheme: String): UUID =
        DrmScheme.values().firstOrNull { it.schemeName.equals(drmScheme, true) }?.uuid
            ?: throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
}
