package tv.beltenia.app.home

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.home.categories.HomeMenuItem

/**
 * The row of home menu sections; each shows its emoji and name and opens its section on a tap.
 */
class HomeMenuCategoriesAdapter : RecyclerView.Adapter<HomeMenuCategoriesAdapter.ItemVH>() {

    /**
     * A menu item together with what a tap on it does.
     */
    class HomeMenuItemWithClickListener(
        val item: HomeMenuItem,
        val onClick: (HomeMenuItem) -> Unit,
    ) {
        override fun toString(): String = "HomeMenuItemWithClickListener(item=$item)"
    }

    private val items = ArrayList<HomeMenuItemWithClickListener>()

    fun setItems(newItems: List<HomeMenuItemWithClickListener>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ItemVH(textView)
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        val entry = items[position]
        holder.textView.text = listOfNotNull(entry.item.emoji, entry.item.name).joinToString(" ")
        holder.itemView.setOnClickListener { entry.onClick(entry.item) }
    }

    class ItemVH(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
