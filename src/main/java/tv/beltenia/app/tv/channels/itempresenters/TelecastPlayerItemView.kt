/*
 * A leanback card that inflates the telecast player item layout into itself and keeps references
 * to its child views for a presenter to fill. It recolors the bottom strip and both text lines
 * whenever the card gains or loses focus.
 */
package tv.beltenia.app.tv.channels.itempresenters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.setVisible

class TelecastPlayerItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
    val previewImageView: ImageView
    val isWatchingLayout: View
    val bottomLayout: View
    val playDvrImageView: ImageView
    val nameTextView: TextView
    val timeTextView: TextView
    val liveLayout: View
    val liveDotView: View

    init {
        // Inflating with this card as the root attaches the layout's views to it, so the
        // findViewById lookups below must come after this call.
        View.inflate(context, R.layout.tv_item_telecast_player, this)

        previewImageView = findViewById(R.id.previewImageView)
        isWatchingLayout = findViewById(R.id.isWatchingLayout)
        bottomLayout = findViewById(R.id.bottomLayout)
        playDvrImageView = findViewById(R.id.playDvrImageView)
        nameTextView = findViewById(R.id.nameTextView)
        timeTextView = findViewById(R.id.timeTextView)
        liveLayout = findViewById(R.id.liveLayout)
        liveDotView = findViewById(R.id.liveDotView)

        // Focusable lets D-pad navigation land on the card, which is what fires the focus
        // listener.
        isFocusable = true
        isWatchingLayout.setVisible(false)

        // Colors change only on focus changes, so until the first change the views keep the colors
        // from the layout.
        setOnFocusChangeListener { _, hasFocus: Boolean ->
            updateBackground(hasFocus)
        }
    }

    /**
     * When focused, the strip takes the selected card background, the name turns text_black and
     * the time secondary_inverse_text. When unfocused, the strip is transparent, the name
     * primary_inverse_text and the time text_gray.
     */
    private fun updateBackground(focused: Boolean) {
        bottomLayout.setBackgroundColor(
            if (focused) {
                getColorCompat(R.color.tv_card_background_selected)
            } else {
                Color.TRANSPARENT
            },
        )

        nameTextView.setTextColor(
            getColorCompat(
                if (focused) {
                    R.color.text_black
                } else {
                    R.color.primary_inverse_text
                },
            ),
        )

        timeTextView.setTextColor(
            getColorCompat(
                if (focused) {
                    R.color.secondary_inverse_text
                } else {
                    R.color.text_gray
                },
            ),
        )
    }
}
