package tv.beltenia.app;

import android.content.Context;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.evlatix.services.paylib.PayLib;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.api.ApiModule;
import tv.beltenia.app.auth.AuthModule;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.fragments.LoginFragment;
import tv.beltenia.app.auth.fragments.RecoverPasswordFragment;
import tv.beltenia.app.auth.fragments.RegisterFragment;
import tv.beltenia.app.auth.fragments.SmsCodeConfirmFragment;
import tv.beltenia.app.banners.BannersRecyclerView;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.broadcasts.BroadcastsModule;
import tv.beltenia.app.broadcasts.fragments.BroadcastsFragment;
import tv.beltenia.app.broadcasts.fragments.BroadcastsPlayerDetailsFragment;
import tv.beltenia.app.broadcasts.views.BroadcastNotificationView;
import tv.beltenia.app.broadcastshighlights.BroadcastsHighlightsPagerFragment;
import tv.beltenia.app.channels.ChannelsModule;
import tv.beltenia.app.channels.fragments.ChannelTabsFragment;
import tv.beltenia.app.channels.fragments.ChannelsFragment;
import tv.beltenia.app.channels.fragments.ChannelsPlayerDetailsFragment;
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment;
import tv.beltenia.app.channels.fragments.TelecastTabsFragment;
import tv.beltenia.app.channels.fragments.TelecastsFragment;
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView;
import tv.beltenia.app.channels.views.ChannelsPlayerOverlayView;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalytics;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalytics_Factory;
import tv.beltenia.app.dvr.fragments.DvrCategoryFragment;
import tv.beltenia.app.dvr.fragments.DvrFeedFragment;
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragment;
import tv.beltenia.app.favorites.views.FavoriteView;
import tv.beltenia.app.filter.FilterManagerContract;
import tv.beltenia.app.filter.FilterManagerProvider;
import tv.beltenia.app.filter.FilterManagerProvider_Factory;
import tv.beltenia.app.filter.FilterModule;
import tv.beltenia.app.filter.FilterModule_ProvideLitresFilterManagerFactory;
import tv.beltenia.app.filter.FilterModule_ProvideLitresFilterRepoFactory;
import tv.beltenia.app.filter.FilterModule_ProvideSerialsFilterManagerFactory;
import tv.beltenia.app.filter.FilterModule_ProvideSerialsFilterRepoFactory;
import tv.beltenia.app.filter.FilterRepoProvider;
import tv.beltenia.app.filter.FilterRepoProvider_Factory;
import tv.beltenia.app.filter.LibraryFilterContract;
import tv.beltenia.app.filter.LibraryFilterContract_PresenterFactory_Impl;
import tv.beltenia.app.filter.LibraryFilterPresenter_Factory;
import tv.beltenia.app.firebase.MessagingService;
import tv.beltenia.app.highlights.HighlightsModule;
import tv.beltenia.app.highlights.fragments.HighlightsFragment;
import tv.beltenia.app.highlights.fragments.HighlightsPlayerDetailsFragment;
import tv.beltenia.app.highlights.views.HighlightsPlayerOverlayView;
import tv.beltenia.app.home.HomeApiContract;
import tv.beltenia.app.home.HomeFeedFragment;
import tv.beltenia.app.home.HomeModule;
import tv.beltenia.app.litres.LitresFilterRepo;
import tv.beltenia.app.litres.LitresFilterRepo_Factory;
import tv.beltenia.app.litres.LitresModule;
import tv.beltenia.app.litres.LitresModule_ProvideLitresApiFactory;
import tv.beltenia.app.litres.api.LitresApiContract;
import tv.beltenia.app.litres.details.BookDetailsContract;
import tv.beltenia.app.litres.details.BookDetailsContract_PresenterFactory_Impl;
import tv.beltenia.app.litres.details.BookDetailsPresenter_Factory;
import tv.beltenia.app.litres.details.BookDetailsRepo;
import tv.beltenia.app.litres.details.BookDetailsRepo_Factory;
import tv.beltenia.app.main.activities.MainActivity;
import tv.beltenia.app.main.fragments.OnboardingFragment;
import tv.beltenia.app.payment.IapModule;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.PaymentModule;
import tv.beltenia.app.payment.PaymentModule_ProvideSubscriptionDetailsPresenterFactory;
import tv.beltenia.app.payment.PaymentModule_ProvideSubscriptionDetailsRepoFactory;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract;
import tv.beltenia.app.payment.fragments.PaymentFragment;
import tv.beltenia.app.payment.fragments.PresaleFragment;
import tv.beltenia.app.payment.fragments.PurchasedBroadcastsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionChannelsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionsFragment;
import tv.beltenia.app.payment.fragments.UnconsumedPurchasesFragment;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionContract;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionContract_PresenterFactory_Impl;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionFragment;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionPresenter_Factory;
import tv.beltenia.app.pin.PinDialogsManager;
import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.pin.PinModule;
import tv.beltenia.app.pin.PinModule_ProvidePinDialogsManagerFactory;
import tv.beltenia.app.pin.PinModule_ProvideTvPinDialogsManagerFactory;
import tv.beltenia.app.promo.views.PromoView;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.reminders.RemindersModule;
import tv.beltenia.app.satellite.SatelliteModule;
import tv.beltenia.app.sber.SberApiContract;
import tv.beltenia.app.sber.SberApiModule;
import tv.beltenia.app.sber.SberApiModule_ProvideApiServiceFactory;
import tv.beltenia.app.sber.SberApiModule_ProvidePayLibFactory;
import tv.beltenia.app.sber.SberApiModule_ProvideSberDeviceIdProviderFactory;
import tv.beltenia.app.sber.SberDeviceIdProvider;
import tv.beltenia.app.serials.SerialsApiContract;
import tv.beltenia.app.serials.SerialsModule;
import tv.beltenia.app.serials.SerialsModule_ProvideLibraryFeedRepoFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialDetailsAnalyticsFactory;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.contracts.LibraryFeedContract;
import tv.beltenia.app.serials.repos.SerialsFilterRepo;
import tv.beltenia.app.serials.repos.SerialsFilterRepo_Factory;
import tv.beltenia.app.settings.downloads.BooksDownloadManager;
import tv.beltenia.app.tv.pin.TvPinDialogsManager;
import tv.beltenia.app.tv.recommendations.RecommendationsManager;
import tv.beltenia.app.tv.recommendations.RecommendationsManager_Factory;

public final class DaggerAppComponent {
  private static final class AppComponentImpl implements AppComponent {
    Provider<ContinueWatchingAnalytics> continueWatchingAnalyticsProvider;

    Provider<SubscriptionDetailsContract.Presenter> provideSubscriptionDetailsPresenterProvider;

    Provider<Context> provideContextProvider;

    Provider<AuthManagerContract> provideAuthManagerProvider;

    Provider<SubscriptionDetailsContract.Repo> provideSubscriptionDetailsRepoProvider;

    ProlongSubscriptionPresenter_Factory prolongSubscriptionPresenterProvider;

    Provider<ProlongSubscriptionContract.PresenterFactory> presenterFactoryProvider2;

    Provider<PinDialogsManager> providePinDialogsManagerProvider;

    Provider<SerialDetailsAnalyticsContract> provideSerialDetailsAnalyticsProvider;

    BookDetailsPresenter_Factory bookDetailsPresenterProvider;

    Provider<BookDetailsContract.PresenterFactory> presenterFactoryProvider3;

    Provider<LibraryFeedContract.Repo> provideLibraryFeedRepoProvider;

    Provider<FilterRepoProvider> filterRepoProvider;

    Provider<FilterManagerProvider> filterManagerProvider;

    LibraryFilterPresenter_Factory libraryFilterPresenterProvider;

    Provider<LibraryFilterContract.PresenterFactory> presenterFactoryProvider4;

    Provider<AudioPlayer> audioPlayerProvider;

    Provider<RecommendationsManager> recommendationsManagerProvider;

    Provider<CoroutineScope> provideAppScopeProvider;

    Provider<Preferences> preferencesProvider;

    Provider<HomeApiContract> provideHomeApiProvider;

    Provider<ApiContract> provideApiServiceProvider;

    Provider<TvPinDialogsManager> provideTvPinDialogsManagerProvider;

    Provider<BooksDownloadManager> booksDownloadManagerProvider;

    Provider<Gson> provideGsonProvider;

    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<SberDeviceIdProvider> provideSberDeviceIdProvider;

    Provider<SberApiContract> provideApiServiceProvider2;

    Provider<PayLib> providePayLibProvider;

    Provider<PaymentApiContract> providePaymentApiProvider;

    Provider<YandexMetrica> yandexMetricaProvider;

    Provider<PinManager> providePinManagerProvider;

    Provider<LitresApiContract> provideLitresApiProvider;

    Provider<SerialsApiContract> provideSerialsApiProvider;

    Provider<BookDetailsRepo> bookDetailsRepoProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<LitresFilterRepo> litresFilterRepoProvider;

    Provider<LibraryFilterContract.Repo> provideLitresFilterRepoProvider;

    Provider<SerialsFilterRepo> serialsFilterRepoProvider;

    Provider<LibraryFilterContract.Repo> provideSerialsFilterRepoProvider;

    Provider<FilterManagerContract> provideLitresFilterManagerProvider;

    Provider<FilterManagerContract> provideSerialsFilterManagerProvider;

    private void initialize5(final AppModule appModuleParam, final ApiModule apiModuleParam,
        final AuthModule authModuleParam, final BroadcastsModule broadcastsModuleParam,
        final ChannelsModule.DB dBParam, final HighlightsModule highlightsModuleParam,
        final HomeModule homeModuleParam, final IapModule iapModuleParam,
        final PaymentModule paymentModuleParam, final PinModule pinModuleParam,
        final RemindersModule remindersModuleParam, final SatelliteModule satelliteModuleParam,
        final SerialsModule serialsModuleParam, final LitresModule litresModuleParam,
        final FilterModule filterModuleParam, final SberApiModule sberApiModuleParam) {
      // Each initializeN method runs in sequence and only wires providers. No object is built
      // here, so a provider field that is still null when read is captured as null. That means a
      // field must be assigned in an earlier step before any later line passes it on. For example,
      // yandexMetricaProvider and providePaymentApiProvider are read here but assigned elsewhere.
      this.continueWatchingAnalyticsProvider = DoubleCheck.provider(ContinueWatchingAnalytics_Factory.create((Provider) yandexMetricaProvider));
      // The repo provider is assigned inside the argument expression so that the same DoubleCheck
      // instance feeds both this presenter and the prolong presenter on the next line. Splitting
      // this into a fresh DoubleCheck would give the two presenters different repo instances.
      this.provideSubscriptionDetailsPresenterProvider = DoubleCheck.provider(PaymentModule_ProvideSubscriptionDetailsPresenterFactory.create(paymentModuleParam, (Provider<SubscriptionDetailsContract.Repo>) (provideSubscriptionDetailsRepoProvider = DoubleCheck.provider(PaymentModule_ProvideSubscriptionDetailsRepoFactory.create(paymentModuleParam, providePaymentApiProvider, provideAuthManagerProvider)))));
      // This is a plain factory and is not wrapped in DoubleCheck, so every request builds a new
      // prolong presenter. Only the repo, payment API and auth manager it receives are shared
      // singletons.
      this.prolongSubscriptionPresenterProvider = ProlongSubscriptionPresenter_Factory.create(provideSubscriptionDetailsRepoProvider, providePaymentApiProvider, provideAuthManagerProvider);
      // The PresenterFactory wrapper lets a fragment pass its own runtime arguments when it
      // creates the presenter. The injected dependencies still come from the providers above.
      this.presenterFactoryProvider2 = ProlongSubscriptionContract_PresenterFactory_Impl.createFactoryProvider(prolongSubscriptionPresenterProvider);
      // The phone dialogs manager and the TV dialogs manager below both read the same PinManager
      // provider, so they see one shared PIN state.
      this.providePinDialogsManagerProvider = DoubleCheck.provider(PinModule_ProvidePinDialogsManagerFactory.create(pinModuleParam, providePinManagerProvider));
      // The raw Provider cast only bridges generic types at compile time. The object supplied at
      // runtime is the same metrica singleton either way.
      this.provideSerialDetailsAnalyticsProvider = DoubleCheck.provider(SerialsModule_ProvideSerialDetailsAnalyticsFactory.create(serialsModuleParam, (Provider) yandexMetricaProvider));
      // The Litres API provider is created here, nested inside the book repo, and stored in its
      // field. The library feed repo and the Litres filter repo further down read that field, so
      // this line must stay above them.
      this.bookDetailsPresenterProvider = BookDetailsPresenter_Factory.create((Provider<BookDetailsRepo>) (bookDetailsRepoProvider = DoubleCheck.provider(BookDetailsRepo_Factory.create((Provider<LitresApiContract>) (provideLitresApiProvider = DoubleCheck.provider(LitresModule_ProvideLitresApiFactory.create(litresModuleParam, provideRetrofitProvider))), provideAuthManagerProvider))), booksDownloadManagerProvider, audioPlayerProvider);
      // This wrapper behaves like the prolong one: there is one presenter per request, and the
      // repo is shared.
      this.presenterFactoryProvider3 = BookDetailsContract_PresenterFactory_Impl.createFactoryProvider(bookDetailsPresenterProvider);
      // This depends on the Serials, Home and Litres API providers already being assigned. The
      // Litres provider was set two lines earlier.
      this.provideLibraryFeedRepoProvider = DoubleCheck.provider(SerialsModule_ProvideLibraryFeedRepoFactory.create(serialsModuleParam, provideSerialsApiProvider, provideHomeApiProvider, provideLitresApiProvider, provideAuthManagerProvider));
      // The filter-repo binding itself is unscoped, but the LitresFilterRepo it delegates to is a
      // DoubleCheck singleton. Every request therefore returns the same underlying repo.
      this.provideLitresFilterRepoProvider = FilterModule_ProvideLitresFilterRepoFactory.create(filterModuleParam, (Provider<LitresFilterRepo>) (litresFilterRepoProvider = DoubleCheck.provider(LitresFilterRepo_Factory.create((Provider<LitresApiContract>) provideLitresApiProvider))));
      // This mirrors the Litres filter repo above, backed by a singleton SerialsFilterRepo.
      this.provideSerialsFilterRepoProvider = FilterModule_ProvideSerialsFilterRepoFactory.create(filterModuleParam, (Provider<SerialsFilterRepo>) (serialsFilterRepoProvider = DoubleCheck.provider(SerialsFilterRepo_Factory.create((Provider<SerialsApiContract>) provideSerialsApiProvider))));
      // The Litres and Serials repo bindings must both be assigned before this line. The singleton
      // FilterRepoProvider captures whatever the two fields hold at this moment.
      this.filterRepoProvider = DoubleCheck.provider(FilterRepoProvider_Factory.create((Provider<LibraryFilterContract.Repo>) provideLitresFilterRepoProvider, (Provider<LibraryFilterContract.Repo>) provideSerialsFilterRepoProvider));
      // This is unscoped, so each call creates a new Litres filter manager from the shared Gson.
      // Only the FilterManagerProvider on the following lines caches one.
      this.provideLitresFilterManagerProvider = FilterModule_ProvideLitresFilterManagerFactory.create(filterModuleParam, provideGsonProvider);
      this.provideSerialsFilterManagerProvider = FilterModule_ProvideSerialsFilterManagerFactory.create(filterModuleParam, provideGsonProvider);
      // This caches the first manager pair that is requested, so the unscoped managers above are
      // in effect built once through this path.
      this.filterManagerProvider = DoubleCheck.provider(FilterManagerProvider_Factory.create((Provider<FilterManagerContract>) provideLitresFilterManagerProvider, (Provider<FilterManagerContract>) provideSerialsFilterManagerProvider));
      // This is a plain factory that produces a new filter presenter per request, sharing the
      // filter repo, the manager provider and metrica.
      this.libraryFilterPresenterProvider = LibraryFilterPresenter_Factory.create(filterRepoProvider, (Provider) filterManagerProvider, (Provider) yandexMetricaProvider);
      this.presenterFactoryProvider4 = LibraryFilterContract_PresenterFactory_Impl.createFactoryProvider(libraryFilterPresenterProvider);
      // Recommendations live in the app-wide coroutine scope. The scope, auth, home API, API
      // service and context providers must all be wired before this line.
      this.recommendationsManagerProvider = DoubleCheck.provider(RecommendationsManager_Factory.create(provideAppScopeProvider, provideAuthManagerProvider, provideHomeApiProvider, provideApiServiceProvider, provideContextProvider));
      // The TV variant additionally reads Preferences. The cast only adapts generic types.
      this.provideTvPinDialogsManagerProvider = DoubleCheck.provider(PinModule_ProvideTvPinDialogsManagerFactory.create(pinModuleParam, providePinManagerProvider, (Provider) preferencesProvider));
      // The Sber device id provider is a singleton built from the application context.
      this.provideSberDeviceIdProvider = DoubleCheck.provider(SberApiModule_ProvideSberDeviceIdProviderFactory.create(sberApiModuleParam, provideContextProvider));
    }

    private void initialize6(final AppModule appModuleParam, final ApiModule apiModuleParam,
        final AuthModule authModuleParam, final BroadcastsModule broadcastsModuleParam,
        final ChannelsModule.DB dBParam, final HighlightsModule highlightsModuleParam,
        final HomeModule homeModuleParam, final IapModule iapModuleParam,
        final PaymentModule paymentModuleParam, final PinModule pinModuleParam,
        final RemindersModule remindersModuleParam, final SatelliteModule satelliteModuleParam,
        final SerialsModule serialsModuleParam, final LitresModule litresModuleParam,
        final FilterModule filterModuleParam, final SberApiModule sberApiModuleParam) {
      // This is wired in a later step because it needs Gson and OkHttp. It produces its own Sber
      // API singleton, separate from the main provideApiServiceProvider.
      this.provideApiServiceProvider2 = DoubleCheck.provider(SberApiModule_ProvideApiServiceFactory.create(sberApiModuleParam, provideGsonProvider, provideOkHttpClientProvider));
      // PayLib is built once from the context provider and is shared by every component that needs
      // it.
      this.providePayLibProvider = DoubleCheck.provider(SberApiModule_ProvidePayLibFactory.create(sberApiModuleParam, provideContextProvider));
    }

    /**
     * Each inject overload only forwards to its matching injectX member-injection method. The
     * overloads are chosen by the static type of the argument, so a subclass passed as its
     * supertype receives only the supertype's fields.
     */
    @Override
    public void inject(App target) {
      injectApp(target);
    }

    @Override
    public void inject(LoginFragment target) {
      injectLoginFragment(target);
    }

    @Override
    public void inject(RecoverPasswordFragment target) {
      injectRecoverPasswordFragment(target);
    }

    @Override
    public void inject(RegisterFragment target) {
      injectRegisterFragment(target);
    }

    @Override
    public void inject(SmsCodeConfirmFragment target) {
      injectSmsCodeConfirmFragment(target);
    }

    @Override
    public void inject(PromoView target) {
      injectPromoView(target);
    }

    @Override
    public void inject(BannersRecyclerView target) {
      injectBannersRecyclerView(target);
    }

    @Override
    public void inject(ChannelInfoBannersRecyclerView target) {
      injectChannelInfoBannersRecyclerView(target);
    }

    @Override
    public void inject(BroadcastsFragment target) {
      injectBroadcastsFragment(target);
    }

    @Override
    public void inject(BroadcastsPlayerDetailsFragment target) {
      injectBroadcastsPlayerDetailsFragment(target);
    }

    @Override
    public void inject(BroadcastNotificationView target) {
      injectBroadcastNotificationView(target);
    }

    @Override
    public void inject(BroadcastsHighlightsPagerFragment target) {
      injectBroadcastsHighlightsPagerFragment(target);
    }

    @Override
    public void inject(ChannelTabsFragment target) {
      injectChannelTabsFragment(target);
    }

    @Override
    public void inject(ChannelsFragment target) {
      injectChannelsFragment(target);
    }

    @Override
    public void inject(TelecastTabsFragment target) {
      injectTelecastTabsFragment(target);
    }

    @Override
    public void inject(TelecastsFragment target) {
      injectTelecastsFragment(target);
    }

    @Override
    public void inject(TelecastDetailsFragment target) {
      injectTelecastDetailsFragment(target);
    }

    @Override
    public void inject(ChannelsPlayerDetailsFragment target) {
      injectChannelsPlayerDetailsFragment(target);
    }

    @Override
    public void inject(ChannelsPlayerOverlayView target) {
      injectChannelsPlayerOverlayView(target);
    }

    @Override
    public void inject(DvrFeedFragment target) {
      injectDvrFeedFragment(target);
    }

    @Override
    public void inject(DvrCategoryFragment target) {
      injectDvrCategoryFragment(target);
    }

    @Override
    public void inject(DvrSubcategoryFragment target) {
      injectDvrSubcategoryFragment(target);
    }

    @Override
    public void inject(FavoriteView target) {
      injectFavoriteView(target);
    }

    @Override
    public void inject(MessagingService target) {
      injectMessagingService(target);
    }

    @Override
    public void inject(HighlightsFragment target) {
      injectHighlightsFragment(target);
    }

    @Override
    public void inject(HighlightsPlayerDetailsFragment target) {
      injectHighlightsPlayerDetailsFragment(target);
    }

    @Override
    public void inject(HighlightsPlayerOverlayView target) {
      injectHighlightsPlayerOverlayView(target);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(HomeFeedFragment target) {
      injectHomeFeedFragment(target);
    }

    @Override
    public void inject(OnboardingFragment target) {
      injectOnboardingFragment(target);
    }

    @Override
    public void inject(PresaleFragment target) {
      injectPresaleFragment(target);
    }

    @Override
    public void inject(PaymentFragment target) {
      injectPaymentFragment(target);
    }

    @Override
    public void inject(SubscriptionsFragment target) {
      injectSubscriptionsFragment(target);
    }

    @Override
    public void inject(SubscriptionDetailsFragment target) {
      injectSubscriptionDetailsFragment(target);
    }

    @Override
    public void inject(ProlongSubscriptionFragment target) {
      injectProlongSubscriptionFragment(target);
    }

    @Override
    public void inject(SubscriptionChannelsFragment target) {
      injectSubscriptionChannelsFragment(target);
    }

    @Override
    public void inject(PurchasedBroadcastsFragment target) {
      injectPurchasedBroadcastsFragment(target);
    }

    @Override
    public void inject(UnconsumedPurchasesFragment target) {
      injectUnconsumedPurchasesFragment(target);
    }
  }
}
