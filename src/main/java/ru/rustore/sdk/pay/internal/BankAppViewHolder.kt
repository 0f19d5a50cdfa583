/*
 * Holder for one bank app row: it inflates the item layout, looks up the logo and name views once,
 * and keeps the handler that E2Lambda0 calls on click.
 */
package ru.rustore.sdk.pay.internal

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R

internal class BankAppViewHolder(
    viewGroup: ViewGroup,
    val onClick: BankAppClickHandler
) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.sdk_pay_bank_app_item)) {

    val logoView: ImageView = itemView.findViewById(R.id.sdk_pay_bank_app_logo)
    val nameView: TextView = itemView.findViewById(R.id.sdk_pay_bank_app_name)
}
