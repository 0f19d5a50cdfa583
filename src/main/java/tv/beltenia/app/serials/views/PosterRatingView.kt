package tv.beltenia.app.serials.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * The rating badge on a poster: the score with one decimal, e.g. "7.4". A missing score, or one
 * of zero or below, hides the badge.
 */
class PosterRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var rating: Float? = null
        @JvmName("updateRating")
        set(value) {
            field = value
            if (value == null || value.isNaN() || value <= 0f) {
                text = null
                visibility = GONE
            } else {
                text = String.format(Locale.US, "%.1f", value)
                visibility = VISIBLE
            }
        }

    fun setRating(value: Float?) {
        rating = value
    }
}
