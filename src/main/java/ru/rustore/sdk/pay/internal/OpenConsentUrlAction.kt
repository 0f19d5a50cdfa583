/*
 * Opens the consent help page through the router's navigator, which is resolved lazily from the
 * view model's service locator.
 */
package ru.rustore.sdk.pay.internal

class OpenConsentUrlAction(val scopeProvider: DisposableScopeProvider) : () -> Unit {
    override fun invoke() {
        val router = scopeProvider.viewModel.value.serviceLocator.router.value
        router.navigator.openUrl("https://www.rustore.ru/help/legal/concent")
    }
}
