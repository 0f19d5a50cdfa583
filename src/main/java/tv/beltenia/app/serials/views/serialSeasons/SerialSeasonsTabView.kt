/*
 * A tab label that shows title as its text and colors it white when selected and text_black
 * otherwise.
 */
package tv.beltenia.app.serials.views.serialSeasons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat

class SerialSeasonsTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Setting the title refreshes both the text and the color at once.
     */
    var title: String = ""
        set(value) {
            field = value
            updateState()
        }

    fun updateState() {
        text = title

        setTextColor(
            context.getColorCompat(if (isSelected) R.color.white else R.color.text_black)
        )
    }

    /**
     * Recolors on every selection change, so callers only need to toggle isSelected.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateState()
    }
}
