/*
 * Lists content briefs as rows that each show a count and a name, with one layout and view holder
 * type for every position.
 */
package tv.beltenia.app.payment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R
import tv.beltenia.app.databinding.ViewSubscriptionContentBriefBinding
import tv.beltenia.app.payment.models.ContentBrief

class SubscriptionContentBriefAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller fills this list and must call a notify method afterwards, because the adapter
     * never notifies on its own.
     */
    val items = ArrayList<ContentBrief>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ContentBriefVH(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ContentBriefVH, so this cast holds for every holder
        // bound here.
        holder as ContentBriefVH
        val contentBrief = items[position]
        holder.binding.countTextView.text = contentBrief.count
        holder.binding.nameTextView.text = contentBrief.name
    }

    class ContentBriefVH(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.view_subscription_content_brief, parent, false)
    ) {

        val binding = ViewSubscriptionContentBriefBinding.bind(itemView)
    }
}
