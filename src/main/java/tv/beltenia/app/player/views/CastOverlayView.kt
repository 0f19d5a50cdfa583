/*
 * Overlay view that inflates view_cast_overlay into itself at construction. setCastDeviceName
 * replaces the text of the device name view found in that layout.
 */
package tv.beltenia.app.player.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import tv.beltenia.app.R

class CastOverlayView(context: Context) : FrameLayout(context)
{
    private val castNameTextView: TextView = View
        .inflate(context, R.layout.view_cast_overlay, this)
        .findViewById<TextView>(R.id.castDeviceName)

    fun setCastDeviceName(castDeviceName: String)
    {
        castNameTextView.text = castDeviceName
    }
}
