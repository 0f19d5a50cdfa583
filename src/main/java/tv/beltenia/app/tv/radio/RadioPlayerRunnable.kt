package tv.beltenia.app.tv.radio

import androidx.media3.exoplayer.drm.DrmSessionManager

/** Reveals the player (kind 0) or releases a preacquired DRM session reference (other kinds) */
class RadioPlayerRunnable(
    private val kind: Int,
    private val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val radioFragment = target as RadioPlayerFragment
                radioFragment.revealPlayer()
            }
            else -> {
                // Other kinds expect a preacquired DRM reference as the target.
                val reference = target as DrmSessionManager.DrmSessionReference
                // The reference's own release is a no-op after the first call, so the session is
                // never released twice, and it also drops the reference from the manager's list.
                reference.release()
            }
        }
    }
}
