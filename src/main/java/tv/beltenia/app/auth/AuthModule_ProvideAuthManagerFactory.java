package tv.beltenia.app.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;
import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.api.interceptors.ErrorInterceptor;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.PreferencesContract;

public final class AuthModule_ProvideAuthManagerFactory implements Factory<AuthManagerContract> {
    private final AuthModule module;
    private final Provider<CoroutineScope> appScopeProvider;
    private final Provider<PreferencesContract> preferencesProvider;
    private final Provider<AuthApiContract> apiProvider;
    private final Provider<IdsManagerContract> idsManagerProvider;
    private final Provider<YandexMetricaContract> yandexMetricaProvider;
    private final Provider<AppsFlyerContract> appsFlyerProvider;
    private final Provider<ErrorInterceptor> errorInterceptorProvider;

    private AuthModule_ProvideAuthManagerFactory(AuthModule module, Provider<CoroutineScope> appScopeProvider,
            Provider<PreferencesContract> preferencesProvider, Provider<AuthApiContract> apiProvider,
            Provider<IdsManagerContract> idsManagerProvider, Provider<YandexMetricaContract> yandexMetricaProvider,
            Provider<AppsFlyerContract> appsFlyerProvider, Provider<ErrorInterceptor> errorInterceptorProvider) {
        this.module = module;
        this.appScopeProvider = appScopeProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
        this.idsManagerProvider = idsManagerProvider;
        this.yandexMetricaProvider = yandexMetricaProvider;
        this.appsFlyerProvider = appsFlyerProvider;
        this.errorInterceptorProvider = errorInterceptorProvider;
    }

    @Override
    public AuthManagerContract get() {
        return provideAuthManager(module, appScopeProvider.get(), preferencesProvider.get(), apiProvider.get(),
                idsManagerProvider.get(), yandexMetricaProvider.get(), appsFlyerProvider.get(), errorInterceptorProvider.get());
    }

    public static AuthModule_ProvideAuthManagerFactory create(AuthModule module, Provider<CoroutineScope> appScopeProvider,
            Provider<PreferencesContract> preferencesProvider, Provider<AuthApiContract> apiProvider,
            Provider<IdsManagerContract> idsManagerProvider, Provider<YandexMetricaContract> yandexMetricaProvider,
            Provider<AppsFlyerContract> appsFlyerProvider, Provider<ErrorInterceptor> errorInterceptorProvider) {
        return new AuthModule_ProvideAuthManagerFactory(module, appScopeProvider, preferencesProvider, apiProvider,
                idsManagerProvider, yandexMetricaProvider, appsFlyerProvider, errorInterceptorProvider);
    }

    public static AuthManagerContract provideAuthManager(AuthModule instance, CoroutineScope appScope,
            PreferencesContract preferences, AuthApiContract api, IdsManagerContract idsManager,
            YandexMetricaContract yandexMetrica, AppsFlyerContract appsFlyer, ErrorInterceptor errorInterceptor) {
        return Preconditions.checkNotNullFromProvides(instance.provideAuthManager(appScope, preferences, api, idsManager,
                yandexMetrica, appsFlyer, errorInterceptor));
    }
}
