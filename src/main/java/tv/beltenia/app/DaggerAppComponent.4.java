package tv.beltenia.app;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.api.ApiModule;
import tv.beltenia.app.api.ApiModule_ProvideBannersApiFactory;
import tv.beltenia.app.api.ApiModule_ProvideFavoritesApiFactory;
import tv.beltenia.app.auth.AuthModule;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.banners.BannersApiContract;
import tv.beltenia.app.banners.BannersRepo;
import tv.beltenia.app.banners.BannersRepo_Factory;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.contracts.Base64Contract;
import tv.beltenia.app.broadcasts.BroadcastsModule;
import tv.beltenia.app.broadcasts.BroadcastsModule_ProvideBroadcastDetailsRepoFactory;
import tv.beltenia.app.broadcasts.contracts.BroadcastDetailsContract;
import tv.beltenia.app.broadcasts.contracts.BroadcastsContract;
import tv.beltenia.app.broadcasts.presenters.BroadcastDetailsPresenter;
import tv.beltenia.app.broadcasts.presenters.BroadcastDetailsPresenter_Factory;
import tv.beltenia.app.broadcasts.presenters.BroadcastsPresenter;
import tv.beltenia.app.broadcasts.presenters.BroadcastsPresenter_Factory;
import tv.beltenia.app.channels.ChannelsModule;
import tv.beltenia.app.channels.ChannelsModule_DB_ProvideChannelInfoBannersDaoFactory;
import tv.beltenia.app.channels.db.ChannelInfoBannersDao;
import tv.beltenia.app.channels.presenters.ChannelTabsPresenter;
import tv.beltenia.app.channels.presenters.ChannelTabsPresenter_Factory;
import tv.beltenia.app.channels.presenters.TelecastsPresenter;
import tv.beltenia.app.channels.presenters.TelecastsPresenter_Factory;
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepo;
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepo_Factory;
import tv.beltenia.app.channels.repos.TelecastsRepo;
import tv.beltenia.app.channels.repos.TelecastsRepo_Factory;
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract;
import tv.beltenia.app.favorites.FavoritesApiContract;
import tv.beltenia.app.favorites.FavoritesInteractor;
import tv.beltenia.app.favorites.FavoritesInteractor_Factory;
import tv.beltenia.app.filter.FilterModule;
import tv.beltenia.app.highlights.HighlightsModule;
import tv.beltenia.app.highlights.HighlightsModule_ProvideHighlightDetailsRepoFactory;
import tv.beltenia.app.highlights.HighlightsModule_ProvideHighlightsForBroadcastRepoFactory;
import tv.beltenia.app.highlights.contracts.HighlightDetailsContract;
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract;
import tv.beltenia.app.highlights.presenters.HighlightDetailsPresenter;
import tv.beltenia.app.highlights.presenters.HighlightDetailsPresenter_Factory;
import tv.beltenia.app.home.HomeApiContract;
import tv.beltenia.app.home.HomeFeedPresenter;
import tv.beltenia.app.home.HomeFeedPresenter_Factory;
import tv.beltenia.app.home.HomeModule;
import tv.beltenia.app.home.HomeModule_ProvideCategoriesRepoFactory;
import tv.beltenia.app.home.HomeModule_ProvideContinueWatchingApiFactory;
import tv.beltenia.app.home.HomeModule_ProvideHomeApiFactory;
import tv.beltenia.app.home.HomeModule_ProvideHomeFeedRepoFactory;
import tv.beltenia.app.home.categories.HomeMenuRepo;
import tv.beltenia.app.litres.LitresModule;
import tv.beltenia.app.main.presenters.FeedbackPresenter;
import tv.beltenia.app.main.presenters.FeedbackPresenter_Factory;
import tv.beltenia.app.payment.IapModule;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.PaymentModule;
import tv.beltenia.app.payment.PaymentModule_ProvidePaymentApiFactory;
import tv.beltenia.app.pin.PinModule;
import tv.beltenia.app.reminders.RemindersModule;
import tv.beltenia.app.reminders.RemindersModule_ProvideRemindersRepositoryFactory;
import tv.beltenia.app.reminders.RemindersModule_ProvideRemindesDaoFactory;
import tv.beltenia.app.reminders.RemindersRepository;
import tv.beltenia.app.reminders.db.RemindersDao;
import tv.beltenia.app.satellite.SatelliteModule;
import tv.beltenia.app.sber.SberApiModule;
import tv.beltenia.app.serials.SerialsModule;
import tv.beltenia.app.tv.home.HomeFeedContract;

public final class DaggerAppComponent {

    private static final class AppComponentImpl implements AppComponent {

        Provider<RemindersDao> provideRemindesDaoProvider;

        Provider<RemindersRepository> provideRemindersRepositoryProvider;

        Provider<BroadcastsPresenter> broadcastsPresenterProvider;

        Provider<BroadcastsContract.Repo> provideBroadcastsRepoProvider;

        Provider<BroadcastDetailsPresenter> broadcastDetailsPresenterProvider;

        Provider<BroadcastDetailsContract.Repo> provideBroadcastDetailsRepoProvider;

        Provider<HighlightsForBroadcastRepoContract> provideHighlightsForBroadcastRepoProvider;

        Provider<ApiContract> provideApiServiceProvider;

        Provider<AppDatabase> provideAppDatabaseProvider;

        Provider<Context> provideContextProvider;

        Provider<Retrofit> provideRetrofitProvider;

        Provider<FavoritesInteractor> favoritesInteractorProvider;

        Provider<FavoritesApiContract> provideFavoritesApiProvider;

        Provider<AuthManagerContract> provideAuthManagerProvider;

        Provider<YandexMetrica> yandexMetricaProvider;

        Provider<BannersRepo> bannersRepoProvider;

        Provider<BannersApiContract> provideBannersApiProvider;

        Provider<ChannelInfoBannersRepo> channelInfoBannersRepoProvider;

        Provider<ChannelInfoBannersDao> provideChannelInfoBannersDaoProvider;

        Provider<CoroutineScope> provideAppScopeProvider;

        Provider<ChannelTabsPresenter> channelTabsPresenterProvider;

        Provider<Preferences> preferencesProvider;

        Provider<TelecastsPresenter> telecastsPresenterProvider;

        Provider<TelecastsRepo> telecastsRepoProvider;

        Provider<HighlightDetailsPresenter> highlightDetailsPresenterProvider;

        Provider<HighlightDetailsContract.Repo> provideHighlightDetailsRepoProvider;

        Provider<HomeFeedPresenter> homeFeedPresenterProvider;

        Provider<HomeFeedContract.Repo> provideHomeFeedRepoProvider;

        Provider<HomeApiContract> provideHomeApiProvider;

        Provider<ContinueWatchingApiContract> provideContinueWatchingApiProvider;

        Provider<HomeMenuRepo> provideCategoriesRepoProvider;

        Provider<FeedbackPresenter> feedbackPresenterProvider;

        Provider<Base64Contract> provideBase64Provider;

        Provider<PaymentApiContract> providePaymentApiProvider;

        /**
         * Second stage of wiring the component's providers. Factories capture each provider
         * reference at the moment they are created, so fields read here but not assigned here (app
         * database, context, app scope, API service, Retrofit, auth manager, metrics, preferences,
         * broadcasts repo) must already hold providers before this runs. Otherwise the null is
         * captured and only fails later, on the first get().
         */
        private void initialize2(final AppModule appModuleParam,
      final ApiModule apiModuleParam, final AuthModule authModuleParam,
      final BroadcastsModule broadcastsModuleParam,
      final ChannelsModule.DB channelsModuleParam,
      final HighlightsModule highlightsModuleParam, final HomeModule homeModuleParam,
      final IapModule iapModuleParam, final PaymentModule paymentModuleParam,
      final PinModule pinModuleParam, final RemindersModule remindersModuleParam,
      final SatelliteModule satelliteModuleParam, final SerialsModule serialsModuleParam,
      final LitresModule litresModuleParam, final FilterModule filterModuleParam,
      final SberApiModule sberApiModuleParam) {
        // DoubleCheck.provider memoizes: the first get() builds the instance under a lock, and
        // every later call returns that same object. Providers wrapped this way act as
        // component-wide singletons.
        this.provideRemindesDaoProvider = DoubleCheck.provider(RemindersModule_ProvideRemindesDaoFactory.create(remindersModuleParam, provideAppDatabaseProvider));
        // Uses the DAO provider assigned on the line above. Swapping these two lines would hand
        // the factory a null provider.
        this.provideRemindersRepositoryProvider = DoubleCheck.provider(RemindersModule_ProvideRemindersRepositoryFactory.create(remindersModuleParam, provideContextProvider, provideRemindesDaoProvider, provideAppScopeProvider));
        // Not wrapped in DoubleCheck, so every get() builds a new presenter. Its repos still come
        // from the shared scoped providers.
        this.broadcastsPresenterProvider = BroadcastsPresenter_Factory.create(provideBroadcastsRepoProvider, provideRemindersRepositoryProvider);
        this.provideBroadcastDetailsRepoProvider = DoubleCheck.provider(BroadcastsModule_ProvideBroadcastDetailsRepoFactory.create(broadcastsModuleParam, provideApiServiceProvider));
        this.provideHighlightsForBroadcastRepoProvider = DoubleCheck.provider(HighlightsModule_ProvideHighlightsForBroadcastRepoFactory.create(highlightsModuleParam, provideApiServiceProvider));
        // Needs both the details repo and the highlights repo assigned first. The highlights repo
        // instance is shared with the highlight details presenter.
        this.broadcastDetailsPresenterProvider = BroadcastDetailsPresenter_Factory.create(provideBroadcastDetailsRepoProvider, provideHighlightsForBroadcastRepoProvider);
        this.provideFavoritesApiProvider = DoubleCheck.provider(ApiModule_ProvideFavoritesApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // The raw Provider cast drops the type argument, so the compiler does not check it. A type
        // mismatch with yandexMetricaProvider would only surface as a ClassCastException when the
        // interactor is built.
        this.favoritesInteractorProvider = DoubleCheck.provider(FavoritesInteractor_Factory.create(provideFavoritesApiProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider));
        this.provideBannersApiProvider = DoubleCheck.provider(ApiModule_ProvideBannersApiFactory.create(apiModuleParam, provideRetrofitProvider));
        this.bannersRepoProvider = DoubleCheck.provider(BannersRepo_Factory.create(provideBannersApiProvider, provideAuthManagerProvider));
        this.provideChannelInfoBannersDaoProvider = DoubleCheck.provider(ChannelsModule_DB_ProvideChannelInfoBannersDaoFactory.create(channelsModuleParam, provideAppDatabaseProvider));
        this.channelInfoBannersRepoProvider = DoubleCheck.provider(ChannelInfoBannersRepo_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, provideChannelInfoBannersDaoProvider, provideAppScopeProvider));
        // This presenter is unscoped, but the favorites, banners and channel-info repos it
        // receives are DoubleCheck singletons. Each new presenter therefore shares their state.
        // All five providers it reads must be assigned before this line.
        this.channelTabsPresenterProvider = ChannelTabsPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, (Provider) favoritesInteractorProvider, (Provider) bannersRepoProvider, channelInfoBannersRepoProvider, (Provider) preferencesProvider);
        // Scoped, so the telecasts repo is one instance for the whole component, while the
        // presenter on the next line is rebuilt on each get().
        this.telecastsRepoProvider = DoubleCheck.provider(TelecastsRepo_Factory.create(provideApiServiceProvider));
        this.telecastsPresenterProvider = TelecastsPresenter_Factory.create(telecastsRepoProvider, provideRemindersRepositoryProvider);
        this.provideHighlightDetailsRepoProvider = DoubleCheck.provider(HighlightsModule_ProvideHighlightDetailsRepoFactory.create(highlightsModuleParam, provideApiServiceProvider));
        this.highlightDetailsPresenterProvider = HighlightDetailsPresenter_Factory.create(provideHighlightDetailsRepoProvider, provideHighlightsForBroadcastRepoProvider);
        this.provideHomeApiProvider = DoubleCheck.provider(HomeModule_ProvideHomeApiFactory.create(homeModuleParam, provideRetrofitProvider));
        this.provideContinueWatchingApiProvider = DoubleCheck.provider(HomeModule_ProvideContinueWatchingApiFactory.create(homeModuleParam, provideRetrofitProvider));
        // The home API and continue-watching API providers must be assigned first, which the two
        // preceding lines do. Both APIs are singletons built lazily from the same Retrofit
        // provider.
        this.provideHomeFeedRepoProvider = DoubleCheck.provider(HomeModule_ProvideHomeFeedRepoFactory.create(homeModuleParam, provideHomeApiProvider, provideContinueWatchingApiProvider, provideAuthManagerProvider));
        this.provideCategoriesRepoProvider = DoubleCheck.provider(HomeModule_ProvideCategoriesRepoFactory.create(homeModuleParam, provideHomeApiProvider, provideAuthManagerProvider, preferencesProvider));
        // The continue-watching API is passed directly as well as through the feed repo. Both
        // paths receive the same memoized instance.
        this.homeFeedPresenterProvider = HomeFeedPresenter_Factory.create((Provider) bannersRepoProvider, provideHomeFeedRepoProvider, provideCategoriesRepoProvider, provideContinueWatchingApiProvider, provideAuthManagerProvider);
        // Takes only the module, with no dependencies, so its position only needs to come before
        // the feedback presenter that reads it.
        this.provideBase64Provider = DoubleCheck.provider(AppModule_ProvideBase64Factory.create(appModuleParam));
        this.feedbackPresenterProvider = FeedbackPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, provideBase64Provider, (Provider) yandexMetricaProvider);
        // Nothing later in this method reads this provider. Like the other DoubleCheck wrappers,
        // it builds nothing until its first get().
        this.providePaymentApiProvider = DoubleCheck.provider(PaymentModule_ProvidePaymentApiFactory.create(paymentModuleParam, provideRetrofitProvider));
      }
    }
}
