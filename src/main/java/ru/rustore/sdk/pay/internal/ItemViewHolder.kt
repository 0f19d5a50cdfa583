/*
 * A minimal RecyclerView view holder that only wraps the given item view.
 */
package ru.rustore.sdk.pay.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
