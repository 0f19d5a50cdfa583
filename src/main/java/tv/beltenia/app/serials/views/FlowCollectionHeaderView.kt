package tv.beltenia.app.serials.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tv.beltenia.app.R

/**
 * A section header: a title, an optional description under it and, for a header that opens
 * more, a chevron at the end.
 */
class FlowCollectionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTextView = TextView(context)
    private val descriptionTextView = TextView(context)
    private val showMoreImageView = ImageView(context).apply { setImageResource(R.drawable.ic_chevron_right) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleTextView)
            addView(descriptionTextView)
        }
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(showMoreImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        descriptionTextView.visibility = GONE
        showMoreImageView.visibility = GONE
    }

    fun setTitle(title: CharSequence?) {
        titleTextView.text = title
    }

    /**
     * A null or empty description hides its line.
     */
    fun setDescription(description: CharSequence?) {
        descriptionTextView.text = description
        descriptionTextView.visibility = if (description.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setShowMoreIcon(show: Boolean) {
        showMoreImageView.visibility = if (show) VISIBLE else GONE
    }
}
