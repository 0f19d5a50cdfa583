/*
 * Lists the reminder offsets that pass `canBeScheduled(contentStartTime)` and marks the currently
 * selected one with a check icon. The list is built once in `init` from the constructor values,
 * and nothing here rebuilds it afterwards. Each view holder carries the click callback, and every
 * bound row forwards its own reminder type to it.
 */
package tv.beltenia.app.reminders.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.databinding.ItemReminderBinding
import tv.beltenia.app.reminders.ReminderTypes

class RemindersAdapter(
    val contentStartTime: Int,
    val selectedReminderType: ReminderTypes?,
    val onReminderClickListener: (ReminderTypes) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    data class ReminderTypeItem(
        val reminderType: ReminderTypes,
        val isSelected: Boolean,
    )

    /**
     * Filled only in `init`, in `ReminderTypes.values()` order minus the types that cannot be
     * scheduled; `isSelected` is true for at most the one type equal to `selectedReminderType`.
     */
    val items = arrayListOf<ReminderTypeItem>()

    init {
        items.addAll(
            ReminderTypes.values().filter { it.canBeScheduled(contentStartTime) }.map { reminderType ->
                ReminderTypeItem(reminderType, reminderType == selectedReminderType)
            }
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because `onCreateViewHolder` only ever creates `ReminderViewHolder`.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReminderViewHolder).let { simpleEntryViewHolder ->
            val item = items[position]
            // Reassigned on every bind, so a recycled row reports the type at its current
            // position, not the one it first showed.
            simpleEntryViewHolder.itemView.setOnClickListener {
                simpleEntryViewHolder.onRemindersClickListener(item.reminderType)
            }
            with(simpleEntryViewHolder.binding) {
                // Both branches set an image, so a recycled row never keeps the previous row's
                // check mark.
                checkImageView.setImageResource(
                    if (item.isSelected) {
                        R.drawable.ic_remind_check
                    } else {
                        R.drawable.ic_remind_empty
                    }
                )
                nameTextView.setText(
                    when (item.reminderType) {
                        ReminderTypes.MINUTES_15_BEFORE -> R.string.remind_at_15_short
                        ReminderTypes.MINUTES_30_BEFORE -> R.string.remind_at_30_short
                        ReminderTypes.MINUTES_60_BEFORE -> R.string.remind_at_60_short
                    }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReminderViewHolder(
            parent = parent,
            onRemindersClickListener = onReminderClickListener,
        )
    }

    /**
     * Inflates `item_reminder` without attaching it to `parent`; RecyclerView attaches it itself.
     */
    class ReminderViewHolder(
        parent: ViewGroup,
        val onRemindersClickListener: (ReminderTypes) -> Unit,
    ) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reminder, parent, false)) {
        val binding: ItemReminderBinding = ItemReminderBinding.bind(itemView)
    }
}
