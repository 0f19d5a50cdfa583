// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which the registry does not serve.
package ru.rustore.sdk.billingclient.utils

import androidx.lifecycle.SavedStateHandle
import ru.rustore.sdk.billingclient.presentation.state.CheckPaymentError
import ru.rustore.sdk.core.dialog.RuStoreDialogState

internal data class CheckPaymentErrorDialogState(val error: CheckPaymentError) : RuStoreDialogState {
    override val title: String
        get() = "RuStore"
    override val message: String
        get() = when (error) {
            CheckPaymentError.NOT_INSTALLED -> "Install RuStore to make purchases."
            CheckPaymentError.OUTDATED -> "Update RuStore to make purchases."
            CheckPaymentError.USER_UNAUTHORIZED -> "Sign in to RuStore to make purchases."
            CheckPaymentError.USER_BANNED -> "Purchases are not available for this account."
            CheckPaymentError.APPLICATION_BANNED -> "Purchases are not available in this application."
            CheckPaymentError.UNKNOWN -> "Purchases are not available."
        }
}

internal fun SavedStateHandle.getString(key: String): String? = get<String>(key)
