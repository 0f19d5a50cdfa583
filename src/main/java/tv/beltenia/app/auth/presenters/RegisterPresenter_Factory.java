package tv.beltenia.app.auth.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.PowManager;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
    private final Provider<AuthApiContract> apiProvider;
    private final Provider<IdsManagerContract> idsManagerProvider;
    private final Provider<AuthManagerContract> authManagerProvider;
    private final Provider<YandexMetricaContract> yandexMetricaProvider;
    private final Provider<AppsFlyerContract> appsFlyerProvider;
    private final Provider<PowManager> powManagerProvider;

    private RegisterPresenter_Factory(Provider<AuthApiContract> apiProvider, Provider<IdsManagerContract> idsManagerProvider, Provider<AuthManagerContract> authManagerProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<PowManager> powManagerProvider) {
        this.apiProvider = apiProvider;
        this.idsManagerProvider = idsManagerProvider;
        this.authManagerProvider = authManagerProvider;
        this.yandexMetricaProvider = yandexMetricaProvider;
        this.appsFlyerProvider = appsFlyerProvider;
        this.powManagerProvider = powManagerProvider;
    }

    @Override
    public RegisterPresenter get() {
        return newInstance(apiProvider.get(), idsManagerProvider.get(), authManagerProvider.get(), yandexMetricaProvider.get(), appsFlyerProvider.get(), powManagerProvider.get());
    }

    public static RegisterPresenter_Factory create(Provider<AuthApiContract> apiProvider, Provider<IdsManagerContract> idsManagerProvider, Provider<AuthManagerContract> authManagerProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<PowManager> powManagerProvider) {
        return new RegisterPresenter_Factory(apiProvider, idsManagerProvider, authManagerProvider, yandexMetricaProvider, appsFlyerProvider, powManagerProvider);
    }

    public static RegisterPresenter newInstance(AuthApiContract api, IdsManagerContract idsManager, AuthManagerContract authManager, YandexMetricaContract yandexMetrica, AppsFlyerContract appsFlyer, PowManager powManager) {
        return new RegisterPresenter(api, idsManager, authManager, yandexMetrica, appsFlyer, powManager);
    }
}
