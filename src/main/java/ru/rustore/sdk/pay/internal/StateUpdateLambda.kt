/*
 * Pushes each PaySheetState it receives, unchanged, into the purchase view model's state subject.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.Lambda

internal class StateUpdateLambda(
    private val host: PurchaseViewModel,
) : Lambda<Unit>(1), Function1<PaySheetState, Unit> {
    override fun invoke(state: PaySheetState) {
        host.stateSubject.updateState(state)
    }
}
