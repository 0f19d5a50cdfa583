/*
 * Forwards each click to an optional no-argument callback and does nothing when the callback is
 * null.
 */
package tv.beltenia.app.channels.adapters

import android.view.View

class TelecastsAdapterShowGuideButtonVHLambda0(
    val function: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke()
    }
}
