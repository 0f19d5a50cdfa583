/*
 * Presents a dismissible info banner row in a Leanback rows list. The row view is inflated without
 * focus and bound only for a DvrInfoBannerRow item, with its colors chosen for night or day mode.
 * Its close button calls the onDismiss callback given to the constructor. Unbinding clears the
 * click and key listeners that binding set, so recycled views carry none over.
 */
package tv.beltenia.app.tv.dvr.itempresenters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.tv.base.ColorProvider
import tv.beltenia.app.tv.dvr.adapters.DvrInfoBannerRow

class DvrInfoBannerRowPresenter(private val onDismiss: () -> Unit) : RowPresenter() {

    init {
        // With no header presenter and no select effect, the row shows only the banner, without a
        // header or dimming.
        headerPresenter = null
        selectEffectEnabled = false
    }

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_item_dvr_info_banner, parent, false)
            .apply {
                // The row root takes no focus itself, in touch mode or otherwise.
                isFocusable = false
                isFocusableInTouchMode = false
            }
        return ViewHolder(view)
    }

    override fun onBindRowViewHolder(holder: ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        // Any other item type returns here, leaving the view as it was last bound.
        if (item !is DvrInfoBannerRow) return
        val view = holder.view
        val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)
        val textView = view.findViewById<TextView>(R.id.infoBannerTextView)
        val closeButton = view.findViewById<ImageView>(R.id.infoBannerCloseButton)

        textView.text = view.context.getString(R.string.dvr_feed_description)

        // Text and close icon share one color, paired with a matching background. ColorProvider's
        // night flag is read on each bind, so rebinding after a mode change repaints the banner.
        val contentColor: Int
        if (ColorProvider.isInNightMode) {
            contentColor = view.context.getColorCompat(R.color.tv_primary_text_dark)
            linearLayout.setBackgroundResource(R.drawable.tv_background_dvr_info_banner_dark)
        } else {
            contentColor = view.context.getColorCompat(R.color.tv_primary_text)
            linearLayout.setBackgroundResource(R.drawable.tv_background_dvr_info_banner_light)
        }
        textView.setTextColor(contentColor)
        closeButton.setColorFilter(contentColor)

        closeButton.setOnClickListener {
            onDismiss()
        }
        // Consume DPAD right presses so focus stays on the close button
        closeButton.setOnKeyListener { _, key, event ->
            key == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN
        }
    }

    override fun onUnbindRowViewHolder(holder: ViewHolder) {
        val closeButton = holder.view.findViewById<ImageView>(R.id.infoBannerCloseButton)
        // Clearing happens before the superclass unbind so the recycled view keeps no handler from
        // this binding; the !! throws if the layout lacks the button.
        closeButton!!.setOnClickListener(null)
        closeButton.setOnKeyListener(null)
        super.onUnbindRowViewHolder(holder)
    }
}
