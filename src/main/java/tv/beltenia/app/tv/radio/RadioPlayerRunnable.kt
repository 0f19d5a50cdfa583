package tv.beltenia.app.tv.radio

import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSession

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
                val reference = target as DefaultDrmSessionManager.PreacquiredSessionReference
                // The isReleased flag makes a second run a no-op, so the session is never released
                // twice.
                if (!reference.isReleased) {
                    val session: DrmSession? = reference.session
                    session?.release(reference.eventDispatcher)
                    // The reference is dropped from the manager's list before being marked
                    // released, so it is not tracked after its session is freed.
                    reference.`this$0`.preacquiredSessionReferences.remove(reference)
                    reference.isReleased = true
                }
            }
        }
    }
}
