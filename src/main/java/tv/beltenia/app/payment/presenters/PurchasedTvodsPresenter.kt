package tv.beltenia.app.payment.presenters

import androidx.lifecycle.ViewModel
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.payment.PaymentApiContract

/**
 * Loads the rentals (TVOD) the user has bought. The API answers an untyped tree, handed on as is.
 */
class PurchasedTvodsPresenter(
    private val api: PaymentApiContract,
    private val authManager: AuthManagerContract
) : ViewModel() {

    suspend fun load(): Any = api.purchasedTvods(authManager.getToken(false))
}
