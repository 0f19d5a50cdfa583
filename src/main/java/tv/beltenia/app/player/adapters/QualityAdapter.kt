package tv.beltenia.app.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.databinding.ViewQualityBinding
import tv.beltenia.app.player.models.Quality

/**
 * Lists the qualities with a check mark on the one at [selectedPosition].
 */
class QualityAdapter(
    private val qualities: List<Quality>,
    private val selectedPosition: Int,
) : RecyclerView.Adapter<QualityAdapter.ViewHolder>() {

    private var onQualityClickListener: ((Quality) -> Unit)? = null

    fun setOnQualityClickListener(listener: (Quality) -> Unit) {
        onQualityClickListener = listener
    }

    override fun getItemCount() = qualities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ViewQualityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quality = qualities[position]
        holder.binding.nameTextView.setText(quality.nameRes)
        holder.binding.checkImageView.setImageResource(android.R.drawable.checkbox_on_background)
        holder.binding.checkImageView.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { onQualityClickListener?.invoke(quality) }
    }

    class ViewHolder(val binding: ViewQualityBinding) : RecyclerView.ViewHolder(binding.root)
}
