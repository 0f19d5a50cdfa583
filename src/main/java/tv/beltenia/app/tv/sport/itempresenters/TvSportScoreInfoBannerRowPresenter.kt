/*
 * Shows a dismissible banner row that carries the hidden score message, reusing the DVR info
 * banner layout. On bind, ColorProvider.isInNightMode picks the dark or light text color and
 * background. The close icon is tinted with that same text color, and clicking it calls onDismiss.
 * Unbinding clears the close button's listeners so a recycled view keeps no reference to the
 * callback.
 */
package tv.beltenia.app.tv.sport.itempresenters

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
import tv.beltenia.app.tv.sport.models.TvSportScoreInfoBannerRow

class TvSportScoreInfoBannerRowPresenter(
    val onDismiss: () -> Unit
) : RowPresenter() {

    init {
        // With no header and no select dimming, the row draws only the banner itself.
        headerPresenter = null
        selectEffectEnabled = false
    }

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_item_dvr_info_banner, parent, false)

        // The row's root view takes no focus itself.
        view.isFocusable = false
        view.isFocusableInTouchMode = false

        return ViewHolder(view)
    }

    override fun onBindRowViewHolder(vh: ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)

        // Other row types get only the base class binding and are otherwise left as they are.
        if (item !is TvSportScoreInfoBannerRow) return

        with(vh.view) {
            val linearLayout = findViewById<LinearLayout>(R.id.linearLayout)
            val infoBannerTextView = findViewById<TextView>(R.id.infoBannerTextView)
            val infoBannerCloseButton = findViewById<ImageView>(R.id.infoBannerCloseButton)

            val textColor = if (ColorProvider.isInNightMode) {
                context.getColorCompat(R.color.tv_primary_text_dark)
            } else {
                context.getColorCompat(R.color.tv_primary_text)
            }

            infoBannerTextView.setText(R.string.sport_hidden_score_banner)
            infoBannerTextView.setTextColor(textColor)

            linearLayout.setBackgroundResource(
                if (ColorProvider.isInNightMode) {
                    R.drawable.tv_background_dvr_info_banner_dark
                } else {
                    R.drawable.tv_background_dvr_info_banner_light
                }
            )

            infoBannerCloseButton.setColorFilter(textColor)

            infoBannerCloseButton.setOnClickListener {
                onDismiss()
            }

            // Returns true for a right D-pad press so that press is consumed and focus does not
            // move right off the close button. All other keys return false and are handled
            // normally.
            infoBannerCloseButton.setOnKeyListener { _, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN
            }
        }
    }

    override fun onUnbindRowViewHolder(vh: ViewHolder) {
        super.onUnbindRowViewHolder(vh)

        with(vh.view) {
            findViewById<ImageView>(R.id.infoBannerCloseButton).setOnClickListener(null)
            findViewById<ImageView>(R.id.infoBannerCloseButton).setOnKeyListener(null)
        }
    }

}
