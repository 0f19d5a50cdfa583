/*
 * Shows recommendation items as fixed-width poster cards, each with a click callback and a
 * long-press callback. The adapter gives its base class a DiffUtil-backed differ through
 * getDiffer. Each view holder fills one card from one item: poster, age restriction, title,
 * rating, broadcast time span and purchase badge.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import coil3.load
import kotlin.LazyThreadSafetyMode
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.databinding.ItemRecommendationBinding

class TelecastDetailsAdapter(
    private val onRecommendationClickListener: (DetailsRecommendations) -> Unit,
    private val onRecommendationLongClickListener: (View, DetailsRecommendations) -> Unit,
) : BaseDiffAdapter<DetailsRecommendations>() {
    override fun getDiffer() = differ

    /**
     * Items are matched by id, and an item whose id stays but whose other fields change is rebound
     * in place. Content changes are found with ==, so DetailsRecommendations' equals decides what
     * counts as changed.
     */
    @JvmField val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<DetailsRecommendations>() {
        override fun areItemsTheSame(oldItem: DetailsRecommendations, newItem: DetailsRecommendations) =
            oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: DetailsRecommendations, newItem: DetailsRecommendations) =
            oldItem == newItem
    })

    /**
     * This is always true, so every card gets horizontalPosterWidth and never MATCH_PARENT.
     */
    private val isHorizontal = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecommendationsViewHolder(
            parent,
            isHorizontal,
            onRecommendationClickListener,
            onRecommendationLongClickListener,
        )

    class RecommendationsViewHolder(
        parent: ViewGroup,
        private val isHorizontal: Boolean,
        private val onClickListener: (DetailsRecommendations) -> Unit,
        private val onLongClickListener: (View, DetailsRecommendations) -> Unit,
    ) : BaseViewHolder<DetailsRecommendations>(parent, R.layout.item_recommendation) {
        private val binding = ItemRecommendationBinding.bind(itemView)
        // The dimension is read once per holder, on its first bind.
        private val horizontalPosterWidth by lazy(LazyThreadSafetyMode.NONE) {
            itemView.resources.getDimensionPixelSize(R.dimen.horizontal_poster_width)
        }

        override fun onBind(position: Int, item: DetailsRecommendations) {
            with(binding) {
                posterImageView.load(item.icon)

                // The listeners are set again on every bind, so a recycled holder reports its
                // current item.
                itemView.setOnClickListener { onClickListener.invoke(item) }
                // Returning true consumes the long press, so no click fires after it.
                itemView.setOnLongClickListener {
                    onLongClickListener.invoke(binding.posterView, item)
                    true
                }

                // The width is set again on each bind.
                itemView.layoutParams.width =
                    if (isHorizontal) horizontalPosterWidth else ViewGroup.LayoutParams.MATCH_PARENT

                restrictionTextView.showIfTextNotNullOrEmpty(item.ageLimitations)
                titleTextView.text = item.name
                // The kp rating is used first and the imdb rating second; if both are missing, the
                // rating is null.
                ratingView.setRating(item.rating?.kp?.rating ?: item.rating?.imdb?.rating)
                // Formatter conversions: day of month, full month name, then 24-hour start and end
                // times, e.g. "05 March 20:00—21:30".
                timeTransferTextView.text = DateTime.format(
                    "%1\$td %1\$tB %1\$tR—%2\$tR",
                    item.startTimestamp,
                    item.endTimestamp,
                )
                purchaseTextView.visibility = if (item.purchased) View.GONE else View.VISIBLE
            }
        }
    }
}
