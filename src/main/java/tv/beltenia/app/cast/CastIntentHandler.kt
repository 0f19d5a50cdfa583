package tv.beltenia.app.cast

import android.content.Intent
import tv.beltenia.app.player.models.Content

/**
 * Handles the intent the cast notification and expanded controls open the app with: it names the
 * content the receiver plays, so the app can show its player for it.
 */
class CastIntentHandler(
    private val castHelper: CastHelper,
    private val castMediaHolder: CastMediaHolder,
) {

    /**
     * The content playing on the receiver when [intent] came from the cast controls, else null.
     */
    fun handle(intent: Intent?): Content? {
        if (intent?.action != ACTION_OPEN_CAST_CONTENT) return null
        if (!castHelper.isCasting()) return null
        return castMediaHolder.getContent(castHelper.currentMediaInfo)
    }

    companion object {
        const val ACTION_OPEN_CAST_CONTENT = "tv.beltenia.app.cast.action.open_content"
    }
}
