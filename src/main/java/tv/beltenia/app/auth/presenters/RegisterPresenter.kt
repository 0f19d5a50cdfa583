package tv.beltenia.app.auth.presenters

import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.auth.PowManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.auth.contracts.RegisterContract
import tv.beltenia.app.auth.models.LoginType

/**
 * Registration: a login that is not taken goes on to an SMS code (phone) or to choosing a
 * password; a taken one is reported.
 */
class RegisterPresenter(
    private val api: AuthApiContract,
    private val idsManager: IdsManagerContract,
    private val authManager: AuthManagerContract,
    private val yandexMetrica: YandexMetricaContract,
    private val appsFlyer: AppsFlyerContract,
    private val powManager: PowManager,
) : AuthPresenter<RegisterContract.View>(), RegisterContract.Presenter {

    override fun checkUserExists(login: String) {
        checkUserExistsInternal(
            powManager,
            login,
            onInvalid = { view?.showInvalidInput() },
            onFound = { valid -> view?.showAccountFound(valid.login, valid.type) },
            onNotFound = { valid ->
                if (valid.type == LoginType.PHONE) {
                    view?.showSmsRegisterFragment(valid.login)
                } else {
                    view?.showRegisterPasswordFragment(valid.login)
                }
            },
        )
    }
}
