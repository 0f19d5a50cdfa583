/*
 * Lists ratings as rows of name and score, diffed by id through an AsyncListDiffer. setItems
 * removes unscored entries before the base class receives the list, so the displayed rows and
 * their positions only cover scored ratings.
 */
package tv.beltenia.app.serials.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.databinding.ItemRatingBinding
import tv.beltenia.app.serials.models.Rating

class RatingsAdapter : BaseDiffAdapter<Rating>(null) {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Rating>() {
        override fun areItemsTheSame(oldItem: Rating, newItem: Rating) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Rating, newItem: Rating) = oldItem == newItem
    })

    override fun getDiffer() = differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RatingViewHolder(parent)
    }

    // Ratings without a score are not shown
    override fun setItems(items: List<Rating>, commitCallback: Runnable?) {
        // The test is strictly greater than zero, so zero and negative scores are dropped. For
        // example, scores [0f, 3.5f, -1f] leave one row with 3.5.
        super.setItems(items.filter { it.rating > 0f }, null)
    }

    class RatingViewHolder(parent: ViewGroup) :
        BaseViewHolder<Rating>(parent, R.layout.item_rating) {

        private val binding = ItemRatingBinding.bind(itemView)

        override fun onBind(position: Int, item: Rating) {
            with(binding) {
                titleTextView.text = item.name
                // One decimal place in the default locale. For example, 4.25f becomes "4.3", or
                // "4,3" where a comma is the decimal separator.
                scoreTextView.text = "%.1f".format(item.rating)
            }
        }
    }
}
