package tv.beltenia.app.cast

import android.content.Context
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import timber.log.Timber

/**
 * Access to the app's Google Cast context and the session it holds. Without Google Play services
 * (or without a cast options provider) there is no cast context, and every query answers "no
 * session".
 */
class CastHelper(private val context: Context) {

    private var castContext: CastContext? = null

    private var isCastContextRequested = false

    fun getCastContext(): CastContext? {
        if (!isCastContextRequested) {
            isCastContextRequested = true
            castContext = try {
                CastContext.getSharedInstance(context)
            } catch (e: Exception) {
                Timber.w(e, "Cast context is not available")
                null
            }
        }
        return castContext
    }

    val currentCastSession: CastSession?
        get() = getCastContext()?.sessionManager?.currentCastSession

    /**
     * The media the connected receiver is playing, or null without a session or media.
     */
    val currentMediaInfo: MediaInfo?
        get() = currentCastSession?.remoteMediaClient?.mediaInfo

    fun isCasting(): Boolean = currentCastSession?.isConnected == true

    fun getCurrentCastDeviceName(): String? = currentCastSession?.castDevice?.friendlyName

    fun hasSessionWithContentId(contentId: String): Boolean {
        return isCasting() && currentMediaInfo?.contentId == contentId
    }

    fun stopCasting() {
        getCastContext()?.sessionManager?.endCurrentSession(true)
    }
}
