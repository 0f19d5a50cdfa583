package tv.beltenia.app.auth.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;

public final class PasswordPresenter_Factory implements Factory<PasswordPresenter> {
    private final Provider<AuthApiContract> apiProvider;
    private final Provider<IdsManagerContract> idsManagerProvider;
    private final Provider<AuthManagerContract> authManagerProvider;
    private final Provider<AppsFlyerContract> appsFlyerProvider;
    private final Provider<YandexMetricaContract> yandexMetricaProvider;

    private PasswordPresenter_Factory(Provider<AuthApiContract> apiProvider, Provider<IdsManagerContract> idsManagerProvider, Provider<AuthManagerContract> authManagerProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<YandexMetricaContract> yandexMetricaProvider) {
        this.apiProvider = apiProvider;
        this.idsManagerProvider = idsManagerProvider;
        this.authManagerProvider = authManagerProvider;
        this.appsFlyerProvider = appsFlyerProvider;
        this.yandexMetricaProvider = yandexMetricaProvider;
    }

    @Override
    public PasswordPresenter get() {
        return newInstance(apiProvider.get(), idsManagerProvider.get(), authManagerProvider.get(), appsFlyerProvider.get(), yandexMetricaProvider.get());
    }

    public static PasswordPresenter_Factory create(Provider<AuthApiContract> apiProvider, Provider<IdsManagerContract> idsManagerProvider, Provider<AuthManagerContract> authManagerProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<YandexMetricaContract> yandexMetricaProvider) {
        return new PasswordPresenter_Factory(apiProvider, idsManagerProvider, authManagerProvider, appsFlyerProvider, yandexMetricaProvider);
    }

    public static PasswordPresenter newInstance(AuthApiContract api, IdsManagerContract idsManager, AuthManagerContract authManager, AppsFlyerContract appsFlyer, YandexMetricaContract yandexMetrica) {
        return new PasswordPresenter(api, idsManager, authManager, appsFlyer, yandexMetrica);
    }
}
