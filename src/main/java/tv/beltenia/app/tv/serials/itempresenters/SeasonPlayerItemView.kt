/*
 * A focusable Leanback card that inflates a season-item layout and restyles its name label on each
 * focus change, switching to a focused background with black text when focused and a plain
 * background with inverse text otherwise.
 */
package tv.beltenia.app.tv.serials.itempresenters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat

class SeasonPlayerItemView(context: Context) : BaseCardView(
    /* context = */ context,
    /* attrs = */ null,
    /* defStyleAttr = */ R.style.Ntv_CardStyle,
) {

    val rootLayout: View
    val nameTextView: TextView
    val isWatchingImageView: ImageView

    init {
        // Inflation must come before the findViewById calls, or the lookups would find nothing and
        // the non-null fields would fail.
        inflate(context, R.layout.tv_item_season_player, this)
        rootLayout = findViewById(R.id.rootLayout)
        isWatchingImageView = findViewById(R.id.isWatchingImageView)
        nameTextView = findViewById(R.id.nameTextView)

        // Without focusability, remote navigation never focuses the card, so the listener below
        // would never fire.
        isFocusable = true

        // The listener fires only on changes, so the look before the first focus change comes from
        // the layout unless updateBackground is called directly.
        setOnFocusChangeListener { _, hasFocus ->
            updateBackground(hasFocus)
        }
    }

    fun updateBackground(hasFocus: Boolean) {
        val backgroundRes: Int
        val textColorRes: Int
        // Both branches assign both vals, so each is set exactly once.
        when (hasFocus) {
            true -> {
                backgroundRes = R.drawable.tv_background_player_season_focused
                textColorRes = R.color.text_black
            }
            false -> {
                backgroundRes = R.drawable.tv_background_player_season
                textColorRes = R.color.primary_inverse_text
            }
        }

        // Only the name label is restyled; rootLayout keeps its own background.
        nameTextView.setBackgroundResource(backgroundRes)

        // getColorCompat is called on this view for its context lookup.
        val textColor = getColorCompat(textColorRes)
        nameTextView.setTextColor(textColor)
    }
}
