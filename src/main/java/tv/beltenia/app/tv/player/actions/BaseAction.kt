/*
 * Base class for player actions, with a shared helper that reads one playback control icon from
 * the style the current theme assigns to playbackControlsActionIcons.
 */
package tv.beltenia.app.tv.player.actions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.leanback.R.styleable
import androidx.leanback.widget.Action
import tv.beltenia.app.R

abstract class BaseAction(id: Long) : Action(id){
    // Return styled drawable from current theme
    companion object{
        @JvmStatic
        fun getStyledDrawable(context: Context, index: Int): Drawable? {
            // Get a typed array of playback control icons from theme
            val typedValue = TypedValue()
            // resolveRefs is false, so typedValue.data keeps the style resource id; a theme
            // without the attribute yields null.
            if (!context.theme.resolveAttribute(R.attr.playbackControlsActionIcons, typedValue, false))
                return null
            val controlIcons = context.theme.obtainStyledAttributes(typedValue.data, styleable.lbPlaybackControlsActionIcons)
            val drawable = controlIcons.getDrawable(index)
            // Recycled only after getDrawable, so the returned drawable stays usable.
            controlIcons.recycle()
            return drawable
        }
    }
}
