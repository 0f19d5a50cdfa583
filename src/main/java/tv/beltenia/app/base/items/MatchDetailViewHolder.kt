/*
 * View holder for detail rows that sizes its icon and text from dimension resources once at
 * creation, then fills icon, title and summary from a MatchDetailPM on bind.
 */
package tv.beltenia.app.base.items

import android.util.TypedValue
import android.view.ViewGroup
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseItem
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.databinding.ViewDetailsItemBinding

class MatchDetailViewHolder(parent: ViewGroup) : BaseViewHolder<BaseItem>(
    parent,
    R.layout.view_details_item
) {

    val binding = ViewDetailsItemBinding.bind(itemView)


    init {
        itemView.context.resources.getDimensionPixelSize(R.dimen.sport_details_icon_size).also {
            // The same pixel value goes to width and height, so the icon is square, and
            // reassigning layoutParams applies it.
            binding.imageView.layoutParams = binding.imageView.layoutParams.apply {
                width = it
                height = it
            }
        }

        itemView.context.resources.getDimension(R.dimen.sport_details_body_text_size).also {
            // Title and summary share one size, given in pixels so it isn't scaled again.
            binding.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            binding.summaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
    }

    override fun onBind(position: Int, item: BaseItem) {
        // Any other item type throws IllegalArgumentException.
        require(item is MatchDetailPM)

        binding.imageView.setImageResource(item.iconRes)
        binding.titleTextView.setText(item.titleRes)
        binding.summaryTextView.text = item.summary
    }
}
