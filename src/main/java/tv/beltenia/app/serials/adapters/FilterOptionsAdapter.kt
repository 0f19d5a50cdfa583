/*
 * Shows filter options as a flat list of rows: multi-select items, single-select radio buttons, or
 * a collapsible tree of headers and values. Each visible row is a FilterOptionPM in items, whose
 * type picks the view holder and whose isSelected holds the selection. Tree rows are built by
 * getTreeItems, which walks origitalItems and descends only into headers whose ids are in
 * expandedIds. Tapping a header toggles its id, rebuilds items and restores the selection by id.
 * Nothing in the class fills items or origitalItems except the header tap, so callers set them
 * first.
 */
package tv.beltenia.app.serials.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.databinding.ViewFilterMultiSelectItemBinding
import tv.beltenia.app.databinding.ViewFilterSingleSelectItemBinding
import tv.beltenia.app.databinding.ViewFilterTreeHeaderBinding
import tv.beltenia.app.serials.models.Filter

class FilterOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Top level of the tree; read only when a header tap rebuilds items.
     */
    var origitalItems: List<Filter.Option> = emptyList<Filter.Option>()
    /**
     * Rows currently shown, one per adapter position; isSelected on these rows is the selection
     * state the adapter works from.
     */
    val items = ArrayList<FilterOptionPM>()
    /**
     * Ids of the headers that are currently open. The header click adds an id only when it is
     * absent, so it holds no duplicates.
     */
    val expandedIds = ArrayList<String>()

    override fun getItemCount(): Int = items.size
    /**
     * The row type doubles as the view type, matching the companion constants that
     * onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Captures the position of this bind and re-reads the row, doing nothing if the value is
        // unchanged. Example: tapping single row 3 while row 1 is selected clears row 1 and
        // notifies it, then selects row 3 and notifies it.
        val onChildChanged: (Boolean) -> Unit = { newValue ->
            val item = items[position]
            if (item.isSelected != newValue) {
                //сбросить старый выбор
                if (item.type == SINGLE || item.type == TREE_VALUE) {
                    // Only the single-select and tree value types clear the old choice. Every
                    // selected row in the whole list is cleared, not only rows of the same type.
                    items.forEachIndexed { indexOld, itemOld ->
                        if (itemOld.isSelected) {
                            itemOld.isSelected = false
                            notifyItemChanged(indexOld)
                        }
                    }
                }

                item.isSelected = newValue
                notifyItemChanged(position)
            }
        }

        when (item.type) {
            // Multiple rows never clear other rows, so any number of them can be selected at once;
            // a tap flips the row.
            MULTIPLE -> (holder as MultipleOptionVH).run {
                itemView.setOnClickListener {
                    onChildChanged(!item.isSelected)
                }
                binding.nameTextView.run {
                    setTextColor(
                        getColorCompat(if (item.isSelected) R.color.primary_inverse_text else R.color.text_black)
                    )
                    text = item.filterOption.name
                    // Both backgrounds are loaded once per holder, so rebinding only swaps
                    // references.
                    background = if (item.isSelected) bgSelected else bgDefault
                }
            }

            SINGLE -> (holder as SingleOptionVH).binding.radioButton.run {
                text = item.filterOption.name
                setOnCheckedChangeListener(null)
                isChecked = item.isSelected
                // The old listener is removed and the new one is set after isChecked, so restoring
                // the state of a recycled view does not fire the listener from an earlier bind.
                // Only checking is forwarded, because a radio button cannot be unchecked by a tap.
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        onChildChanged(isChecked)
                    }
                }
            }

            TREE_HEADER -> (holder as TreeHeaderVH).binding.rootView.run {
                // Read at bind time only to choose the arrow; the click handler checks the list
                // again because it runs later.
                val isExpanded = expandedIds.contains(item.filterOption.id)
                this.setOnClickListener {
                    if (expandedIds.contains(item.filterOption.id)) {
                        expandedIds.remove(item.filterOption.id)
                    } else {
                        expandedIds.add(item.filterOption.id)
                    }

                    // Selected ids are collected before the clear, since the rebuilt rows all
                    // start unselected.
                    val selectedIds = items.filter { it.isSelected }.map { it.filterOption.id }
                    items.clear()
                    // Rebuilds the visible list from the top of the tree, so every header's
                    // expanded state is re-read from expandedIds. The earlier selection is carried
                    // over by id to the rebuilt items that are still shown.
                    items.addAll(getTreeItems(0, origitalItems))
                    items.forEach { it.isSelected = selectedIds.contains(it.filterOption.id) }
                    notifyDataSetChanged()
                }
                this.text = item.filterOption.name
                (this.layoutParams as RecyclerView.LayoutParams).marginStart =
                    holder.itemView.context.dip(16) * item.level
                // Assigning the same params back makes the view pick up the changed margin.
                this.layoutParams = layoutParams
                // The arrow sits at the end side: pointing down when the header is open, a chevron
                // when closed.
                this.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    if (isExpanded) R.drawable.ic_arrow_down_bottom_sheet else R.drawable.ic_chevron_right,
                    0
                )
            }

            // Tree values use the same layout and the same check handling as single rows, plus the
            // level indent.
            TREE_VALUE -> (holder as TreeValueOptionVH).binding.radioButton.run {
                (this.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                    holder.itemView.context.dip(16) * item.level
                this.layoutParams = layoutParams
                text = item.filterOption.name
                setOnCheckedChangeListener(null)
                isChecked = item.isSelected
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        onChildChanged(isChecked)
                    }
                }
            }
        }

    }

    /**
     * Each view type gets its own holder class; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            MULTIPLE -> MultipleOptionVH(inflater, parent)
            SINGLE -> SingleOptionVH(inflater, parent)
            TREE_HEADER -> TreeHeaderVH(inflater, parent)
            TREE_VALUE -> TreeValueOptionVH(inflater, parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    /**
     * Depth-first and in order: each option is added before its children, and the children are
     * added only when its id is in expandedIds. They sit at level + 1. Example: A open with
     * children B and C, then D, gives A(0), B(1), C(1), D(0). An option with null or empty
     * children becomes a TREE_VALUE, any other a TREE_HEADER. Every row starts unselected.
     */
    fun getTreeItems(
        level: Int,
        children: List<Filter.Option>
    ): ArrayList<FilterOptionPM> {
        val res = ArrayList<FilterOptionPM>()

        children.forEach { filterOption ->
            res.add(
                FilterOptionPM(
                    filterOption,
                    if (filterOption.children.isNullOrEmpty()) TREE_VALUE else TREE_HEADER,
                    false,
                    level
                )
            )
            val isExpanded = expandedIds.contains(filterOption.id)
            if (isExpanded) {
                res.addAll(getTreeItems(level + 1, filterOption.children ?: emptyList()))
            }
        }

        return res
    }

    /**
     * Holds the multi-select layout and both row backgrounds.
     */
    class MultipleOptionVH(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.view_filter_multi_select_item, parent, false)) {

        val binding = ViewFilterMultiSelectItemBinding.bind(itemView)
        val bgDefault = itemView.getDrawableCompat(R.drawable.background_item_round_corners)
        val bgSelected =
            itemView.getDrawableCompat(R.drawable.background_item_round_corners_selected)
    }

    class SingleOptionVH(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.view_filter_single_select_item, parent, false)) {

        val binding = ViewFilterSingleSelectItemBinding.bind(itemView)
    }

    class TreeHeaderVH(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.view_filter_tree_header, parent, false)) {

        val binding = ViewFilterTreeHeaderBinding.bind(itemView)
    }

    /**
     * Inflates the same layout as SingleOptionVH under its own view type.
     */
    class TreeValueOptionVH(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.view_filter_single_select_item, parent, false)) {

        val binding = ViewFilterSingleSelectItemBinding.bind(itemView)
    }

    /**
     * One visible row: the option, its view type, its mutable selection and its depth in the tree
     * (0 for top level).
     */
    data class FilterOptionPM(
        val filterOption: Filter.Option,
        val type: Int,
        var isSelected: Boolean,
        val level: Int
    )

    /**
     * View type values shared by items, getItemViewType and onCreateViewHolder.
     */
    companion object {
        const val MULTIPLE = 1
        const val SINGLE = 2
        const val TREE_HEADER = 3
        const val TREE_VALUE = 4
    }
}
