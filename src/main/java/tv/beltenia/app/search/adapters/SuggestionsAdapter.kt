package tv.beltenia.app.search.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.databinding.ViewSuggestItemBinding
import tv.beltenia.app.search.models.Suggestion

/**
 * Saved search queries under the search bar, narrowed to those containing the typed text. A tap
 * submits the suggestion; the arrow only copies it into the search field.
 */
class SuggestionsAdapter(
    context: Context,
    private val onItemClickListener: (suggestion: Suggestion, submit: Boolean) -> Unit,
) : RecyclerView.Adapter<SuggestionsAdapter.SuggestionViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var allItems: List<Suggestion> = emptyList()
    private var filterQuery: CharSequence = ""
    private val items = ArrayList<Suggestion>()

    fun setItems(suggestions: List<Suggestion>, commitCallback: (() -> Unit)?) {
        allItems = suggestions
        applyFilter()
        commitCallback?.invoke()
    }

    fun filter(query: CharSequence) {
        filterQuery = query
        applyFilter()
    }

    private fun applyFilter() {
        val query = filterQuery.trim()
        items.clear()
        items.addAll(allItems.filter { query.isEmpty() || it.query.contains(query, ignoreCase = true) })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder =
        SuggestionViewHolder(ViewSuggestItemBinding.inflate(inflater, parent, false), onItemClickListener)

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class SuggestionViewHolder(
        val binding: ViewSuggestItemBinding,
        val onItemClickListener: (suggestion: Suggestion, submit: Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(suggestion: Suggestion) {
            binding.textView.text = suggestion.query
            itemView.setOnClickListener { onItemClickListener(suggestion, true) }
            binding.arrowButton.setOnClickListener { onItemClickListener(suggestion, false) }
        }
    }
}
