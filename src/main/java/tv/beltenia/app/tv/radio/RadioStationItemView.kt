/*
 * Leanback card that shows one radio station, with text colours and outline drawable fixed at
 * construction by the light-theme flag. The init block sets width, focusability and colours once.
 * updateAppearance recomputes the card background and outline visibility, and runs on every focus
 * change and every isPlaying assignment, so the card's look always follows the latest of those two
 * states.
 */
package tv.beltenia.app.tv.radio

import android.content.Context
import android.view.LayoutInflater
import androidx.core.graphics.ColorUtils
import androidx.leanback.widget.BaseCardView
import coil3.request.Disposable
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.databinding.TvItemRadioStationBinding
import tv.beltenia.app.tv.base.drawables.TvIconDrawable
import tv.beltenia.app.tv.base.utils.allowFocusOutlineOverflow

internal class RadioStationItemView (
    width: Int,
    context: Context,
    private val isLightTheme: Boolean,
    private val useLightThemeLogos: Boolean,
    private val useTranslucentBackground: Boolean,
) : BaseCardView(context,null, R.attr.baseCardViewStyle)  {

    /**
     * Declared before init, so the layout is inflated and attached to this card before init
     * touches any bound view.
     */
    internal val binding = TvItemRadioStationBinding.inflate(LayoutInflater.from(context), this, true)

    var logoUrl: String? = null
    var logoRequest: Disposable? = null

    /**
     * Each assignment, even of an unchanged value, triggers a repaint.
     */
    var isPlaying = false
        set(value) {
            field = value

            updateAppearance()
        }

    init {
        with(binding) {
            root.layoutParams.width = width

            // Clears the card's own drawables so only cardContentView's colour and the outline
            // view show state.
            background = null
            foreground = null
            isFocusable = true

            playingImageView.setImageDrawable(TvIconDrawable(context, R.drawable.ic_telecast_playing))

            // Both gaining and losing focus repaint, so the outline shows only on the focused
            // card.
            setOnFocusChangeListener { _, _ -> updateAppearance() }

            outlineView.allowFocusOutlineOverflow()

            outlineView.setBackgroundResource(
                if (isLightTheme) R.drawable.tv_channel_card_outline_light
                else R.drawable.tv_channel_card_outline_dark
            )

            stationNameTextView.setTextColor(
                context.getColor(
                    if (isLightTheme) R.color.text_gray
                    else R.color.grey_light
                )
            )

            trackTextView.setTextColor(context.getColor(if (isLightTheme) R.color.black else R.color.white))

            artistTextView.setTextColor(context.getColor(if (isLightTheme) R.color.black else R.color.white))
        }
    }

    private fun updateAppearance() {
        with(binding) {
            cardContentView.setBackgroundColor(
                context.getColor(
                    if (isLightTheme) {
                        when {
                            // Focused and playing cards share the selected colour; only the
                            // outline, shown on focus, tells them apart.
                            hasFocus() || isPlaying -> R.color.tv_card_background_selected
                            else -> R.color.tv_card_background
                        }
                    } else {
                        when {
                            hasFocus() || isPlaying -> R.color.tv_card_background_selected_dark
                            else -> R.color.tv_card_background_dark
                        }
                    }
                ).let {
                    // An alpha of 179 out of 255 leaves the colour about 70% opaque.
                    if (useTranslucentBackground) ColorUtils.setAlphaComponent(it, 179) else it
                }
            )

            outlineView.setVisible(hasFocus())
        }
    }
}
