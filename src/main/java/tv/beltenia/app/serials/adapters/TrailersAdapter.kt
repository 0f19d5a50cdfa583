package tv.beltenia.app.serials.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.databinding.ItemTrailerBinding
import tv.beltenia.app.serials.models.Trailer

/**
 * Horizontal list of trailers: cover and name; a tap reports the trailer and its position.
 */
class TrailersAdapter(
    private val onTrailerClickListener: (trailer: Trailer, position: Int) -> Unit
) : BaseDiffAdapter<Trailer>(null) {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Trailer>() {
        override fun areItemsTheSame(oldItem: Trailer, newItem: Trailer) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Trailer, newItem: Trailer) = oldItem == newItem
    })

    override fun getDiffer() = differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var holder: TrailerViewHolder
        holder = TrailerViewHolder(parent) { trailer -> onTrailerClickListener(trailer, holder.bindingAdapterPosition) }
        return holder
    }

    class TrailerViewHolder(
        parent: ViewGroup,
        val onClickListener: (Trailer) -> Unit
    ) : BaseViewHolder<Trailer>(parent, R.layout.item_trailer) {

        private val binding = ItemTrailerBinding.bind(itemView)

        override fun onBind(position: Int, item: Trailer) {
            binding.thumbnailImageView.load(item.image) {}
            binding.nameTextView.text = item.name
            itemView.setOnClickListener { onClickListener(item) }
        }
    }
}
