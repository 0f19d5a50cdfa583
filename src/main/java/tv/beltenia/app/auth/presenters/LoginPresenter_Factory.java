package tv.beltenia.app.auth.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.PowManager;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.auth.contracts.YandexSignInManagerContract;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final Provider<AuthApiContract> apiProvider;
    private final Provider<IdsManagerContract> idsManagerProvider;
    private final Provider<AuthManagerContract> authManagerProvider;
    private final Provider<YandexSignInManagerContract> yandexSignInManagerProvider;
    private final Provider<AppsFlyerContract> appsFlyerProvider;
    private final Provider<YandexMetricaContract> yandexMetricaProvider;
    private final Provider<PowManager> powManagerProvider;

    private LoginPresenter_Factory(Provider<AuthApiContract> apiProvider, Provider<IdsManagerContract> idsManagerProvider, Provider<AuthManagerContract> authManagerProvider, Provider<YandexSignInManagerContract> yandexSignInManagerProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<PowManager> powManagerProvider) {
        this.apiProvider = apiProvider;
        this.idsManagerProvider = idsManagerProvider;
        this.authManagerProvider = authManagerProvider;
        this.yandexSignInManagerProvider = yandexSignInManagerProvider;
        this.appsFlyerProvider = appsFlyerProvider;
        this.yandexMetricaProvider = yandexMetricaProvider;
        this.powManagerProvider = powManagerProvider;
    }

    @Override
    public LoginPresenter get() {
        return newInstance(apiProvider.get(), idsManagerProvider.get(), authManagerProvider.get(), yandexSignInManagerProvider.get(), appsFlyerProvider.get(), yandexMetricaProvider.get(), powManagerProvider.get());
    }

    public static LoginPresenter_Factory create(Provider<AuthApiContract> apiProvider, Provider<IdsManagerContract> idsManagerProvider, Provider<AuthManagerContract> authManagerProvider, Provider<YandexSignInManagerContract> yandexSignInManagerProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<PowManager> powManagerProvider) {
        return new LoginPresenter_Factory(apiProvider, idsManagerProvider, authManagerProvider, yandexSignInManagerProvider, appsFlyerProvider, yandexMetricaProvider, powManagerProvider);
    }

    public static LoginPresenter newInstance(AuthApiContract api, IdsManagerContract idsManager, AuthManagerContract authManager, YandexSignInManagerContract yandexSignInManager, AppsFlyerContract appsFlyer, YandexMetricaContract yandexMetrica, PowManager powManager) {
        return new LoginPresenter(api, idsManager, authManager, yandexSignInManager, appsFlyer, yandexMetrica, powManager);
    }
}
