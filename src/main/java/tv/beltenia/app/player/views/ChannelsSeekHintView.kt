/*
 * A FrameLayout that adds only a nullable confirm callback, which stays null until assigned.
 */
package tv.beltenia.app.player.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ChannelsSeekHintView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)
{
    var onConfirmClickListener: (() -> Unit)? = null
}
