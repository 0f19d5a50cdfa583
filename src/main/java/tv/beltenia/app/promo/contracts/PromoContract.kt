package tv.beltenia.app.promo.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.promo.models.Promo

interface PromoContract {

    interface View : MvpView {

        fun processDeeplink(deeplink: String)

        fun showContent(promo: Promo)

        /**
         * The flag is true when loading worked but there was nothing new to show, false when
         * loading failed.
         */
        fun hideContent(error: Boolean)
    }

    interface Presenter : MvpPresenter<View>

    interface Repo {
        /**
         * The promo to show and whether the user has closed it before.
         */
        suspend fun getPromo(): Pair<Promo?, Boolean>

        fun markAsClosed(promoId: String)
    }
}
