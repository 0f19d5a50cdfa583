/*
 * Inflates the promo label layout without attaching it, adds it as a child explicitly, then binds
 * it. The binding object is not stored, so nothing refers to it afterwards.
 */
package tv.beltenia.app.player.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import tv.beltenia.app.R
import tv.beltenia.app.databinding.ViewChannelsPromoStreamLabelBinding

class ChannelsPromoStreamLabel(context: Context) : FrameLayout(context)
{
    init
    {
        LayoutInflater.from(context)
            .inflate(R.layout.view_channels_promo_stream_label, this, false)
            .also(::addView)
            .let(ViewChannelsPromoStreamLabelBinding::bind)
    }
}
