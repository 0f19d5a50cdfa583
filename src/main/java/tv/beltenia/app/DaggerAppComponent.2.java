package tv.beltenia.app;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import dagger.internal.Provider;

import java.util.Map;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.api.ApiModule;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.AuthModule;
import tv.beltenia.app.auth.PowManager;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.presenters.LoginPresenter;
import tv.beltenia.app.auth.presenters.RecoverPasswordPresenter;
import tv.beltenia.app.auth.presenters.RegisterPresenter;
import tv.beltenia.app.auth.presenters.SmsCodeConfirmPresenter;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.ShortcutManager;
import tv.beltenia.app.base.ViewModelFactory;
import tv.beltenia.app.broadcasts.BroadcastsModule;
import tv.beltenia.app.broadcasts.BroadcastsModule_ProvideBroadcastNotificationPresenterFactory;
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationContract$Presenter;
import tv.beltenia.app.broadcasts.presenters.BroadcastDetailsPresenter;
import tv.beltenia.app.broadcasts.presenters.BroadcastsPresenter;
import tv.beltenia.app.cast.CastHelper;
import tv.beltenia.app.cast.CastIntentHandler;
import tv.beltenia.app.cast.CastMediaHolder;
import tv.beltenia.app.channels.ChannelsModule$DB;
import tv.beltenia.app.channels.presenters.ChannelTabsPresenter;
import tv.beltenia.app.channels.presenters.ChannelsPresenter;
import tv.beltenia.app.channels.presenters.TelecastsPresenter;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.dvr.presenters.DvrFeedPresenter;
import tv.beltenia.app.dvr.presenters.DvrSubcategoryPresenter;
import tv.beltenia.app.dvr.repos.DvrFeedRepo;
import tv.beltenia.app.dvr.repos.DvrSubcategoriesRepo;
import tv.beltenia.app.favorites.FavoritesInteractor;
import tv.beltenia.app.favorites.presenters.FavoritesPresenter;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.filter.FilterManagerContract;
import tv.beltenia.app.filter.FilterModule;
import tv.beltenia.app.filter.FilterModule_ProvideLitresFilterManagerFactory;
import tv.beltenia.app.highlights.HighlightsModule;
import tv.beltenia.app.highlights.HighlightsModule_ProvideHighlightsPresenterFactory;
import tv.beltenia.app.highlights.contracts.HighlightDetailsContract$Repo;
import tv.beltenia.app.highlights.contracts.HighlightsContract$Presenter;
import tv.beltenia.app.highlights.contracts.HighlightsContract$RepoGrouped;
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract;
import tv.beltenia.app.highlights.presenters.HighlightDetailsPresenter;
import tv.beltenia.app.home.HomeFeedPresenter;
import tv.beltenia.app.home.HomeModule;
import tv.beltenia.app.litres.LitresModule;
import tv.beltenia.app.litres.LitresModule_ProvideFilterResultsPresenterFactory;
import tv.beltenia.app.litres.api.LitresApiContract;
import tv.beltenia.app.litres.filter.LitresFilterResultsPresenter;
import tv.beltenia.app.litres.filter.LitresGenresResultsContract$Presenter;
import tv.beltenia.app.main.presenters.FeedbackPresenter;
import tv.beltenia.app.payment.IapModule;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.PaymentModule;
import tv.beltenia.app.payment.PaymentModule_ProvidePresalePresenterFactory;
import tv.beltenia.app.payment.contracts.PresaleContract$Presenter;
import tv.beltenia.app.payment.presenters.PaymentPresenter;
import tv.beltenia.app.payment.presenters.PurchasedBroadcastsPresenter;
import tv.beltenia.app.payment.presenters.PurchasedTvodsPresenter;
import tv.beltenia.app.payment.presenters.SubscriptionChannelsPresenter;
import tv.beltenia.app.payment.presenters.SubscriptionsPresenter;
import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.pin.PinModule;
import tv.beltenia.app.pin.PinModule_ProvideAgeConfirmationPresenterFactory;
import tv.beltenia.app.pin.PinModule_ProvideAskPinPresenterFactory;
import tv.beltenia.app.pin.PinModule_ProvideChangePinPresenterFactory;
import tv.beltenia.app.pin.PinModule_ProvideSetPinPresenterFactory;
import tv.beltenia.app.pin.ageConfirm.AgeConfirmContract$Presenter;
import tv.beltenia.app.pin.ask.AskPinContract$Presenter;
import tv.beltenia.app.pin.change.ChangePinContract$Presenter;
import tv.beltenia.app.pin.set.SetPinContract$Presenter;
import tv.beltenia.app.player.presenters.BroadcastsPlayerPresenter;
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter;
import tv.beltenia.app.player.presenters.HighlightsPlayerPresenter;
import tv.beltenia.app.player.presenters.SerialsPlayerPresenter;
import tv.beltenia.app.player.presenters.TrailersPlayerPresenter;
import tv.beltenia.app.promo.presenters.PromoPresenter;
import tv.beltenia.app.promo.repos.PromoRepo;
import tv.beltenia.app.radio.list.RadioListPresenter;
import tv.beltenia.app.reminders.RemindersModule;
import tv.beltenia.app.reminders.RemindersRepository;
import tv.beltenia.app.satellite.SatelliteModule;
import tv.beltenia.app.satellite.presenters.AddContractPresenter;
import tv.beltenia.app.satellite.presenters.AddSubscriptionPresenter;
import tv.beltenia.app.satellite.presenters.ContractDetailsPresenter;
import tv.beltenia.app.satellite.presenters.ContractsPresenter;
import tv.beltenia.app.sber.SberApiModule;
import tv.beltenia.app.search.presenters.SearchBarPresenter;
import tv.beltenia.app.search.presenters.SearchPresenter;
import tv.beltenia.app.serials.SerialsModule;
import tv.beltenia.app.serials.SerialsModule_ProvideLibraryFeedPresenterFactory;
import tv.beltenia.app.serials.contracts.LibraryFeedContract$Presenter;
import tv.beltenia.app.serials.contracts.LibraryFeedContract$Repo;
import tv.beltenia.app.serials.presenters.SerialsPlayerDetailsPresenter;
import tv.beltenia.app.settings.downloads.MyDownloadsPresenter;
import tv.beltenia.app.settings.presenters.ActivateCouponPresenter;
import tv.beltenia.app.settings.presenters.ContactSupportPresenter;

/**
 * Object graph for the app. Each Provider field holds one binding, and the accessor methods below
 * pull their dependencies from those fields on every call. No accessor caches what it returns, so
 * callers get a new object each time unless the Provider behind it reuses one.
 */
public final class DaggerAppComponent {
  /**
   * Only the modules whose factory methods are called after construction are kept as fields. The
   * other modules are passed to the initialize steps and not stored.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final BroadcastsModule broadcastsModule;

    private final HighlightsModule highlightsModule;

    private final PaymentModule paymentModule;

    private final PinModule pinModule;

    private final LitresModule litresModule;

    private final FilterModule filterModule;

    private final SerialsModule serialsModule;

    private final HomeModule homeModule;

    private final SberApiModule sberApiModule;

    Provider<Gson> provideGsonProvider;

    Provider<Preferences> preferencesProvider;

    Provider<PinManager> providePinManagerProvider;

    Provider<PowManager> powManagerProvider;

    Provider<AuthApiContract> provideAuthApiProvider;

    Provider<AuthManagerContract> provideAuthManagerProvider;

    Provider<SmsCodeConfirmPresenter> smsCodeConfirmPresenterProvider;

    Provider<LoginPresenter> loginPresenterProvider;

    Provider<RegisterPresenter> registerPresenterProvider;

    Provider<RecoverPasswordPresenter> recoverPasswordPresenterProvider;

    Provider<PromoRepo> promoRepoProvider;

    Provider<ApiContract> provideApiServiceProvider;

    Provider<YandexMetrica> yandexMetricaProvider;

    Provider<FavoritesInteractor> favoritesInteractorProvider;

    Provider<FeaturesManager> featuresManagerProvider;

    Provider<BroadcastsPresenter> broadcastsPresenterProvider;

    Provider<ChannelsRepo> channelsRepoProvider;

    Provider<ShortcutManager> shortcutManagerProvider;

    Provider<TelecastsPresenter> telecastsPresenterProvider;

    Provider<ChannelTabsPresenter> channelTabsPresenterProvider;

    Provider<DvrSubcategoriesRepo> dvrSubcategoriesRepoProvider;

    Provider<DvrFeedRepo> dvrFeedRepoProvider;

    Provider<HighlightsContract$RepoGrouped> provideHighlightsGroupedRepoProvider;

    Provider<AppDatabase> provideAppDatabaseProvider;

    Provider<CastHelper> castHelperProvider;

    Provider<CastMediaHolder> castMediaHolderProvider;

    Provider<PaymentApiContract> providePaymentApiProvider;

    Provider<LitresApiContract> provideLitresApiProvider;

    Provider<LibraryFeedContract$Repo> provideLibraryFeedRepoProvider;

    Provider<RemindersRepository> provideRemindersRepositoryProvider;

    Provider<ActivateCouponPresenter> activateCouponPresenterProvider;

    Provider<AddContractPresenter> addContractPresenterProvider;

    Provider<AddSubscriptionPresenter> addSubscriptionPresenterProvider;

    Provider<BroadcastDetailsPresenter> broadcastDetailsPresenterProvider;

    Provider<BroadcastsPlayerPresenter> broadcastsPlayerPresenterProvider;

    Provider<ChannelsPlayerPresenter> channelsPlayerPresenterProvider;

    Provider<ContactSupportPresenter> contactSupportPresenterProvider;

    Provider<ContractDetailsPresenter> contractDetailsPresenterProvider;

    Provider<ContractsPresenter> contractsPresenterProvider;

    Provider<FeedbackPresenter> feedbackPresenterProvider;

    Provider<HighlightDetailsPresenter> highlightDetailsPresenterProvider;

    Provider<HighlightsPlayerPresenter> highlightsPlayerPresenterProvider;

    Provider<HomeFeedPresenter> homeFeedPresenterProvider;

    Provider<MyDownloadsPresenter> myDownloadsPresenterProvider;

    Provider<PaymentPresenter> paymentPresenterProvider;

    Provider<HighlightDetailsContract$Repo> provideHighlightDetailsRepoProvider;

    Provider<HighlightsForBroadcastRepoContract> provideHighlightsForBroadcastRepoProvider;

    Provider<PurchasedBroadcastsPresenter> purchasedBroadcastsPresenterProvider;

    Provider<PurchasedTvodsPresenter> purchasedTvodsPresenterProvider;

    Provider<RadioListPresenter> radioListPresenterProvider;

    Provider<SerialsPlayerDetailsPresenter> serialsPlayerDetailsPresenterProvider;

    Provider<SerialsPlayerPresenter> serialsPlayerPresenterProvider;

    Provider<SubscriptionChannelsPresenter> subscriptionChannelsPresenterProvider;

    Provider<SubscriptionsPresenter> subscriptionsPresenterProvider;

    Provider<TrailersPlayerPresenter> trailersPlayerPresenterProvider;

    /**
     * Every module argument is handed to all six initialize steps. The order of the calls matters:
     * a later step may wrap Provider fields that an earlier step assigned. Accessors read those
     * fields without a null check, so none of them may run before this constructor returns.
     */
    AppComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam,
        AuthModule authModuleParam, BroadcastsModule broadcastsModuleParam,
        ChannelsModule$DB db, HighlightsModule highlightsModuleParam, HomeModule homeModuleParam,
        IapModule iapModuleParam, PaymentModule paymentModuleParam, PinModule pinModuleParam,
        RemindersModule remindersModuleParam, SatelliteModule satelliteModuleParam,
        SerialsModule serialsModuleParam, LitresModule litresModuleParam,
        FilterModule filterModuleParam, SberApiModule sberApiModuleParam) {
      this.broadcastsModule = broadcastsModuleParam;
      this.highlightsModule = highlightsModuleParam;
      this.paymentModule = paymentModuleParam;
      this.pinModule = pinModuleParam;
      this.litresModule = litresModuleParam;
      this.filterModule = filterModuleParam;
      this.serialsModule = serialsModuleParam;
      this.homeModule = homeModuleParam;
      this.sberApiModule = sberApiModuleParam;
      // Assigns the first group of Provider fields. The steps after it can only refer to fields
      // that have already been set.
      initialize(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      initialize2(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      initialize3(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      initialize4(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      initialize5(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      initialize6(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
    }

    /**
     * Key is the ViewModel class and value is the Provider that builds it. Lookups stay lazy: a
     * presenter is only built when its Provider's get is called.
     */
    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> 

        mapOfClassOfAndProviderOfViewModel() {
      // The expected size of 30 matches the number of put calls. Update both together so the
      // builder keeps its presized capacity. ImmutableMap.build throws on a duplicate key, so
      // registering the same presenter class twice fails at this point instead of one entry
      // silently replacing the other. The raw Provider cast lets each typed presenter provider be
      // stored under the ViewModel value type.
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>builderWithExpectedSize(30).put(LoginPresenter.class, ((Provider) loginPresenterProvider)).put(RegisterPresenter.class, ((Provider) registerPresenterProvider)).put(RecoverPasswordPresenter.class, ((Provider) recoverPasswordPresenterProvider)).put(SmsCodeConfirmPresenter.class, ((Provider) smsCodeConfirmPresenterProvider)).put(BroadcastsPresenter.class, ((Provider) broadcastsPresenterProvider)).put(BroadcastDetailsPresenter.class, ((Provider) broadcastDetailsPresenterProvider)).put(ChannelTabsPresenter.class, ((Provider) channelTabsPresenterProvider)).put(TelecastsPresenter.class, ((Provider) telecastsPresenterProvider)).put(HighlightDetailsPresenter.class, ((Provider) highlightDetailsPresenterProvider)).put(HomeFeedPresenter.class, ((Provider) homeFeedPresenterProvider)).put(FeedbackPresenter.class, ((Provider) feedbackPresenterProvider)).put(SubscriptionsPresenter.class, ((Provider) subscriptionsPresenterProvider)).put(SubscriptionChannelsPresenter.class, ((Provider) subscriptionChannelsPresenterProvider)).put(PaymentPresenter.class, ((Provider) paymentPresenterProvider)).put(PurchasedBroadcastsPresenter.class, ((Provider) purchasedBroadcastsPresenterProvider)).put(PurchasedTvodsPresenter.class, ((Provider) purchasedTvodsPresenterProvider)).put(BroadcastsPlayerPresenter.class, ((Provider) broadcastsPlayerPresenterProvider)).put(ChannelsPlayerPresenter.class, ((Provider) channelsPlayerPresenterProvider)).put(HighlightsPlayerPresenter.class, ((Provider) highlightsPlayerPresenterProvider)).put(SerialsPlayerPresenter.class, ((Provider) serialsPlayerPresenterProvider)).put(TrailersPlayerPresenter.class, ((Provider) trailersPlayerPresenterProvider)).put(RadioListPresenter.class, ((Provider) radioListPresenterProvider)).put(ContractsPresenter.class, ((Provider) contractsPresenterProvider)).put(ContractDetailsPresenter.class, ((Provider) contractDetailsPresenterProvider)).put(AddContractPresenter.class, ((Provider) addContractPresenterProvider)).put(AddSubscriptionPresenter.class, ((Provider) addSubscriptionPresenterProvider)).put(SerialsPlayerDetailsPresenter.class, ((Provider) serialsPlayerDetailsPresenterProvider)).put(ActivateCouponPresenter.class, ((Provider) activateCouponPresenterProvider)).put(MyDownloadsPresenter.class, ((Provider) myDownloadsPresenterProvider)).put(ContactSupportPresenter.class, ((Provider) contactSupportPresenterProvider)).build();
    }

    /**
     * Builds a new map and a new factory on every call. Holders that want one factory should keep
     * the returned instance. Presenters that are not in the map, such as the ones built by the
     * methods below, cannot be created through this factory.
     */
    ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Created with new on every call, so each caller holds its own presenter over the shared repo
     * from the Provider.
     */
    PromoPresenter promoPresenter() {
      return new PromoPresenter(promoRepoProvider.get());
    }

    /**
     * Creation is delegated to the broadcasts module, with the reminders repository passed in.
     * Calling it twice goes through the module again; nothing is reused here.
     */
    BroadcastNotificationContract$Presenter presenter() {
      return BroadcastsModule_ProvideBroadcastNotificationPresenterFactory.provideBroadcastNotificationPresenter(broadcastsModule, provideRemindersRepositoryProvider.get());
    }

    /**
     * Argument order follows the ChannelsPresenter constructor: repo, shortcut manager, favorites
     * interactor, preferences. Reordering these would fail to compile unless two of them have the
     * same type.
     */
    ChannelsPresenter channelsPresenter() {
      return new ChannelsPresenter(channelsRepoProvider.get(), shortcutManagerProvider.get(), favoritesInteractorProvider.get(), preferencesProvider.get());
    }

    /**
     * Needs the auth manager along with preferences and the repo. Whatever auth state that manager
     * exposes is read through the same instance the other auth-dependent presenters receive from
     * the Provider.
     */
    DvrFeedPresenter dvrFeedPresenter() {
      return new DvrFeedPresenter(provideAuthManagerProvider.get(), preferencesProvider.get(), dvrFeedRepoProvider.get());
    }

    DvrSubcategoryPresenter dvrSubcategoryPresenter() {
      return new DvrSubcategoryPresenter(dvrSubcategoriesRepoProvider.get());
    }

    FavoritesPresenter favoritesPresenter() {
      return new FavoritesPresenter(favoritesInteractorProvider.get());
    }

    /**
     * Presenter is built by the highlights module from the grouped repo. The type returned is the
     * contract interface, not a concrete class.
     */
    HighlightsContract$Presenter presenter2() {
      return HighlightsModule_ProvideHighlightsPresenterFactory.provideHighlightsPresenter(highlightsModule, provideHighlightsGroupedRepoProvider.get());
    }

    /**
     * Built directly here as well as registered in the ViewModel map. The two paths create
     * separate instances.
     */
    HighlightDetailsPresenter highlightDetailsPresenter() {
      return new HighlightDetailsPresenter(provideHighlightDetailsRepoProvider.get(), provideHighlightsForBroadcastRepoProvider.get());
    }

    /**
     * Combines the cast helper and the media holder from their Providers. A new handler is built
     * per call.
     */
    CastIntentHandler castIntentHandler() {
      return new CastIntentHandler(castHelperProvider.get(), castMediaHolderProvider.get());
    }

    /**
     * The payment module builds the presale presenter from the payment API, the auth manager and
     * the features manager.
     */
    PresaleContract$Presenter presenter3() {
      return PaymentModule_ProvidePresalePresenterFactory.providePresalePresenter(paymentModule, providePaymentApiProvider.get(), provideAuthManagerProvider.get(), featuresManagerProvider.get());
    }

    /**
     * Age confirmation is the only PIN presenter that also takes the auth API, the auth manager
     * and the PoW manager. The ask, change and set presenters below depend on the PIN manager
     * alone.
     */
    AgeConfirmContract$Presenter presenter4() {
      return PinModule_ProvideAgeConfirmationPresenterFactory.provideAgeConfirmationPresenter(pinModule, provideAuthApiProvider.get(), provideAuthManagerProvider.get(), providePinManagerProvider.get(), powManagerProvider.get());
    }

    /**
     * All PIN presenters take the PIN manager from the same Provider field.
     */
    AskPinContract$Presenter presenter5() {
      return PinModule_ProvideAskPinPresenterFactory.provideAskPinPresenter(pinModule, providePinManagerProvider.get());
    }

    ChangePinContract$Presenter presenter6() {
      return PinModule_ProvideChangePinPresenterFactory.provideChangePinPresenter(pinModule, providePinManagerProvider.get());
    }

    SetPinContract$Presenter presenter7() {
      return PinModule_ProvideSetPinPresenterFactory.provideSetPinPresenter(pinModule, providePinManagerProvider.get());
    }

    /**
     * Goes through the filter module on every call with Gson from its Provider. The result is not
     * kept in a field.
     */
    FilterManagerContract namedFilterManagerContract() {
      return FilterModule_ProvideLitresFilterManagerFactory.provideLitresFilterManager(filterModule, provideGsonProvider.get());
    }

    /**
     * Calls namedFilterManagerContract directly instead of using a Provider field. Each presenter
     * built here gets whatever that call returns at that moment.
     */
    LitresFilterResultsPresenter litresFilterResultsPresenter() {
      return new LitresFilterResultsPresenter(provideLitresApiProvider.get(), namedFilterManagerContract(), provideAuthManagerProvider.get());
    }

    /**
     * Wraps a freshly built filter results presenter, so every call creates the whole chain again:
     * filter manager, results presenter, module output.
     */
    LitresGenresResultsContract$Presenter presenter8() {
      return LitresModule_ProvideFilterResultsPresenterFactory.provideFilterResultsPresenter(litresModule, litresFilterResultsPresenter());
    }

    /**
     * Reads from the app database Provider. No other dependency is involved.
     */
    SearchBarPresenter searchBarPresenter() {
      return new SearchBarPresenter(provideAppDatabaseProvider.get());
    }

    /**
     * Analytics is passed in next to the API service and the auth manager.
     */
    SearchPresenter searchPresenter() {
      return new SearchPresenter(provideApiServiceProvider.get(), provideAuthManagerProvider.get(), yandexMetricaProvider.get());
    }

    /**
     * The serials module combines the library feed repo with the channels repo and the shortcut
     * manager. ChannelsPresenter uses those same two Provider fields.
     */
    LibraryFeedContract$Presenter presenter9() {
      return SerialsModule_ProvideLibraryFeedPresenterFactory.provideLibraryFeedPresenter(serialsModule, provideLibraryFeedRepoProvider.get(), channelsRepoProvider.get(), shortcutManagerProvider.get());
    }
  }
}
