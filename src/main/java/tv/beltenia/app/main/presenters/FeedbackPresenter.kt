/*
 * Presenter for the feedback screen that keeps injected API, auth, Base64 and analytics
 * dependencies. Attaching a view only stores it and at once asks it to show content.
 */
package tv.beltenia.app.main.presenters

import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.contracts.Base64Contract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.main.contracts.FeedbackContract

class FeedbackPresenter(
    val api: ApiContract,
    val authManager: AuthManagerContract,
    val base64: Base64Contract,
    val yandexMetrica: YandexMetricaContract,
) : BasePresenter<FeedbackContract.View>() {
    override fun attachView(view: FeedbackContract.View) {
        this.view = view
        view.showContent()
    }
}
