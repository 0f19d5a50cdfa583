package tv.beltenia.app.auth.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.PowManager;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;

public final class SmsCodeConfirmPresenter_Factory implements Factory<SmsCodeConfirmPresenter> {
    private final Provider<AuthApiContract> apiProvider;
    private final Provider<IdsManagerContract> idsManagerProvider;
    private final Provider<AuthManagerContract> authManagerProvider;
    private final Provider<AppsFlyerContract> appsFlyerProvider;
    private final Provider<YandexMetricaContract> yandexMetricaProvider;
    private final Provider<PowManager> powManagerProvider;

    private SmsCodeConfirmPresenter_Factory(Provider<AuthApiContract> apiProvider, Provider<IdsManagerContract> idsManagerProvider, Provider<AuthManagerContract> authManagerProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<PowManager> powManagerProvider) {
        this.apiProvider = apiProvider;
        this.idsManagerProvider = idsManagerProvider;
        this.authManagerProvider = authManagerProvider;
        this.appsFlyerProvider = appsFlyerProvider;
        this.yandexMetricaProvider = yandexMetricaProvider;
        this.powManagerProvider = powManagerProvider;
    }

    @Override
    public SmsCodeConfirmPresenter get() {
        return newInstance(apiProvider.get(), idsManagerProvider.get(), authManagerProvider.get(), appsFlyerProvider.get(), yandexMetricaProvider.get(), powManagerProvider.get());
    }

    public static SmsCodeConfirmPresenter_Factory create(Provider<AuthApiContract> apiProvider, Provider<IdsManagerContract> idsManagerProvider, Provider<AuthManagerContract> authManagerProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<PowManager> powManagerProvider) {
        return new SmsCodeConfirmPresenter_Factory(apiProvider, idsManagerProvider, authManagerProvider, appsFlyerProvider, yandexMetricaProvider, powManagerProvider);
    }

    public static SmsCodeConfirmPresenter newInstance(AuthApiContract api, IdsManagerContract idsManager, AuthManagerContract authManager, AppsFlyerContract appsFlyer, YandexMetricaContract yandexMetrica, PowManager powManager) {
        return new SmsCodeConfirmPresenter(api, idsManager, authManager, appsFlyer, yandexMetrica, powManager);
    }
}
