/*
 * Presenter for a TV login screen that shows a Yandex QR code and waits for it to be confirmed.
 * loadQr launches a YandexQrLoadRequest in viewModelScope. That request uses the api, analytics
 * and authManager fields and starts confirmQrCodeTimer, and detachView stops the timer.
 */
package tv.beltenia.app.tv.auth.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.tv.auth.contracts.TvLoginYandexContract

class TvYandexLoginPresenter(
    val api: AuthApiContract,
    val authManager: AuthManagerContract,
    val appsFlyer: AppsFlyerContract,
    val yandexMetrica: YandexMetricaContract,
) : BasePresenter<TvLoginYandexContract.View>() {
    /**
     * Shared with YandexQrLoadRequest, which starts it after showing the code and stops it once
     * confirmation succeeds.
     */
    val confirmQrCodeTimer = Timer()

    override fun detachView() {
        super.detachView()
        // Stopped on detach so the timer started by the load request is not left running without a
        // view.
        confirmQrCodeTimer.stop()
    }

    fun loadQr() {
        viewModelScope.launch {
            YandexQrLoadRequest(this@TvYandexLoginPresenter).invoke(this)
        }
    }
}
