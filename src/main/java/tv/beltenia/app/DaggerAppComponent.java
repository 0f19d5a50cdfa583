package tv.beltenia.app;

import android.content.Context;
import com.google.gson.Gson;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.evlatix.services.paylib.PayLib;

import tv.beltenia.app.analytics.AppsFlyer;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.api.ApiModule;
import tv.beltenia.app.api.interceptors.ErrorInterceptor;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.AuthModule;
import tv.beltenia.app.auth.PowManager;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.auth.contracts.YandexSignInManagerContract;
import tv.beltenia.app.auth.presenters.LoginPresenter;
import tv.beltenia.app.auth.presenters.RecoverPasswordPresenter;
import tv.beltenia.app.auth.presenters.RegisterPresenter;
import tv.beltenia.app.auth.presenters.SmsCodeConfirmPresenter;
import tv.beltenia.app.banners.BannersApiContract;
import tv.beltenia.app.banners.BannersRepo;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.ShortcutManager;
import tv.beltenia.app.base.ThemeManager;
import tv.beltenia.app.base.contracts.Base64Contract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.broadcasts.BroadcastsModule;
import tv.beltenia.app.broadcasts.contracts.BroadcastDetailsContract$Repo;
import tv.beltenia.app.broadcasts.contracts.BroadcastsContract$Repo;
import tv.beltenia.app.broadcasts.presenters.BroadcastDetailsPresenter;
import tv.beltenia.app.broadcasts.presenters.BroadcastsPresenter;
import tv.beltenia.app.cast.CastHelper;
import tv.beltenia.app.cast.CastMediaHolder;
import tv.beltenia.app.cast.CastPermitWatcher;
import tv.beltenia.app.channels.ChannelsModule$DB;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract$PresenterFactory;
import tv.beltenia.app.channels.db.ChannelInfoBannersDao;
import tv.beltenia.app.channels.presenters.ChannelTabsPresenter;
import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter_Factory;
import tv.beltenia.app.channels.presenters.TelecastsPresenter;
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepo;
import tv.beltenia.app.channels.repos.ChannelRepo;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.channels.repos.TelecastDetailsRepo;
import tv.beltenia.app.channels.repos.TelecastsRepo;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalytics;
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract;
import tv.beltenia.app.dvr.DvrApiContract;
import tv.beltenia.app.dvr.repos.DvrFeedRepo;
import tv.beltenia.app.dvr.repos.DvrSubcategoriesRepo;
import tv.beltenia.app.favorites.FavoritesApiContract;
import tv.beltenia.app.favorites.FavoritesInteractor;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.filter.FilterManagerContract;
import tv.beltenia.app.filter.FilterManagerProvider;
import tv.beltenia.app.filter.FilterModule;
import tv.beltenia.app.filter.FilterRepoProvider;
import tv.beltenia.app.filter.LibraryFilterContract$PresenterFactory;
import tv.beltenia.app.filter.LibraryFilterContract$Repo;
import tv.beltenia.app.filter.LibraryFilterPresenter_Factory;
import tv.beltenia.app.highlights.HighlightsModule;
import tv.beltenia.app.highlights.contracts.HighlightDetailsContract$Repo;
import tv.beltenia.app.highlights.contracts.HighlightsContract$RepoGrouped;
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract;
import tv.beltenia.app.highlights.presenters.HighlightDetailsPresenter;
import tv.beltenia.app.home.HomeApiContract;
import tv.beltenia.app.home.HomeFeedPresenter;
import tv.beltenia.app.home.HomeModule;
import tv.beltenia.app.home.categories.HomeMenuRepo;
import tv.beltenia.app.litres.LitresFilterRepo;
import tv.beltenia.app.litres.LitresModule;
import tv.beltenia.app.litres.api.LitresApiContract;
import tv.beltenia.app.litres.details.BookDetailsContract$PresenterFactory;
import tv.beltenia.app.litres.details.BookDetailsPresenter_Factory;
import tv.beltenia.app.litres.details.BookDetailsRepo;
import tv.beltenia.app.main.PushIdManager;
import tv.beltenia.app.main.presenters.FeedbackPresenter;
import tv.beltenia.app.main.utils.InAppUpdateManager;
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager;
import tv.beltenia.app.payment.IapModule;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.PaymentModule;
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract$Presenter;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract$Repo;
import tv.beltenia.app.payment.contracts.SubscriptionsContract$Repo;
import tv.beltenia.app.payment.iap.IapContract;
import tv.beltenia.app.payment.presenters.PaymentPresenter;
import tv.beltenia.app.payment.presenters.PurchasedBroadcastsPresenter;
import tv.beltenia.app.payment.presenters.PurchasedTvodsPresenter;
import tv.beltenia.app.payment.presenters.SubscriptionChannelsPresenter;
import tv.beltenia.app.payment.presenters.SubscriptionsPresenter;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionContract$PresenterFactory;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionPresenter_Factory;
import tv.beltenia.app.pin.PinApiContract;
import tv.beltenia.app.pin.PinDialogsManager;
import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.pin.PinModule;
import tv.beltenia.app.player.PlayerHolder;
import tv.beltenia.app.player.presenters.BroadcastsPlayerPresenter;
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter;
import tv.beltenia.app.player.presenters.HighlightsPlayerPresenter;
import tv.beltenia.app.player.presenters.SerialsPlayerPresenter;
import tv.beltenia.app.player.presenters.TrailersPlayerPresenter;
import tv.beltenia.app.promo.repos.PromoRepo;
import tv.beltenia.app.radio.RadioApiContract;
import tv.beltenia.app.radio.RadioRepo;
import tv.beltenia.app.radio.list.RadioListPresenter;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.reminders.RemindersModule;
import tv.beltenia.app.reminders.RemindersRepository;
import tv.beltenia.app.reminders.db.RemindersDao;
import tv.beltenia.app.satellite.SatelliteModule;
import tv.beltenia.app.satellite.contracts.ContractsContract$Repo;
import tv.beltenia.app.satellite.presenters.AddContractPresenter;
import tv.beltenia.app.satellite.presenters.AddSubscriptionPresenter;
import tv.beltenia.app.satellite.presenters.ContractDetailsPresenter;
import tv.beltenia.app.satellite.presenters.ContractsPresenter;
import tv.beltenia.app.sber.SberApiContract;
import tv.beltenia.app.sber.SberApiModule;
import tv.beltenia.app.sber.SberDeviceIdProvider;
import tv.beltenia.app.serials.SerialsApiContract;
import tv.beltenia.app.serials.SerialsModule;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.contracts.LibraryFeedContract$Repo;
import tv.beltenia.app.serials.contracts.SerialDetailsContract$Repo;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;
import tv.beltenia.app.serials.presenters.SerialsPlayerDetailsPresenter;
import tv.beltenia.app.serials.repos.SerialsFilterRepo;
import tv.beltenia.app.settings.downloads.BooksDownloadManager;
import tv.beltenia.app.settings.downloads.MyDownloadsPresenter;
import tv.beltenia.app.settings.presenters.ActivateCouponPresenter;
import tv.beltenia.app.settings.presenters.ContactSupportPresenter;
import tv.beltenia.app.tv.home.HomeFeedContract$Repo;
import tv.beltenia.app.tv.pin.TvPinDialogsManager;
import tv.beltenia.app.tv.recommendations.RecommendationsManager;
import tv.torvatec.app.openapi.api.UserApi;

/*
 * Dagger component that wires the app's modules, repositories, managers and presenters.
 */
public final class DaggerAppComponent {

    /**
     * Each call returns a new, independent Builder; modules set on one builder are never shared
     * with another.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the modules for one AppComponent. Only appModule is settable from outside; the rest
     * are filled with defaults in build(), so a builder that was never given an AppModule cannot
     * produce a component.
     */
    public static final class Builder {
        private AppModule appModule;
        private AuthModule authModule;
        private BroadcastsModule broadcastsModule;
        private HighlightsModule highlightsModule;
        private HomeModule homeModule;
        private PaymentModule paymentModule;
        private PinModule pinModule;
        private ChannelsModule$DB dB;
        private RemindersModule remindersModule;
        private SatelliteModule satelliteModule;
        private SerialsModule serialsModule;
        private LitresModule litresModule;
        private FilterModule filterModule;
        private SberApiModule sberApiModule;
        private ApiModule apiModule;
        private IapModule iapModule;

        /**
         * Private so the only way to obtain a builder is DaggerAppComponent.builder(), which keeps
         * all construction going through build() and its requirement check.
         */
        private Builder() {
        }

        public Builder appModule(AppModule module) {
            // A null module is rejected immediately by checkNotNull (NullPointerException) rather
            // than surfacing later as a missing-requirement failure in build(). Calling this twice
            // keeps only the last module passed.
            appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponent build() {
            // build() refuses to finish unless appModule(...) was called first, so AppModule is
            // the one module a caller must supply; Preconditions.checkBuilderRequirement throws
            // IllegalStateException naming AppModule.class when the field is still null.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // Every other module is created here with its no-argument constructor when the field
            // is still null. This builder has no setters for them, so these fields are always null
            // on entry and each component gets fresh default module instances.
            if (apiModule == null) apiModule = new ApiModule();
            if (authModule == null) authModule = new AuthModule();
            if (broadcastsModule == null) broadcastsModule = new BroadcastsModule();
            if (dB == null) dB = new ChannelsModule$DB();
            if (highlightsModule == null) highlightsModule = new HighlightsModule();
            if (homeModule == null) homeModule = new HomeModule();
            if (iapModule == null) iapModule = new IapModule();
            if (paymentModule == null) paymentModule = new PaymentModule();
            if (pinModule == null) pinModule = new PinModule();
            if (remindersModule == null) remindersModule = new RemindersModule();
            if (satelliteModule == null) satelliteModule = new SatelliteModule();
            if (serialsModule == null) serialsModule = new SerialsModule();
            if (litresModule == null) litresModule = new LitresModule();
            if (filterModule == null) filterModule = new FilterModule();
            if (sberApiModule == null) sberApiModule = new SberApiModule();
            // The argument order must match the AppComponentImpl constructor parameter by
            // parameter; several modules are different types, but reordering two slots of the same
            // type would still compile while wiring the wrong instance.
            return new AppComponentImpl(appModule, apiModule, authModule, broadcastsModule, dB, highlightsModule, homeModule, iapModule, paymentModule, pinModule, remindersModule, satelliteModule, serialsModule, litresModule, filterModule, sberApiModule);
        }
    }

    /**
     * The single concrete AppComponent. Each dependency is reached through its own Provider field;
     * whether a provider hands out a shared or a new instance per call is decided by how that
     * field is initialised, not by the field's type.
     */
    private static final class AppComponentImpl implements AppComponent {

        Provider<ActivateCouponPresenter> activateCouponPresenterProvider;
        Provider<AddContractPresenter> addContractPresenterProvider;
        Provider<AddSubscriptionPresenter> addSubscriptionPresenterProvider;
        Provider<AppsFlyer> appsFlyerProvider;
        Provider<AudioPlayer> audioPlayerProvider;
        Provider<BannersRepo> bannersRepoProvider;
        /**
         * Held as the concrete BookDetailsPresenter_Factory rather than a Provider, so the same
         * instance can back the assisted presenter factory in presenterFactoryProvider3 while
         * keeping its concrete type.
         */
        BookDetailsPresenter_Factory bookDetailsPresenterProvider;
        Provider<BookDetailsRepo> bookDetailsRepoProvider;
        Provider<BooksDownloadManager> booksDownloadManagerProvider;
        Provider<BroadcastDetailsPresenter> broadcastDetailsPresenterProvider;
        Provider<BroadcastsPlayerPresenter> broadcastsPlayerPresenterProvider;
        Provider<BroadcastsPresenter> broadcastsPresenterProvider;
        Provider<CastHelper> castHelperProvider;
        Provider<CastMediaHolder> castMediaHolderProvider;
        Provider<CastPermitWatcher> castPermitWatcherProvider;
        Provider<ChannelInfoBannersRepo> channelInfoBannersRepoProvider;
        Provider<ChannelRepo> channelRepoProvider;
        Provider<ChannelTabsPresenter> channelTabsPresenterProvider;
        Provider<ChannelsPlayerPresenter> channelsPlayerPresenterProvider;
        Provider<ChannelsRepo> channelsRepoProvider;
        Provider<ContactSupportPresenter> contactSupportPresenterProvider;
        Provider<ContinueWatchingAnalytics> continueWatchingAnalyticsProvider;
        Provider<ContractDetailsPresenter> contractDetailsPresenterProvider;
        Provider<ContractsPresenter> contractsPresenterProvider;
        Provider<DvrFeedRepo> dvrFeedRepoProvider;
        Provider<DvrSubcategoriesRepo> dvrSubcategoriesRepoProvider;
        Provider<FavoritesInteractor> favoritesInteractorProvider;
        Provider<FeaturesManager> featuresManagerProvider;
        Provider<FeedbackPresenter> feedbackPresenterProvider;
        Provider<FilterManagerProvider> filterManagerProvider;
        Provider<FilterRepoProvider> filterRepoProvider;
        Provider<HighlightDetailsPresenter> highlightDetailsPresenterProvider;
        Provider<HighlightsPlayerPresenter> highlightsPlayerPresenterProvider;
        Provider<HomeFeedPresenter> homeFeedPresenterProvider;
        Provider<InAppUpdateManager> inAppUpdateManagerProvider;
        /**
         * Concrete LibraryFilterPresenter_Factory kept so it can feed presenterFactoryProvider4,
         * which exposes it as LibraryFilterContract$PresenterFactory.
         */
        LibraryFilterPresenter_Factory libraryFilterPresenterProvider;
        Provider<LitresFilterRepo> litresFilterRepoProvider;
        Provider<LoginPresenter> loginPresenterProvider;
        Provider<MyDownloadsPresenter> myDownloadsPresenterProvider;
        Provider<PaymentPresenter> paymentPresenterProvider;
        Provider<PlayerHolder> playerHolderProvider;
        Provider<PowManager> powManagerProvider;
        Provider<Preferences> preferencesProvider;
        /**
         * The numbered presenterFactoryProvider fields are told apart only by their type
         * parameter: 1 is telecast details, 2 is subscription prolonging, 3 is book details, 4 is
         * the library filter. Renumbering or swapping them changes which factory each consumer
         * receives.
         */
        Provider<TelecastDetailsContract$PresenterFactory> presenterFactoryProvider;
        Provider<ProlongSubscriptionContract$PresenterFactory> presenterFactoryProvider2;
        Provider<BookDetailsContract$PresenterFactory> presenterFactoryProvider3;
        Provider<LibraryFilterContract$PresenterFactory> presenterFactoryProvider4;
        /**
         * Concrete ProlongSubscriptionPresenter_Factory kept for presenterFactoryProvider2.
         */
        ProlongSubscriptionPresenter_Factory prolongSubscriptionPresenterProvider;
        Provider<PromoRepo> promoRepoProvider;
        Provider<ApiContract> provideApiServiceProvider;
        /**
         * The second provideApiServiceProvider yields SberApiContract, distinct from the general
         * ApiContract above it; the suffix is the only thing separating the two names.
         */
        Provider<SberApiContract> provideApiServiceProvider2;
        Provider<AppDatabase> provideAppDatabaseProvider;
        Provider<CoroutineScope> provideAppScopeProvider;
        Provider<AuthApiContract> provideAuthApiProvider;
        Provider<AuthManagerContract> provideAuthManagerProvider;
        Provider<BannersApiContract> provideBannersApiProvider;
        Provider<Base64Contract> provideBase64Provider;
        Provider<BroadcastDetailsContract$Repo> provideBroadcastDetailsRepoProvider;
        Provider<BroadcastsContract$Repo> provideBroadcastsRepoProvider;
        Provider<HomeMenuRepo> provideCategoriesRepoProvider;
        Provider<ChannelInfoBannersDao> provideChannelInfoBannersDaoProvider;
        Provider<Context> provideContextProvider;
        Provider<ContinueWatchingApiContract> provideContinueWatchingApiProvider;
        Provider<ContractsContract$Repo> provideContractsRepoProvider;
        Provider<DvrApiContract> provideDvrApiServiceProvider;
        Provider<ErrorInterceptor> provideErrorInterceptorProvider;
        Provider<FavoritesApiContract> provideFavoritesApiProvider;
        Provider<Gson> provideGsonProvider;
        Provider<HighlightDetailsContract$Repo> provideHighlightDetailsRepoProvider;
        Provider<HighlightsForBroadcastRepoContract> provideHighlightsForBroadcastRepoProvider;
        Provider<HighlightsContract$RepoGrouped> provideHighlightsGroupedRepoProvider;
        Provider<HomeApiContract> provideHomeApiProvider;
        Provider<HomeFeedContract$Repo> provideHomeFeedRepoProvider;
        Provider<IapContract> provideIapProvider;
        Provider<IdsManagerContract> provideIdsManagerProvider;
        Provider<LibraryFeedContract$Repo> provideLibraryFeedRepoProvider;
        Provider<LitresApiContract> provideLitresApiProvider;
        /**
         * Two providers share the FilterManagerContract type, one for Litres and one for serials,
         * so the field name, not the type, selects which manager a consumer gets. The same holds
         * for the two LibraryFilterContract$Repo providers below.
         */
        Provider<FilterManagerContract> provideLitresFilterManagerProvider;
        Provider<LibraryFilterContract$Repo> provideLitresFilterRepoProvider;
        Provider<OkHttpClient> provideOkHttpClientProvider;
        Provider<PayLib> providePayLibProvider;
        Provider<PaymentApiContract> providePaymentApiProvider;
        Provider<PaymentContextHolderContract> providePaymentContextHolderProvider;
        Provider<PicassoContract> providePicassoProvider;
        Provider<PinApiContract> providePinApiProvider;
        Provider<PinDialogsManager> providePinDialogsManagerProvider;
        Provider<PinManager> providePinManagerProvider;
        Provider<RadioApiContract> provideRadioApiProvider;
        Provider<RemindersRepository> provideRemindersRepositoryProvider;
        /**
         * The field name is spelled provideRemindesDaoProvider; it is referenced by that exact
         * spelling, so keep it when renaming the RemindersDao binding.
         */
        Provider<RemindersDao> provideRemindesDaoProvider;
        Provider<Retrofit> provideRetrofitProvider;
        Provider<SberDeviceIdProvider> provideSberDeviceIdProvider;
        Provider<SerialDetailsAnalyticsContract> provideSerialDetailsAnalyticsProvider;
        Provider<SerialDetailsContract$Repo> provideSerialDetailsRepoProvider;
        Provider<SerialsApiContract> provideSerialsApiProvider;
        Provider<FilterManagerContract> provideSerialsFilterManagerProvider;
        Provider<LibraryFilterContract$Repo> provideSerialsFilterRepoProvider;
        Provider<SubscriptionDetailsContract$Presenter> provideSubscriptionDetailsPresenterProvider;
        Provider<SubscriptionDetailsContract$Repo> provideSubscriptionDetailsRepoProvider;
        Provider<SubscriptionsContract$Repo> provideSubscriptionsRepoProvider;
        Provider<TvPinDialogsManager> provideTvPinDialogsManagerProvider;
        Provider<UserApi> provideUserApiProvider;
        Provider<ViewingStatePublisherContract> provideViewingStatePublisherProvider;
        Provider<YandexSignInManagerContract> provideYandexSignInManagerProvider;
        Provider<PurchasedBroadcastsPresenter> purchasedBroadcastsPresenterProvider;
        Provider<PurchasedTvodsPresenter> purchasedTvodsPresenterProvider;
        Provider<PushIdManager> pushIdManagerProvider;
        Provider<RadioListPresenter> radioListPresenterProvider;
        Provider<RadioRepo> radioRepoProvider;
        Provider<RecommendationsManager> recommendationsManagerProvider;
        Provider<RecoverPasswordPresenter> recoverPasswordPresenterProvider;
        Provider<RegisterPresenter> registerPresenterProvider;
        Provider<RustoreInAppUpdateManager> rustoreInAppUpdateManagerProvider;
        Provider<SerialsFilterRepo> serialsFilterRepoProvider;
        Provider<SerialsPlayerDetailsPresenter> serialsPlayerDetailsPresenterProvider;
        Provider<SerialsPlayerPresenter> serialsPlayerPresenterProvider;
        Provider<ShortcutManager> shortcutManagerProvider;
        Provider<SmsCodeConfirmPresenter> smsCodeConfirmPresenterProvider;
        Provider<SubscriptionChannelsPresenter> subscriptionChannelsPresenterProvider;
        Provider<SubscriptionsPresenter> subscriptionsPresenterProvider;
        /**
         * Concrete TelecastDetailsPresenter_Factory kept so presenterFactoryProvider can wrap it
         * as TelecastDetailsContract$PresenterFactory.
         */
        TelecastDetailsPresenter_Factory telecastDetailsPresenterProvider;
        Provider<TelecastDetailsRepo> telecastDetailsRepoProvider;
        Provider<TelecastsPresenter> telecastsPresenterProvider;
        Provider<TelecastsRepo> telecastsRepoProvider;
        Provider<ThemeManager> themeManagerProvider;
        Provider<TrailersPlayerPresenter> trailersPlayerPresenterProvider;
        Provider<YandexMetrica> yandexMetricaProvider;
        /**
         * Self-reference stored so nested helpers built by this component can reach its providers.
         */
        private final AppComponentImpl appComponentImpl = this;
        /**
         * Only the modules whose provider methods are called directly from this class are kept as
         * fields; the others are used while wiring the providers and are not stored here.
         */
        private final BroadcastsModule broadcastsModule;
        private final HighlightsModule highlightsModule;
        private final LitresModule litresModule;
        private final PaymentModule paymentModule;
        private final PinModule pinModule;
        private final SerialsModule serialsModule;
        private final FilterModule filterModule;
        private final HomeModule homeModule;
        private final SberApiModule sberApiModule;
    }
}
