/*
 * Callbacks shared by the auth screens for loading, content, a successful finish and ApiException
 * errors.
 */
package tv.beltenia.app.auth.contracts

import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.base.mvp.MvpView

interface AuthView : MvpView {
    fun showLoading()
    fun showContent()
    fun finishSuccessfully()
    fun showError(error: ApiException)
}
