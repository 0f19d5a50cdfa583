/*
 * View holder for section headers that can restyle its title once at creation, then fills the
 * title on bind from either a string or a resource header model.
 */
package tv.beltenia.app.base.items

import android.util.TypedValue
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Px
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseItem
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.databinding.ViewHeaderBinding

class HeaderViewHolder(
    parent: ViewGroup,
    @ColorRes colorRes: Int? = null,
    @DimenRes textSizeRes: Int? = null,
    @Px marginHorizontal: Int? = null
) : BaseViewHolder<BaseItem>(parent, R.layout.view_header) {

    val binding = ViewHeaderBinding.bind(itemView)

    init {
        // Each style argument is applied only when non-null, so null keeps the layout's own value.
        binding.titleTextView.apply {
            colorRes?.let { setTextColor(this@HeaderViewHolder.getColorCompat(it)) }
            textSizeRes?.let {
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(it)
                )
            }
            // The horizontal margin is set as left and right padding, and the top and bottom
            // padding stay as they were.
            marginHorizontal?.let { setPadding(it, paddingTop, it, paddingBottom) }
        }
    }

    override fun onBind(position: Int, item: BaseItem) {
        // Items that are neither header type leave the text unchanged.
        when (item) {
            is StringHeaderPM -> binding.titleTextView.text = item.title
            is ResourceHeaderPM -> binding.titleTextView.setText(item.title)
        }
    }
}
