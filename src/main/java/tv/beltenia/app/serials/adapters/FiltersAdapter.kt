/*
 * Binds filters to rows showing emoji, name and a selection summary, and reports row taps through
 * onFilterClickListener. Callers fill items directly; the adapter never notifies itself.
 */
package tv.beltenia.app.serials.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R
import tv.beltenia.app.databinding.ViewFilterItemBinding
import tv.beltenia.app.serials.models.Filter

class FiltersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  val items: ArrayList<FilterPM> = arrayListOf()
  var onFilterClickListener: ((Filter, List<Filter.Option>) -> Unit)? = null

  override fun getItemCount(): Int {
    return this.items.count()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // onCreateViewHolder ignores viewType and always builds a FilterVH, so this cast holds.
    val vh = holder as FilterVH
    val item = this.items[position]
    // The listener is captured at bind time, so a later change reaches a row only after it is
    // rebound.
    val onClick = this.onFilterClickListener

    vh.itemView.setOnClickListener {
      onClick?.invoke(item.filter, item.selectedOptions)
    }

    vh.binding.apply {
      this.emojiTextView.text = item.filter.emoji
      this.nameTextView.text = item.filter.name

        // Names are listed only for a partial selection: with 3 options, 1 selected shows its
        // name, while 0 or 3 show the "all" string.
        if (item.filter.options.count() != item.selectedOptions.count() && item.selectedOptions.isNotEmpty()) {
        this.optionsTextView.text = item.selectedOptions.joinToString { it.name }
      } else {
        this.optionsTextView.setText(R.string.all)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return FilterVH(
      LayoutInflater.from(parent.context),
      parent
    )
  }

  class FilterVH(
    inflater: LayoutInflater,
    parent: ViewGroup
  ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.view_filter_item, parent, false)) {
    val binding = ViewFilterItemBinding.bind(this.itemView)
  }

  /**
   * selectedOptions is mutable and is read when the row is tapped, not when it is bound.
   */
  data class FilterPM(
    val filter: Filter,
    var selectedOptions: List<Filter.Option>
  )
}
