/*
 * Shows satellite contracts, each with its number, coloured status text and an online TV
 * indicator. Every item is a `PresentationModel` whose `type` becomes the view type. Only type 0,
 * paired with `ContractPM`, is handled, and `onCreateViewHolder` throws for any other type. Row
 * clicks hand the clicked `ContractPM` to `onItemClickListener`.
 */
package tv.beltenia.app.satellite.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.databinding.ViewSatelliteContractBinding
import tv.beltenia.app.satellite.models.Contract

class ContractsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to each row at bind time, so a new value affects only rows bound after the change.
     */
    var onItemClickListener: ((ContractPM) -> Unit)? = null
    /**
     * Callers fill this list directly. Any item whose `type` is not 0 makes `onCreateViewHolder`
     * throw.
     */
    val items = ArrayList<PresentationModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Types other than 0 do nothing here; they never reach this point, because creating their
        // holder already threw.
        when (item.type) {
            0 -> (holder as ContractVH).bind(
                item as ContractPM,
                onItemClickListener
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> ContractVH(inflater, parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    class ContractVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.view_satellite_contract,
                parent,
                false
            )
        ) {

        val binding = ViewSatelliteContractBinding.bind(itemView)
        /**
         * Every view is set in both branches, because recycled rows would otherwise keep colours
         * and text from an earlier contract.
         */
        internal fun bind(item: ContractPM, onItemClickListener: ((ContractPM) -> Unit)?) {
            val contract = item.contract
            with(binding) {


                // `itemView` here is the holder's own view, so the whole row is clickable.
                itemView.setOnClickListener { onItemClickListener?.invoke(item) }

                numberTextView.text = contract.number
                // Only the exact string "active" turns the status green. Any other value,
                // including different casing, is grey.
                if (contract.status == "active") {
                    statusTextView.setTextColor(getColorCompat(R.color.green_official))
                } else {
                    statusTextView.setTextColor(getColorCompat(R.color.text_gray))
                }
                statusTextView.text = contract.statusDescription

                // The dot, the text colour and the label switch together between the active and
                // inactive look.
                if (contract.hasOnlineTv) {
                    dotView.setBackgroundResource(R.drawable.dot_green)
                    onlineTvStatusTextView.setTextColor(getColorCompat(R.color.text_black))
                    onlineTvStatusTextView.setText(R.string.online_tv_active)
                } else {
                    dotView.setBackgroundResource(R.drawable.dot_grey)
                    onlineTvStatusTextView.setTextColor(getColorCompat(R.color.text_gray))
                    onlineTvStatusTextView.setText(R.string.online_tv_not_active)
                }

            }
        }
    }

    /**
     * The 0 passed as `type` is what the adapter matches to `ContractVH`.
     */
    class ContractPM(val contract: Contract) : PresentationModel(0)
}
