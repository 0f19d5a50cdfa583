/*
 * Starts a purchase for a fixed purchase id when invoked with Unit. The screen goes to loading,
 * then a purchase request runs through the purchase client's service and the result mapper.
 * Success and error handlers run on the main dispatcher, and the subscription is stored in the
 * view model.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.SingleFrom
import ru.rustore.sdk.reactive.single.flatMap
import ru.rustore.sdk.reactive.single.map
import ru.rustore.sdk.reactive.single.observeOn
import ru.rustore.sdk.reactive.single.subscribe
import ru.rustore.sdk.reactive.single.subscribeOn

internal class StartPurchaseLambda(
    private val viewModel: PurchaseViewModel,
    private val purchaseId: PurchaseId,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        viewModel.state.updateState(ViewState.Loading)
        viewModel.purchaseGateway.purchaseNetwork.requestFactory.purchaseClient
            .run {
                SingleFrom(PurchaseRequest(purchaseId))
                    .subscribeOn(Dispatchers.io)
                    .flatMap(PurchaseFlatMapper(service))
                    .map(PurchaseResultMapper)
                    .observeOn(Dispatchers.main)
                    .subscribe(
                        PurchaseSuccessHandler(viewModel, purchaseId),
                        PurchaseErrorHandler(viewModel),
                    ).let { viewModel.subscriptions.add(it) }
            }
    }
}
