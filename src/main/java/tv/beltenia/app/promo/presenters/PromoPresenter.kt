/*
 * Loads the promo on the view model scope and has the view either show it or hide the promo area.
 */
package tv.beltenia.app.promo.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.promo.contracts.PromoContract
import tv.beltenia.app.promo.models.Promo

class PromoPresenter(
    val promoRepository: PromoContract.Repo
) : BasePresenter<PromoContract.View>(),
    PromoContract.Presenter {

    var promo: Promo? = null

    fun load() {
        viewModelScope.launch {
            try {
                val (promo, displayed) = promoRepository.getPromo()
                // Stored even when the promo was closed before, and readable through the public
                // promo property.
                this@PromoPresenter.promo = promo
                if (promo != null && !displayed) {
                    view?.showContent(promo)
                } else {
                    // True here covers both a missing promo and one closed before, while a thrown
                    // error passes false instead.
                    view?.hideContent(true)
                }
            } catch (e: Exception) {
                view?.hideContent(false)
                Timber.e(e, "Unable to load promo")
            }
        }
    }
}
