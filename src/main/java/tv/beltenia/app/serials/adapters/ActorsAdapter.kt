package tv.beltenia.app.serials.adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.serials.models.Actor

/**
 * Horizontal list of actors: photo and name; a tap reports the actor and its position.
 */
class ActorsAdapter(
    private val onActorClickListener: (actor: Actor, position: Int) -> Unit
) : BaseDiffAdapter<Actor>(null) {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Actor>() {
        override fun areItemsTheSame(oldItem: Actor, newItem: Actor) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Actor, newItem: Actor) = oldItem == newItem
    })

    override fun getDiffer() = differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var holder: ActorViewHolder
        holder = ActorViewHolder(parent) { actor -> onActorClickListener(actor, holder.bindingAdapterPosition) }
        return holder
    }

    class ActorViewHolder(
        parent: ViewGroup,
        val onClickListener: (Actor) -> Unit
    ) : BaseViewHolder<Actor>(parent, R.layout.item_actor) {

        private val photoImageView: ImageView = itemView.findViewById(R.id.photoImageView)
        private val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)

        override fun onBind(position: Int, item: Actor) {
            photoImageView.load(item.image) {}
            nameTextView.text = item.name
            itemView.setOnClickListener { onClickListener(item) }
        }
    }
}
