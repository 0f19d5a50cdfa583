/*
 * Provides a holder view and suspending data and metadata fetches for ad views.
 */
package ru.valvoro.tvis.interfaces

import android.view.View
import ru.valvoro.tvis.views.VASTHolderView

interface AdContentProvider<T> where T : View, T : AdView {

    fun adView(): VASTHolderView

    suspend fun getData(): Any

    suspend fun getMeta(): Any?
}
