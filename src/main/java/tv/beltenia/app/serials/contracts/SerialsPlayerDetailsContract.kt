/*
 * Defines the MVP pieces for the details panel shown in the player. The presenter loads serial
 * details by id, with a flag that allows cache use, and separately loads a recommendation. The
 * view plays that recommendation as SerialDetails, and each load has its own error call.
 */
package tv.beltenia.app.serials.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.ViewingState

interface SerialsPlayerDetailsContract {

    interface View : MvpView {

        fun updateViewingState(data: ViewingState)

        fun showLoading()

        fun showDetails(data: SerialDetails)

        fun showDetailsError()

        fun showRecommendationError()

        fun playRecommendation(data: SerialDetails)

    }

    interface Presenter : MvpPresenter<View> {

        fun loadDetails(serialId: String, allowCacheUse: Boolean)

        fun loadRecommendation(serialId: String)

    }

}
