package tv.beltenia.app;

import android.content.Context;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import tv.beltenia.app.analytics.AppsFlyer;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.api.ApiModule;
import tv.beltenia.app.api.ApiModule_ProvideRadioApiFactory;
import tv.beltenia.app.auth.AuthModule;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.contracts.Base64Contract;
import tv.beltenia.app.broadcasts.BroadcastsModule;
import tv.beltenia.app.broadcasts.contracts.BroadcastDetailsContract$Repo;
import tv.beltenia.app.cast.CastHelper;
import tv.beltenia.app.cast.CastHelper_Factory;
import tv.beltenia.app.cast.CastMediaHolder;
import tv.beltenia.app.cast.CastMediaHolder_Factory;
import tv.beltenia.app.cast.CastPermitWatcher;
import tv.beltenia.app.cast.CastPermitWatcher_Factory;
import tv.beltenia.app.channels.ChannelsModule$DB;
import tv.beltenia.app.channels.repos.ChannelRepo;
import tv.beltenia.app.channels.repos.ChannelRepo_Factory;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.channels.repos.ChannelsRepo_Factory;
import tv.beltenia.app.channels.repos.TelecastsRepo;
import tv.beltenia.app.favorites.FavoritesInteractor;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.features.FeaturesManager_Factory;
import tv.beltenia.app.filter.FilterModule;
import tv.beltenia.app.highlights.HighlightsModule;
import tv.beltenia.app.home.HomeModule;
import tv.beltenia.app.litres.LitresModule;
import tv.beltenia.app.payment.IapModule;
import tv.beltenia.app.payment.IapModule_ProvideIapFactory;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.PaymentModule;
import tv.beltenia.app.payment.PaymentModule_ProvidePaymentContextHolderFactory;
import tv.beltenia.app.payment.PaymentModule_ProvideSubscriptionsRepoFactory;
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract;
import tv.beltenia.app.payment.contracts.SubscriptionsContract$Repo;
import tv.beltenia.app.payment.iap.IapContract;
import tv.beltenia.app.payment.presenters.PaymentPresenter;
import tv.beltenia.app.payment.presenters.PaymentPresenter_Factory;
import tv.beltenia.app.payment.presenters.PurchasedBroadcastsPresenter;
import tv.beltenia.app.payment.presenters.PurchasedBroadcastsPresenter_Factory;
import tv.beltenia.app.payment.presenters.PurchasedTvodsPresenter;
import tv.beltenia.app.payment.presenters.PurchasedTvodsPresenter_Factory;
import tv.beltenia.app.payment.presenters.SubscriptionChannelsPresenter;
import tv.beltenia.app.payment.presenters.SubscriptionChannelsPresenter_Factory;
import tv.beltenia.app.payment.presenters.SubscriptionsPresenter;
import tv.beltenia.app.payment.presenters.SubscriptionsPresenter_Factory;
import tv.beltenia.app.pin.PinModule;
import tv.beltenia.app.player.PlayerHolder;
import tv.beltenia.app.player.PlayerHolder_Factory;
import tv.beltenia.app.player.presenters.BroadcastsPlayerPresenter;
import tv.beltenia.app.player.presenters.BroadcastsPlayerPresenter_Factory;
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter;
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter_Factory;
import tv.beltenia.app.player.presenters.HighlightsPlayerPresenter;
import tv.beltenia.app.player.presenters.HighlightsPlayerPresenter_Factory;
import tv.beltenia.app.player.presenters.SerialsPlayerPresenter;
import tv.beltenia.app.player.presenters.SerialsPlayerPresenter_Factory;
import tv.beltenia.app.player.presenters.TrailersPlayerPresenter;
import tv.beltenia.app.player.presenters.TrailersPlayerPresenter_Factory;
import tv.beltenia.app.radio.RadioApiContract;
import tv.beltenia.app.radio.RadioRepo;
import tv.beltenia.app.radio.RadioRepo_Factory;
import tv.beltenia.app.reminders.RemindersModule;
import tv.beltenia.app.satellite.SatelliteModule;
import tv.beltenia.app.sber.SberApiModule;
import tv.beltenia.app.serials.SerialsApiContract;
import tv.beltenia.app.serials.SerialsModule;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialDetailsRepoFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialsApiFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideViewingStatePublisherFactory;
import tv.beltenia.app.serials.contracts.SerialDetailsContract$Repo;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;

/**
 * Root object of the app's dependency graph. Each field holds a provider for one type. The graph's
 * consumers ask these providers for instances instead of building objects themselves.
 */
public final class DaggerAppComponent {

  /**
   * The one implementation of AppComponent. Its initializeN methods fill the provider fields in
   * stages. This stage reads fields such as favoritesInteractorProvider, telecastsRepoProvider and
   * provideBroadcastDetailsRepoProvider that it never assigns, so they must already be set when it
   * runs, or the factories capture null.
   */
  private static final class AppComponentImpl implements AppComponent {
    Provider<AppsFlyer> appsFlyerProvider;

    Provider<Context> provideContextProvider;

    Provider<CoroutineScope> provideAppScopeProvider;

    Provider<Gson> provideGsonProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<ApiContract> provideApiServiceProvider;

    Provider<Preferences> preferencesProvider;

    Provider<Base64Contract> provideBase64Provider;

    Provider<AuthManagerContract> provideAuthManagerProvider;

    Provider<PaymentApiContract> providePaymentApiProvider;

    Provider<TelecastsRepo> telecastsRepoProvider;

    Provider<PaymentContextHolderContract> providePaymentContextHolderProvider;

    Provider<FeaturesManager> featuresManagerProvider;

    Provider<PaymentPresenter> paymentPresenterProvider;

    Provider<PurchasedBroadcastsPresenter> purchasedBroadcastsPresenterProvider;

    Provider<PurchasedTvodsPresenter> purchasedTvodsPresenterProvider;

    Provider<BroadcastsPlayerPresenter> broadcastsPlayerPresenterProvider;

    Provider<CastHelper> castHelperProvider;

    Provider<CastMediaHolder> castMediaHolderProvider;

    Provider<CastPermitWatcher> castPermitWatcherProvider;

    Provider<ChannelRepo> channelRepoProvider;

    Provider<ChannelsPlayerPresenter> channelsPlayerPresenterProvider;

    Provider<ChannelsRepo> channelsRepoProvider;

    Provider<FavoritesInteractor> favoritesInteractorProvider;

    Provider<HighlightsPlayerPresenter> highlightsPlayerPresenterProvider;

    Provider<PlayerHolder> playerHolderProvider;

    Provider<BroadcastDetailsContract$Repo> provideBroadcastDetailsRepoProvider;

    Provider<IapContract> provideIapProvider;

    Provider<IdsManagerContract> provideIdsManagerProvider;

    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<RadioApiContract> provideRadioApiProvider;

    Provider<SerialDetailsContract$Repo> provideSerialDetailsRepoProvider;

    Provider<SerialsApiContract> provideSerialsApiProvider;

    Provider<SubscriptionsContract$Repo> provideSubscriptionsRepoProvider;

    Provider<ViewingStatePublisherContract> provideViewingStatePublisherProvider;

    Provider<RadioRepo> radioRepoProvider;

    Provider<SerialsPlayerPresenter> serialsPlayerPresenterProvider;

    Provider<SubscriptionChannelsPresenter> subscriptionChannelsPresenterProvider;

    Provider<SubscriptionsPresenter> subscriptionsPresenterProvider;

    Provider<TrailersPlayerPresenter> trailersPlayerPresenterProvider;

    Provider<YandexMetrica> yandexMetricaProvider;

    // Wires the payment, player, cast, serials and radio providers.
    private void initialize3(final AppModule appModuleParam, final ApiModule apiModuleParam,
        final AuthModule authModuleParam, final BroadcastsModule broadcastsModuleParam,
        final ChannelsModule$DB dBParam, final HighlightsModule highlightsModuleParam,
        final HomeModule homeModuleParam, final IapModule iapModuleParam,
        final PaymentModule paymentModuleParam, final PinModule pinModuleParam,
        final RemindersModule remindersModuleParam, final SatelliteModule satelliteModuleParam,
        final SerialsModule serialsModuleParam, final LitresModule litresModuleParam,
        final FilterModule filterModuleParam, final SberApiModule sberApiModuleParam) {
      // DoubleCheck.provider caches the first instance it creates, so every caller shares one
      // subscriptions repo. Wrapping a factory this way makes its type a single instance for the
      // component's lifetime. Removing the wrap would give each caller a new object.
      provideSubscriptionsRepoProvider = DoubleCheck.provider(PaymentModule_ProvideSubscriptionsRepoFactory.create(paymentModuleParam,
          providePaymentApiProvider, provideAuthManagerProvider));
      // Presenters are created from the bare factory without DoubleCheck, so every get() builds a
      // fresh presenter. Each screen gets its own state while the repos below it stay shared.
      subscriptionsPresenterProvider = SubscriptionsPresenter_Factory.create(provideSubscriptionsRepoProvider, provideAuthManagerProvider);
      // favoritesInteractorProvider is read here but not assigned in this method. The raw
      // (Provider) cast only bridges generic types at compile time and does no check at runtime.
      channelsRepoProvider = DoubleCheck.provider(ChannelsRepo_Factory.create(provideAppScopeProvider,
          provideApiServiceProvider, provideAuthManagerProvider, (Provider) favoritesInteractorProvider));
      subscriptionChannelsPresenterProvider = SubscriptionChannelsPresenter_Factory.create(channelsRepoProvider);
      // The IAP provider is assigned before paymentPresenterProvider, which captures it. Factories
      // keep the provider reference they are given, so assigning it later would leave the
      // presenter holding null.
      provideIapProvider = DoubleCheck.provider(IapModule_ProvideIapFactory.create(iapModuleParam,
          provideContextProvider, provideBase64Provider));
      providePaymentContextHolderProvider = DoubleCheck.provider(PaymentModule_ProvidePaymentContextHolderFactory.create(paymentModuleParam,
          (Provider) preferencesProvider, provideGsonProvider));
      // The features manager must be set before the payment presenter factory below takes it as an
      // argument.
      featuresManagerProvider = DoubleCheck.provider(FeaturesManager_Factory.create(provideAppScopeProvider,
          (Provider) preferencesProvider, provideApiServiceProvider, provideAuthManagerProvider));
      // Most payment collaborators are assigned earlier in this method or in an earlier stage.
      // Keep this line after all of them so that none is captured as null.
      paymentPresenterProvider = PaymentPresenter_Factory.create((Provider) preferencesProvider,
          providePaymentApiProvider, provideAuthManagerProvider, provideIapProvider,
          providePaymentContextHolderProvider, (Provider) yandexMetricaProvider, (Provider) appsFlyerProvider,
          provideBase64Provider, (Provider) featuresManagerProvider);
      purchasedBroadcastsPresenterProvider = PurchasedBroadcastsPresenter_Factory.create(providePaymentApiProvider,
          provideAuthManagerProvider);
      purchasedTvodsPresenterProvider = PurchasedTvodsPresenter_Factory.create(providePaymentApiProvider,
          provideAuthManagerProvider);
      // There is one shared PlayerHolder. The broadcasts, channels and serials player presenters
      // all receive this same instance, so they act on the same player.
      playerHolderProvider = DoubleCheck.provider(PlayerHolder_Factory.create(provideIdsManagerProvider,
          provideAuthManagerProvider, provideOkHttpClientProvider, (Provider) preferencesProvider));
      // The cast helper and media holder must exist before the permit watcher is built from them
      // on the next lines.
      castHelperProvider = DoubleCheck.provider(CastHelper_Factory.create(provideContextProvider));
      castMediaHolderProvider = DoubleCheck.provider(CastMediaHolder_Factory.create(provideGsonProvider));
      // There is a single permit watcher for all player presenters. Every presenter constructed
      // below takes this provider, so it has to be assigned first.
      castPermitWatcherProvider = DoubleCheck.provider(CastPermitWatcher_Factory.create(provideAppScopeProvider,
          provideApiServiceProvider, provideAuthManagerProvider, castHelperProvider, (Provider) castMediaHolderProvider));
      // This needs provideBroadcastDetailsRepoProvider, which is assigned in an earlier stage and
      // not here.
      broadcastsPlayerPresenterProvider = BroadcastsPlayerPresenter_Factory.create(provideApiServiceProvider,
          provideAuthManagerProvider, playerHolderProvider, (Provider) castPermitWatcherProvider, provideBroadcastDetailsRepoProvider);
      channelRepoProvider = DoubleCheck.provider(ChannelRepo_Factory.create(provideApiServiceProvider,
          provideAuthManagerProvider));
      // This takes the shared channels repo from line 190 and the single-instance channel repo
      // from line 215. telecastsRepoProvider comes from an earlier stage.
      channelsPlayerPresenterProvider = ChannelsPlayerPresenter_Factory.create(provideApiServiceProvider,
          provideAuthManagerProvider, playerHolderProvider, castPermitWatcherProvider,
          (Provider) channelsRepoProvider, (Provider) channelRepoProvider, (Provider) telecastsRepoProvider);
      highlightsPlayerPresenterProvider = HighlightsPlayerPresenter_Factory.create(provideApiServiceProvider,
          castPermitWatcherProvider);
      // The serials API is built from the shared Retrofit instance and held as one instance, like
      // the radio API at line 231.
      provideSerialsApiProvider = DoubleCheck.provider(SerialsModule_ProvideSerialsApiFactory.create(serialsModuleParam,
          provideRetrofitProvider));
      // The viewing-state publisher has no dependencies besides the module. It must be assigned
      // before the details repo that consumes it on the next line.
      provideViewingStatePublisherProvider = DoubleCheck.provider(SerialsModule_ProvideViewingStatePublisherFactory.create(serialsModuleParam));
      // The serial details repo combines the app scope, the API and auth with the publisher above.
      // The serials player presenter at line 227 depends on it, so this order is required.
      provideSerialDetailsRepoProvider = DoubleCheck.provider(SerialsModule_ProvideSerialDetailsRepoFactory.create(serialsModuleParam,
          provideAppScopeProvider, provideSerialsApiProvider, provideAuthManagerProvider, (Provider) provideViewingStatePublisherProvider));
      serialsPlayerPresenterProvider = SerialsPlayerPresenter_Factory.create(provideApiServiceProvider,
          provideAuthManagerProvider, playerHolderProvider, castPermitWatcherProvider, (Provider) provideSerialDetailsRepoProvider);
      trailersPlayerPresenterProvider = TrailersPlayerPresenter_Factory.create(provideApiServiceProvider,
          castPermitWatcherProvider);
      // The radio API must be assigned before radioRepoProvider on line 233, which captures it.
      provideRadioApiProvider = DoubleCheck.provider(ApiModule_ProvideRadioApiFactory.create(apiModuleParam,
          provideRetrofitProvider));
      radioRepoProvider = DoubleCheck.provider(RadioRepo_Factory.create(provideAppScopeProvider, (Provider) provideRadioApiProvider));
    }
  }
}
