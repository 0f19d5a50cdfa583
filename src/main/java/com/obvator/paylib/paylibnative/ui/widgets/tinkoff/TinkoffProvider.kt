/*
 * Module-internal contract for a payment-way widget that streams its item state, can be marked as
 * the only widget, and can clear its selection.
 */
package com.obvator.paylib.paylibnative.ui.widgets.tinkoff

import com.obvator.paylib.paylibnative.ui.widgets.paymentways.PaymentWayWidget
import kotlinx.coroutines.flow.Flow

internal interface TinkoffProvider : PaymentWayWidget {

    fun observeState(): Flow<TinkoffWidgetItem>

    fun setSingleWidget(isSingleWidget: Boolean)

    fun clearSelection()

    /**
     * Suspending, so callers must run it inside a coroutine.
     */
    suspend fun checkAvailability(): Boolean
}
