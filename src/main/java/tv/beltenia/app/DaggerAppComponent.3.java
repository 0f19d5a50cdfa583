package tv.beltenia.app;

import android.content.Context;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import tv.beltenia.app.analytics.AppsFlyer;
import tv.beltenia.app.analytics.AppsFlyer_Factory;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.analytics.YandexMetrica_Factory;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.api.ApiModule;
import tv.beltenia.app.api.ApiModule_ProvideApiServiceFactory;
import tv.beltenia.app.api.ApiModule_ProvideErrorInterceptorFactory;
import tv.beltenia.app.api.ApiModule_ProvideGsonFactory;
import tv.beltenia.app.api.ApiModule_ProvideOkHttpClientFactory;
import tv.beltenia.app.api.ApiModule_ProvideRetrofitFactory;
import tv.beltenia.app.api.interceptors.ErrorInterceptor;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.AuthModule;
import tv.beltenia.app.auth.AuthModule_ProvideAuthApiFactory;
import tv.beltenia.app.auth.AuthModule_ProvideAuthManagerFactory;
import tv.beltenia.app.auth.AuthModule_ProvideIdsManagerFactory;
import tv.beltenia.app.auth.AuthModule_ProvideUserApiFactory;
import tv.beltenia.app.auth.AuthModule_ProvideYandexSignInManagerFactory;
import tv.beltenia.app.auth.PowManager;
import tv.beltenia.app.auth.PowManager_Factory;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.auth.contracts.YandexSignInManagerContract;
import tv.beltenia.app.auth.presenters.LoginPresenter;
import tv.beltenia.app.auth.presenters.LoginPresenter_Factory;
import tv.beltenia.app.auth.presenters.RecoverPasswordPresenter;
import tv.beltenia.app.auth.presenters.RecoverPasswordPresenter_Factory;
import tv.beltenia.app.auth.presenters.RegisterPresenter;
import tv.beltenia.app.auth.presenters.RegisterPresenter_Factory;
import tv.beltenia.app.auth.presenters.SmsCodeConfirmPresenter;
import tv.beltenia.app.auth.presenters.SmsCodeConfirmPresenter_Factory;
import tv.beltenia.app.banners.BannersRepo;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.Preferences_Factory;
import tv.beltenia.app.base.ThemeManager;
import tv.beltenia.app.base.ThemeManager_Factory;
import tv.beltenia.app.broadcasts.BroadcastsModule;
import tv.beltenia.app.broadcasts.BroadcastsModule_ProvideBroadcastsRepoFactory;
import tv.beltenia.app.broadcasts.contracts.BroadcastsContract$Repo;
import tv.beltenia.app.channels.ChannelsModule$DB;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalytics;
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract;
import tv.beltenia.app.favorites.FavoritesInteractor;
import tv.beltenia.app.filter.FilterManagerContract;
import tv.beltenia.app.filter.FilterModule;
import tv.beltenia.app.filter.FilterModule_ProvideSerialsFilterManagerFactory;
import tv.beltenia.app.filter.FilterModule_ProvideSerialsFilterRepoFactory;
import tv.beltenia.app.filter.LibraryFilterContract$Repo;
import tv.beltenia.app.highlights.HighlightsModule;
import tv.beltenia.app.home.HomeModule;
import tv.beltenia.app.home.HomeModule_ProvideHomeFeedPresenterFactory;
import tv.beltenia.app.litres.LitresModule;
import tv.beltenia.app.payment.IapModule;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.PaymentModule;
import tv.beltenia.app.payment.PaymentModule_ProvideSitePaymentPresenterFactory;
import tv.beltenia.app.payment.contracts.SitePaymentContract$Presenter;
import tv.beltenia.app.pin.PinApiContract;
import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.pin.PinModule;
import tv.beltenia.app.pin.PinModule_ProvideAgeControlSettingsPresenterFactory;
import tv.beltenia.app.pin.PinModule_ProvidePinApiFactory;
import tv.beltenia.app.pin.PinModule_ProvidePinManagerFactory;
import tv.beltenia.app.pin.ageControl.AgeControlSettingsContract$Presenter;
import tv.beltenia.app.radio.RadioRepo;
import tv.beltenia.app.radio.list.RadioListPresenter;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.reminders.RemindersModule;
import tv.beltenia.app.satellite.SatelliteModule;
import tv.beltenia.app.sber.SberApiModule;
import tv.beltenia.app.sber.SberDeviceIdProvider;
import tv.beltenia.app.serials.SerialsApiContract;
import tv.beltenia.app.serials.SerialsModule;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialDetailsPresenterFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialSeasonEpisodesPagerPresenterFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialSeasonsDetailsPresenterFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialsFilterResultsPresenterFactory;
import tv.beltenia.app.serials.contracts.SerialDetailsContract$Presenter;
import tv.beltenia.app.serials.contracts.SerialDetailsContract$Repo;
import tv.beltenia.app.serials.contracts.SerialSeasonEpisodesPagerContract$Presenter;
import tv.beltenia.app.serials.contracts.SerialSeasonsDetailsContract$Presenter;
import tv.beltenia.app.serials.contracts.SerialsFilterResultsContract$Presenter;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;
import tv.beltenia.app.serials.presenters.SerialsPlayerDetailsPresenter;
import tv.beltenia.app.serials.repos.SerialsFilterRepo;
import tv.beltenia.app.tv.auth.presenters.TvLoginPresenter;
import tv.beltenia.app.tv.auth.presenters.YandexLoginPresenter;
import tv.beltenia.app.tv.banners.BannersHelper;
import tv.beltenia.app.tv.home.HomeFeedContract$Presenter;
import tv.beltenia.app.tv.home.HomeFeedContract$Repo;
import tv.torvatec.app.openapi.api.UserApi;

public final class DaggerAppComponent {

    /**
     * Holds one provider field per binding; fields set in initialize must be assigned in
     * dependency order because each factory captures the provider objects it is given.
     */
    private static final class AppComponentImpl implements AppComponent {
        Provider<AppsFlyer> appsFlyerProvider;

        Provider<AudioPlayer> audioPlayerProvider;

        Provider<BannersRepo> bannersRepoProvider;

        Provider<ChannelsRepo> channelsRepoProvider;

        Provider<ContinueWatchingAnalytics> continueWatchingAnalyticsProvider;

        Provider<FavoritesInteractor> favoritesInteractorProvider;

        Provider<LoginPresenter> loginPresenterProvider;

        Provider<PowManager> powManagerProvider;

        Provider<Preferences> preferencesProvider;

        Provider<ApiContract> provideApiServiceProvider;

        Provider<AppDatabase> provideAppDatabaseProvider;

        Provider<CoroutineScope> provideAppScopeProvider;

        Provider<AuthApiContract> provideAuthApiProvider;

        Provider<AuthManagerContract> provideAuthManagerProvider;

        Provider<BroadcastsContract$Repo> provideBroadcastsRepoProvider;

        Provider<Context> provideContextProvider;

        Provider<ContinueWatchingApiContract> provideContinueWatchingApiProvider;

        Provider<ErrorInterceptor> provideErrorInterceptorProvider;

        Provider<Gson> provideGsonProvider;

        Provider<HomeFeedContract$Repo> provideHomeFeedRepoProvider;

        Provider<IdsManagerContract> provideIdsManagerProvider;

        Provider<OkHttpClient> provideOkHttpClientProvider;

        Provider<PaymentApiContract> providePaymentApiProvider;

        Provider<PinApiContract> providePinApiProvider;

        Provider<PinManager> providePinManagerProvider;

        Provider<Retrofit> provideRetrofitProvider;

        Provider<SberDeviceIdProvider> provideSberDeviceIdProvider;

        Provider<SerialDetailsContract$Repo> provideSerialDetailsRepoProvider;

        Provider<SerialsApiContract> provideSerialsApiProvider;

        Provider<UserApi> provideUserApiProvider;

        Provider<ViewingStatePublisherContract> provideViewingStatePublisherProvider;

        Provider<YandexSignInManagerContract> provideYandexSignInManagerProvider;

        Provider<RadioRepo> radioRepoProvider;

        Provider<RecoverPasswordPresenter> recoverPasswordPresenterProvider;

        Provider<RegisterPresenter> registerPresenterProvider;

        Provider<SerialsFilterRepo> serialsFilterRepoProvider;

        Provider<SmsCodeConfirmPresenter> smsCodeConfirmPresenterProvider;

        Provider<ThemeManager> themeManagerProvider;

        Provider<YandexMetrica> yandexMetricaProvider;

        private final PaymentModule paymentModule;

        private final PinModule pinModule;

        private final FilterModule filterModule;

        private final SerialsModule serialsModule;

        private final HomeModule homeModule;

        /**
         * Each call returns whatever the serials module factory builds. The serials API,
         * continue-watching API, auth manager, repo, viewing-state publisher, analytics and home
         * feed repo are read from their providers on every call, and none of these providers is
         * assigned in initialize.
         */
        SerialDetailsContract$Presenter presenter10() {
            return SerialsModule_ProvideSerialDetailsPresenterFactory.provideSerialDetailsPresenter(serialsModule,
                    provideSerialsApiProvider.get(), provideContinueWatchingApiProvider.get(),
                    provideAuthManagerProvider.get(), provideSerialDetailsRepoProvider.get(),
                    provideViewingStatePublisherProvider.get(), yandexMetricaProvider.get(),
                    continueWatchingAnalyticsProvider.get(), provideHomeFeedRepoProvider.get());
        }

        SerialSeasonsDetailsContract$Presenter presenter11() {
            return SerialsModule_ProvideSerialSeasonsDetailsPresenterFactory.provideSerialSeasonsDetailsPresenter(serialsModule,
                    provideSerialDetailsRepoProvider.get());
        }

        SerialSeasonEpisodesPagerContract$Presenter presenter12() {
            return SerialsModule_ProvideSerialSeasonEpisodesPagerPresenterFactory.provideSerialSeasonEpisodesPagerPresenter(serialsModule,
                    provideSerialDetailsRepoProvider.get());
        }

        /**
         * This goes through the filter module with the shared Gson, so filter state serialisation
         * uses the same Gson settings as the network layer.
         */
        FilterManagerContract namedFilterManagerContract2() {
            return FilterModule_ProvideSerialsFilterManagerFactory.provideSerialsFilterManager(filterModule,
                    provideGsonProvider.get());
        }

        LibraryFilterContract$Repo namedRepo() {
            return FilterModule_ProvideSerialsFilterRepoFactory.provideSerialsFilterRepo(filterModule,
                    serialsFilterRepoProvider.get());
        }

        /**
         * The filter manager and filter repo are built fresh on every call through the named
         * helpers, and both take the shared Gson and filter repo providers.
         */
        SerialsFilterResultsContract$Presenter presenter13() {
            return SerialsModule_ProvideSerialsFilterResultsPresenterFactory.provideSerialsFilterResultsPresenter(serialsModule,
                    provideSerialsApiProvider.get(), provideGsonProvider.get(), provideAuthManagerProvider.get(),
                    namedFilterManagerContract2(), namedRepo());
        }

        /**
         * Unlike the other serials presenters, this one is made with its constructor directly
         * rather than through the serials module.
         */
        SerialsPlayerDetailsPresenter serialsPlayerDetailsPresenter() {
            return new SerialsPlayerDetailsPresenter(provideSerialDetailsRepoProvider.get(),
                    provideViewingStatePublisherProvider.get());
        }

        AgeControlSettingsContract$Presenter presenter14() {
            return PinModule_ProvideAgeControlSettingsPresenterFactory.provideAgeControlSettingsPresenter(pinModule,
                    providePinManagerProvider.get());
        }

        /**
         * The TV and Yandex login presenters take the same four dependencies but are separate
         * types, so each is constructed anew on every call.
         */
        TvLoginPresenter tvLoginPresenter() {
            return new TvLoginPresenter(provideAuthApiProvider.get(), provideAuthManagerProvider.get(),
                    appsFlyerProvider.get(), yandexMetricaProvider.get());
        }

        YandexLoginPresenter yandexLoginPresenter() {
            return new YandexLoginPresenter(provideAuthApiProvider.get(), provideAuthManagerProvider.get(),
                    appsFlyerProvider.get(), yandexMetricaProvider.get());
        }

        /**
         * The fully qualified name is used because this ChannelsPresenter type is not imported.
         */
        tv.beltenia.app.tv.channels.presenters.ChannelsPresenter channelsPresenter2() {
            return new tv.beltenia.app.tv.channels.presenters.ChannelsPresenter(provideApiServiceProvider.get(),
                    provideAuthManagerProvider.get(), channelsRepoProvider.get(), favoritesInteractorProvider.get(),
                    bannersRepoProvider.get(), preferencesProvider.get());
        }

        BannersHelper bannersHelper() {
            return new BannersHelper(bannersRepoProvider.get(), yandexMetricaProvider.get());
        }

        HomeFeedContract$Presenter presenter15() {
            return HomeModule_ProvideHomeFeedPresenterFactory.provideHomeFeedPresenter(homeModule,
                    provideContinueWatchingApiProvider.get(), provideAuthManagerProvider.get(),
                    bannersRepoProvider.get(), provideHomeFeedRepoProvider.get());
        }

        /**
         * The site payment presenter receives the app-wide coroutine scope, so work started there
         * follows the application's scope rather than the presenter's.
         */
        SitePaymentContract$Presenter presenter16() {
            return PaymentModule_ProvideSitePaymentPresenterFactory.provideSitePaymentPresenter(paymentModule,
                    providePaymentApiProvider.get(), provideAuthManagerProvider.get(), provideAppScopeProvider.get(),
                    provideSberDeviceIdProvider.get());
        }

        RadioListPresenter radioListPresenter() {
            return new RadioListPresenter(radioRepoProvider.get(), audioPlayerProvider.get());
        }

        // Wires up the core, API and auth providers; the remaining providers are set up elsewhere.
        private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
                final AuthModule authModuleParam, final BroadcastsModule broadcastsModuleParam,
                final ChannelsModule$DB dBParam, final HighlightsModule highlightsModuleParam,
                final HomeModule homeModuleParam, final IapModule iapModuleParam,
                final PaymentModule paymentModuleParam, final PinModule pinModuleParam,
                final RemindersModule remindersModuleParam, final SatelliteModule satelliteModuleParam,
                final SerialsModule serialsModuleParam, final LitresModule litresModuleParam,
                final FilterModule filterModuleParam, final SberApiModule sberApiModuleParam) {
            // Preferences and every later provider that reads the Context depend on
            // provideContextProvider, so it is assigned inside this first call; moving it below
            // its first use would pass a null provider into the factory.
            preferencesProvider = DoubleCheck.provider(Preferences_Factory.create(provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam))));
            // The Gson provider is created inline here because the error interceptor needs it, and
            // it is reused later by Retrofit, the serials filter manager and the user API, so all
            // of them share one Gson instance.
            provideErrorInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideErrorInterceptorFactory.create(apiModuleParam,
                    provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam))));
            // The ids manager takes the app scope, context and preferences providers, so the app
            // scope provider must be assigned here before the auth manager and pin manager below
            // read it.
            Provider idsManager = provideIdsManagerProvider = DoubleCheck.provider(AuthModule_ProvideIdsManagerFactory.create(authModuleParam,
                    provideAppScopeProvider = DoubleCheck.provider(AppModule_ProvideAppScopeFactory.create(appModuleParam)),
                    provideContextProvider, (Provider) preferencesProvider));
            // The HTTP client is built from the error interceptor and the ids manager, so both
            // must already be assigned; the local copy is passed on to Retrofit, and the field
            // copy is reused by the user API below.
            Provider okHttpClient = provideOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(apiModuleParam,
                    provideContextProvider, provideErrorInterceptorProvider, idsManager));
            // Retrofit is assigned inline while building the API service; the auth API and pin API
            // further down read provideRetrofitProvider, so this statement has to stay ahead of
            // them.
            provideApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(apiModuleParam,
                    provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam,
                    (Provider) preferencesProvider, provideGsonProvider, okHttpClient))));
            // Both analytics providers are wrapped in DoubleCheck, so every presenter and manager
            // that takes them shares one instance per component.
            yandexMetricaProvider = DoubleCheck.provider(YandexMetrica_Factory.create());
            appsFlyerProvider = DoubleCheck.provider(AppsFlyer_Factory.create());
            themeManagerProvider = DoubleCheck.provider(ThemeManager_Factory.create((Provider) preferencesProvider));
            // The auth API comes from the shared Retrofit provider, so it uses the same HTTP
            // client, error interceptor and Gson as the main API service.
            Provider authApi = provideAuthApiProvider = DoubleCheck.provider(AuthModule_ProvideAuthApiFactory.create(authModuleParam,
                    provideRetrofitProvider));
            // The auth manager needs the app scope, preferences, auth API, ids manager, both
            // analytics providers and the error interceptor, so it can only be created once all of
            // them are assigned; the pin manager and several presenters depend on it in turn.
            provideAuthManagerProvider = DoubleCheck.provider(AuthModule_ProvideAuthManagerFactory.create(authModuleParam,
                    provideAppScopeProvider, (Provider) preferencesProvider, authApi, provideIdsManagerProvider,
                    (Provider) yandexMetricaProvider, (Provider) appsFlyerProvider, provideErrorInterceptorProvider));
            // The pin API also comes from the shared Retrofit provider.
            Provider pinApi = providePinApiProvider = DoubleCheck.provider(PinModule_ProvidePinApiFactory.create(pinModuleParam,
                    provideRetrofitProvider));
            // The pin manager depends on the auth manager, so this line must follow the auth
            // manager's assignment.
            providePinManagerProvider = DoubleCheck.provider(PinModule_ProvidePinManagerFactory.create(pinModuleParam,
                    provideAppScopeProvider, provideAuthManagerProvider, pinApi, (Provider) preferencesProvider));
            Provider yandexSignInManager = provideYandexSignInManagerProvider = DoubleCheck.provider(AuthModule_ProvideYandexSignInManagerFactory.create(authModuleParam));
            // The presenter factories from here on are not wrapped in DoubleCheck, so each get()
            // builds a new presenter, while the managers and APIs passed into them stay shared.
            loginPresenterProvider = LoginPresenter_Factory.create(provideAuthApiProvider, provideIdsManagerProvider,
                    provideAuthManagerProvider, yandexSignInManager, (Provider) appsFlyerProvider,
                    (Provider) yandexMetricaProvider);
            registerPresenterProvider = RegisterPresenter_Factory.create(provideAuthApiProvider,
                    provideIdsManagerProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider,
                    (Provider) appsFlyerProvider);
            recoverPasswordPresenterProvider = RecoverPasswordPresenter_Factory.create(provideAuthApiProvider);
            // The user API is built from the same Gson and HTTP client as Retrofit but is made by
            // its own factory rather than through Retrofit. The pow manager wraps it and is
            // shared, and the SMS code presenter below takes it.
            Provider powManager = powManagerProvider = DoubleCheck.provider(PowManager_Factory.create(provideUserApiProvider = DoubleCheck.provider(AuthModule_ProvideUserApiFactory.create(authModuleParam,
                    provideGsonProvider, provideOkHttpClientProvider))));
            smsCodeConfirmPresenterProvider = SmsCodeConfirmPresenter_Factory.create(provideAuthApiProvider,
                    provideIdsManagerProvider, provideAuthManagerProvider, (Provider) appsFlyerProvider,
                    (Provider) yandexMetricaProvider, powManager);
            // The broadcasts repo reads the API service provider, which was already assigned
            // above.
            provideBroadcastsRepoProvider = DoubleCheck.provider(BroadcastsModule_ProvideBroadcastsRepoFactory.create(broadcastsModuleParam,
                    provideApiServiceProvider));
            // Only the app module feeds the database provider; DoubleCheck ensures a single
            // database instance per component.
            provideAppDatabaseProvider = DoubleCheck.provider(AppModule_ProvideAppDatabaseFactory.create(appModuleParam));
        }
    }
}
