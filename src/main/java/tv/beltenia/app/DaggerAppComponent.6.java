package tv.beltenia.app;

import android.content.Context;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

import tv.beltenia.app.analytics.AppsFlyer;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.api.ApiModule;
import tv.beltenia.app.api.ApiModule_ProvideDvrApiServiceFactory;
import tv.beltenia.app.auth.AuthModule;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.ShortcutManager;
import tv.beltenia.app.base.ShortcutManager_Factory;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.broadcasts.BroadcastsModule;
import tv.beltenia.app.channels.ChannelsModule;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract_PresenterFactory_Impl;
import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter_Factory;
import tv.beltenia.app.channels.repos.TelecastDetailsRepo;
import tv.beltenia.app.channels.repos.TelecastDetailsRepo_Factory;
import tv.beltenia.app.dvr.DvrApiContract;
import tv.beltenia.app.dvr.repos.DvrFeedRepo;
import tv.beltenia.app.dvr.repos.DvrFeedRepo_Factory;
import tv.beltenia.app.dvr.repos.DvrSubcategoriesRepo;
import tv.beltenia.app.dvr.repos.DvrSubcategoriesRepo_Factory;
import tv.beltenia.app.filter.FilterModule;
import tv.beltenia.app.highlights.HighlightsModule;
import tv.beltenia.app.highlights.HighlightsModule_ProvideHighlightsGroupedRepoFactory;
import tv.beltenia.app.highlights.contracts.HighlightsContract;
import tv.beltenia.app.home.HomeModule;
import tv.beltenia.app.litres.LitresModule;
import tv.beltenia.app.main.PushIdManager;
import tv.beltenia.app.main.PushIdManager_Factory;
import tv.beltenia.app.main.utils.InAppUpdateManager;
import tv.beltenia.app.main.utils.InAppUpdateManager_Factory;
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager;
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager_Factory;
import tv.beltenia.app.payment.IapModule;
import tv.beltenia.app.payment.PaymentModule;
import tv.beltenia.app.pin.PinModule;
import tv.beltenia.app.promo.repos.PromoRepo;
import tv.beltenia.app.promo.repos.PromoRepo_Factory;
import tv.beltenia.app.radio.RadioRepo;
import tv.beltenia.app.radio.list.RadioListPresenter;
import tv.beltenia.app.radio.list.RadioListPresenter_Factory;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.radio.player.AudioPlayer_Factory;
import tv.beltenia.app.reminders.RemindersModule;
import tv.beltenia.app.reminders.RemindersRepository;
import tv.beltenia.app.satellite.SatelliteModule;
import tv.beltenia.app.satellite.SatelliteModule_ProvideContractsRepoFactory;
import tv.beltenia.app.satellite.contracts.ContractsContract;
import tv.beltenia.app.satellite.presenters.AddContractPresenter;
import tv.beltenia.app.satellite.presenters.AddContractPresenter_Factory;
import tv.beltenia.app.satellite.presenters.AddSubscriptionPresenter;
import tv.beltenia.app.satellite.presenters.AddSubscriptionPresenter_Factory;
import tv.beltenia.app.satellite.presenters.ContractDetailsPresenter;
import tv.beltenia.app.satellite.presenters.ContractDetailsPresenter_Factory;
import tv.beltenia.app.satellite.presenters.ContractsPresenter;
import tv.beltenia.app.satellite.presenters.ContractsPresenter_Factory;
import tv.beltenia.app.sber.SberApiModule;
import tv.beltenia.app.serials.SerialsModule;
import tv.beltenia.app.serials.contracts.SerialDetailsContract;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;
import tv.beltenia.app.serials.presenters.SerialsPlayerDetailsPresenter;
import tv.beltenia.app.serials.presenters.SerialsPlayerDetailsPresenter_Factory;
import tv.beltenia.app.settings.downloads.BooksDownloadManager;
import tv.beltenia.app.settings.downloads.BooksDownloadManager_Factory;
import tv.beltenia.app.settings.downloads.MyDownloadsPresenter;
import tv.beltenia.app.settings.downloads.MyDownloadsPresenter_Factory;
import tv.beltenia.app.settings.presenters.ActivateCouponPresenter;
import tv.beltenia.app.settings.presenters.ActivateCouponPresenter_Factory;
import tv.beltenia.app.settings.presenters.ContactSupportPresenter;
import tv.beltenia.app.settings.presenters.ContactSupportPresenter_Factory;

/**
 * Dagger component. AppComponentImpl stores the provider fields for the app's
 * dependencies and wires them together during initialization.
 */
public final class DaggerAppComponent {

  /**
   * Holds one Provider per binding. Fields read by initialize4 but not assigned there (context,
   * Gson, app scope, auth manager, API service, Retrofit and others) must already be set before it
   * runs; a factory given a null provider would keep it and fail only when something is first
   * requested.
   */
  private static final class AppComponentImpl implements AppComponent {
    Provider<Context> provideContextProvider;

    Provider<AppsFlyer> appsFlyerProvider;

    Provider<YandexMetrica> yandexMetricaProvider;

    Provider<Preferences> preferencesProvider;

    Provider<IdsManagerContract> provideIdsManagerProvider;

    Provider<PicassoContract> providePicassoProvider;

    Provider<RadioRepo> radioRepoProvider;

    Provider<TelecastDetailsRepo> telecastDetailsRepoProvider;

    Provider<RemindersRepository> provideRemindersRepositoryProvider;

    TelecastDetailsPresenter_Factory telecastDetailsPresenterProvider;

    Provider<SerialDetailsContract.Repo> provideSerialDetailsRepoProvider;

    Provider<ViewingStatePublisherContract> provideViewingStatePublisherProvider;

    Provider<DvrApiContract> provideDvrApiServiceProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<DvrFeedRepo> dvrFeedRepoProvider;

    Provider<DvrSubcategoriesRepo> dvrSubcategoriesRepoProvider;

    Provider<AuthManagerContract> provideAuthManagerProvider;

    Provider<CoroutineScope> provideAppScopeProvider;

    Provider<ApiContract> provideApiServiceProvider;

    Provider<HighlightsContract.RepoGrouped> provideHighlightsGroupedRepoProvider;

    Provider<ContractsContract.Repo> provideContractsRepoProvider;

    Provider<InAppUpdateManager> inAppUpdateManagerProvider;

    Provider<RustoreInAppUpdateManager> rustoreInAppUpdateManagerProvider;

    Provider<PushIdManager> pushIdManagerProvider;

    Provider<ShortcutManager> shortcutManagerProvider;

    Provider<TelecastDetailsContract.PresenterFactory> presenterFactoryProvider;

    Provider<AudioPlayer> audioPlayerProvider;

    Provider<AddContractPresenter> addContractPresenterProvider;

    Provider<AddSubscriptionPresenter> addSubscriptionPresenterProvider;

    Provider<ActivateCouponPresenter> activateCouponPresenterProvider;

    Provider<ContactSupportPresenter> contactSupportPresenterProvider;

    Provider<RadioListPresenter> radioListPresenterProvider;

    Provider<ContractsPresenter> contractsPresenterProvider;

    Provider<ContractDetailsPresenter> contractDetailsPresenterProvider;

    Provider<PromoRepo> promoRepoProvider;

    Provider<SerialsPlayerDetailsPresenter> serialsPlayerDetailsPresenterProvider;

    Provider<BooksDownloadManager> booksDownloadManagerProvider;

    Provider<Gson> provideGsonProvider;

    Provider<MyDownloadsPresenter> myDownloadsPresenterProvider;

    /**
     * Assignment order matters: a provider must be assigned before any later line passes it to a
     * factory. Picasso is set first because AudioPlayer and ShortcutManager take it;
     * booksDownloadManagerProvider comes before AudioPlayer and MyDownloadsPresenter; the
     * contracts repo comes before both contracts presenters; the DVR API service comes before both
     * DVR repos. Moving one of these lines below its first use would hand that factory a null
     * provider.
     */
    private void initialize4(final AppModule appModuleParam,
        final ApiModule apiModuleParam, final AuthModule authModuleParam,
        final BroadcastsModule broadcastsModuleParam, final ChannelsModule.DB dBParam,
        final HighlightsModule highlightsModuleParam, final HomeModule homeModuleParam,
        final IapModule iapModuleParam, final PaymentModule paymentModuleParam,
        final PinModule pinModuleParam, final RemindersModule remindersModuleParam,
        final SatelliteModule satelliteModuleParam, final SerialsModule serialsModuleParam,
        final LitresModule litresModuleParam, final FilterModule filterModuleParam,
        final SberApiModule sberApiModuleParam) {
      this.providePicassoProvider = DoubleCheck.provider(AppModule_ProvidePicassoFactory.create(appModuleParam));
      // The raw (Provider) casts here and below pass a typed provider where the factory declares a
      // different Provider type parameter; the cast only changes the compile-time type and keeps
      // the same object.
      this.booksDownloadManagerProvider = DoubleCheck.provider(BooksDownloadManager_Factory.create(provideContextProvider, provideGsonProvider, (Provider) yandexMetricaProvider));
      // AudioPlayer is wrapped in DoubleCheck, so every consumer, including each
      // RadioListPresenter, shares one instance for the component's lifetime rather than getting
      // its own player.
      this.audioPlayerProvider = DoubleCheck.provider(AudioPlayer_Factory.create(provideContextProvider, providePicassoProvider, provideAppScopeProvider, radioRepoProvider, (Provider) preferencesProvider, provideIdsManagerProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider, booksDownloadManagerProvider));
      // Presenter factories are not wrapped in DoubleCheck, so every request builds a new
      // presenter, while the repos and managers they receive are shared single instances.
      this.radioListPresenterProvider = RadioListPresenter_Factory.create(radioRepoProvider, audioPlayerProvider);
      this.provideContractsRepoProvider = DoubleCheck.provider(SatelliteModule_ProvideContractsRepoFactory.create(satelliteModuleParam, provideApiServiceProvider, provideAuthManagerProvider));
      // ContractsPresenter and ContractDetailsPresenter take the same DoubleCheck-wrapped repo, so
      // both screens work against one ContractsContract.Repo instance.
      this.contractsPresenterProvider = ContractsPresenter_Factory.create(provideContractsRepoProvider);
      this.contractDetailsPresenterProvider = ContractDetailsPresenter_Factory.create(provideContractsRepoProvider);
      this.addContractPresenterProvider = AddContractPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider);
      this.addSubscriptionPresenterProvider = AddSubscriptionPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider);
      this.serialsPlayerDetailsPresenterProvider = SerialsPlayerDetailsPresenter_Factory.create(provideSerialDetailsRepoProvider, provideViewingStatePublisherProvider);
      this.activateCouponPresenterProvider = ActivateCouponPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, (Provider) appsFlyerProvider);
      this.myDownloadsPresenterProvider = MyDownloadsPresenter_Factory.create(booksDownloadManagerProvider);
      this.contactSupportPresenterProvider = ContactSupportPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider);
      this.promoRepoProvider = DoubleCheck.provider(PromoRepo_Factory.create((Provider) preferencesProvider, provideApiServiceProvider));
      this.shortcutManagerProvider = DoubleCheck.provider(ShortcutManager_Factory.create(provideContextProvider, providePicassoProvider));
      this.telecastDetailsRepoProvider = DoubleCheck.provider(TelecastDetailsRepo_Factory.create(provideApiServiceProvider, provideAuthManagerProvider));
      // The raw TelecastDetailsPresenter_Factory is kept, not a Provider, because
      // createFactoryProvider needs the concrete factory to build the assisted PresenterFactory;
      // presenters made from it are not cached.
      this.telecastDetailsPresenterProvider = TelecastDetailsPresenter_Factory.create(telecastDetailsRepoProvider, provideRemindersRepositoryProvider);
      // presenterFactoryProvider is what consumers inject; they supply the remaining runtime
      // arguments themselves instead of asking for TelecastDetailsPresenter directly.
      this.presenterFactoryProvider = TelecastDetailsContract_PresenterFactory_Impl.createFactoryProvider(telecastDetailsPresenterProvider);
      // The DVR service is built from provideRetrofitProvider, not from provideApiServiceProvider,
      // and DoubleCheck keeps it to one instance shared by both DVR repos.
      this.provideDvrApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideDvrApiServiceFactory.create(apiModuleParam, provideRetrofitProvider));
      this.dvrFeedRepoProvider = DoubleCheck.provider(DvrFeedRepo_Factory.create(provideDvrApiServiceProvider, provideAuthManagerProvider));
      this.dvrSubcategoriesRepoProvider = DoubleCheck.provider(DvrSubcategoriesRepo_Factory.create(provideDvrApiServiceProvider, provideAuthManagerProvider));
      this.provideHighlightsGroupedRepoProvider = DoubleCheck.provider(HighlightsModule_ProvideHighlightsGroupedRepoFactory.create(highlightsModuleParam, provideApiServiceProvider));
      // The two update managers are separate singletons built from the same context and
      // preferences; both exist in the graph whichever one is used.
      this.inAppUpdateManagerProvider = DoubleCheck.provider(InAppUpdateManager_Factory.create(provideContextProvider, (Provider) preferencesProvider));
      this.rustoreInAppUpdateManagerProvider = DoubleCheck.provider(RustoreInAppUpdateManager_Factory.create(provideContextProvider, (Provider) preferencesProvider));
      // PushIdManager gets the application CoroutineScope, so work it starts is tied to that
      // scope's lifetime rather than to a screen.
      this.pushIdManagerProvider = DoubleCheck.provider(PushIdManager_Factory.create(provideAppScopeProvider, provideAuthManagerProvider, provideApiServiceProvider));
    }
  }
}
