/*
 * Loads presale data for one product by id and sends the view to loading, content, login or error.
 * Each load starts a coroutine on the presenter's viewModelScope. It fetches an auth token, picks
 * the API call from the numeric product type, and shows the result together with the pay-site
 * feature flag.
 */
package tv.beltenia.app.payment.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.auth.AuthManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.contracts.PresaleContract

class PresalePresenter(
  val api: PaymentApiContract,
  val authManager: AuthManagerContract,
  val featuresManager: FeaturesManager
) : BasePresenter<PresaleContract.View>(), PresaleContract.Presenter {


  override fun load(productType: Int, id: String) {
    view?.showLoading()
    viewModelScope.launch {
      try {
        val token = authManager.getToken(false)
        // 1 - channel, 2 - broadcast, 3 - serial, 4 - book
        val data =
          when (productType) {
            // Any type outside 1–4 throws IllegalArgumentException, which the catch below turns
            // into showError.
            1 -> api.presaleChannel(id, token)
            2 -> api.presaleBroadcast(id, token)
            3 -> api.presaleSerial(id, token)
            4 -> api.presaleBook(id, token)
            else -> throw IllegalArgumentException("Unknown presale product type = $productType")
          }
        view?.showContent(featuresManager.features.isHavePaySite, data)
      } catch (e: Exception) {
        // Only auth failures lead to the login screen, and every other exception shows the generic
        // error. Both cases are logged as warnings.
        if (e is AuthManager.AuthException) {
          view?.showLogin()
        } else {
          view?.showError()
        }
        Timber.w(e, "Unable to load presale data")
      }
    }
  }
}
