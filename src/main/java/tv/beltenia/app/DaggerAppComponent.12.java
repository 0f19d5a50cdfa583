package tv.beltenia.app;
import com.google.gson.Gson;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract$PresenterFactory;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalytics;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract$Presenter;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionContract$PresenterFactory;
import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.player.fragments.FirstChannelPlayerFragment;
import tv.beltenia.app.player.fragments.FirstChannelPlayerFragment_MembersInjector;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment_MembersInjector;
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment_MembersInjector;
import tv.beltenia.app.tv.channels.fragments.ChannelsGridFragment;
import tv.beltenia.app.tv.channels.fragments.ChannelsGridFragment_MembersInjector;
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment;
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment_MembersInjector;
import tv.beltenia.app.tv.dvr.fragments.DvrGridFragment;
import tv.beltenia.app.tv.dvr.fragments.DvrGridFragment_MembersInjector;
import tv.beltenia.app.tv.main.TvMainActivity;
import tv.beltenia.app.tv.main.TvMainActivity_MembersInjector;
import tv.beltenia.app.tv.main.fragments.MainFragment;
import tv.beltenia.app.tv.main.fragments.MainFragment_MembersInjector;
import tv.beltenia.app.tv.payment.fragments.PurchasedBroadcastsFragment_MembersInjector;
import tv.beltenia.app.tv.payment.fragments.SitePaymentFragment;
import tv.beltenia.app.tv.payment.fragments.SitePaymentFragment_MembersInjector;
import tv.beltenia.app.tv.payment.fragments.SubscriptionFullDetailsFragment;
import tv.beltenia.app.tv.payment.fragments.SubscriptionFullDetailsFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVAgeConfirmFragment;
import tv.beltenia.app.tv.pin.TVAgeConfirmFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVAgeConfirmSMSCodeFragment;
import tv.beltenia.app.tv.pin.TVAgeConfirmSMSCodeFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVAgeControlFragment;
import tv.beltenia.app.tv.pin.TVAgeControlFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVAskPinFragment;
import tv.beltenia.app.tv.pin.TVAskPinFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVChangePinFragment;
import tv.beltenia.app.tv.pin.TVChangePinFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVSetPinFragment;
import tv.beltenia.app.tv.pin.TVSetPinFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TvPinDialogsManager;
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment_MembersInjector;
import tv.beltenia.app.tv.player.fragments.BroadcastPlayerFragment;
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment;
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment_MembersInjector;
import tv.beltenia.app.tv.recommendations.RecommendationsManager;

/**
 * Dagger-style component for the TV app. Each inject method fills the injectable members of an
 * instance that something else has already created, then returns that same instance, so callers
 * can chain the result.
 */
public final class DaggerAppComponent {
  /**
   * Holds one Provider per shared dependency. A value taken through provider.get() comes from
   * whatever binding set up that provider; the per-screen helpers such as channelsPresenter() or
   * viewModelFactory() are called once for each injected member.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * These fields are not final and are only read here. Every one must be assigned before any
     * inject method runs, or that method fails with a NullPointerException at its first get().
     */
    Provider<AudioPlayer> audioPlayerProvider;
    Provider<ChannelsRepo> channelsRepoProvider;
    Provider<ContinueWatchingAnalytics> continueWatchingAnalyticsProvider;
    Provider<FeaturesManager> featuresManagerProvider;
    Provider<Preferences> preferencesProvider;
    Provider<TelecastDetailsContract$PresenterFactory> presenterFactoryProvider;
    Provider<ProlongSubscriptionContract$PresenterFactory> presenterFactoryProvider2;
    Provider<AuthManagerContract> provideAuthManagerProvider;
    Provider<Gson> provideGsonProvider;
    Provider<IdsManagerContract> provideIdsManagerProvider;
    Provider<OkHttpClient> provideOkHttpClientProvider;
    Provider<PicassoContract> providePicassoProvider;
    Provider<PinManager> providePinManagerProvider;
    Provider<SubscriptionDetailsContract$Presenter> provideSubscriptionDetailsPresenterProvider;
    Provider<TvPinDialogsManager> provideTvPinDialogsManagerProvider;
    Provider<RecommendationsManager> recommendationsManagerProvider;
    Provider<YandexMetrica> yandexMetricaProvider;

    /**
     * Every value is looked up at injection time, not when this component is built. Two fragments
     * injected one after the other get whatever each provider returns on each call.
     */
    private TvTelecastDetailsFragment injectTvTelecastDetailsFragment(
        TvTelecastDetailsFragment instance) {
      TvTelecastDetailsFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider.get());
      TvTelecastDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      TvTelecastDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      TvTelecastDetailsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      TvTelecastDetailsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      TvTelecastDetailsFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

    private ChannelsGridFragment injectChannelsGridFragment(ChannelsGridFragment instance) {
      // The presenter comes from the channelsPresenter() helper rather than a field provider. Each
      // injected grid fragment therefore asks that helper again instead of reading a stored
      // Provider.
      ChannelsGridFragment_MembersInjector.injectPresenter(instance, channelsPresenter());
      ChannelsGridFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      ChannelsGridFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      ChannelsGridFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment injectDvrFeedFragment2(
        tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment instance) {
      // The base-class member (the view model factory from MvpRowsSupportFragment) is injected
      // before the subclass members. This follows the usual Dagger order of superclass first, so
      // code in the subclass setters can already see it.
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // Written with its full package name because another DvrFeedFragment-like class in this
      // codebase may clash with the simple name. Keep the fully qualified name when editing.
      tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment_MembersInjector.injectPresenter(instance, dvrFeedPresenter());
      tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private DvrGridFragment injectDvrGridFragment(DvrGridFragment instance) {
      DvrGridFragment_MembersInjector.injectPresenter(instance, dvrSubcategoryPresenter());
      DvrGridFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      DvrGridFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.home.HomeFeedFragment injectHomeFeedFragment2(
        tv.beltenia.app.tv.home.HomeFeedFragment instance) {
      // Same order as the DVR feed: the rows base class first, then the home feed's own members.
      // The presenter comes from presenter15().
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectPresenter(instance, presenter15());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      // bannersHelper() is a helper call, not a Provider field. Each home feed injection asks for
      // it again.
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectBannersHelper(instance, bannersHelper());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectContinueWatchingAnalytics(instance, continueWatchingAnalyticsProvider.get());
      return instance;
    }

    /**
     * The activity receives only provider-backed members. None of them are per-screen helpers, so
     * its injection does not depend on viewModelFactory().
     */
    private TvMainActivity injectTvMainActivity(TvMainActivity instance) {
      TvMainActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      TvMainActivity_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      TvMainActivity_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      TvMainActivity_MembersInjector.injectRecommendationsManager(instance, recommendationsManagerProvider.get());
      return instance;
    }

    private MainFragment injectMainFragment(MainFragment instance) {
      MainFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      MainFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      MainFragment_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.payment.fragments.PresaleFragment injectPresaleFragment2(
        tv.beltenia.app.tv.payment.fragments.PresaleFragment instance) {
      // Guided-step fragments first get the view model factory declared on
      // BaseGuidedStepSupportFragment. Every guided-step inject method below starts with this same
      // call.
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.payment.fragments.PresaleFragment_MembersInjector.injectPresenter(instance, presenter3());
      tv.beltenia.app.tv.payment.fragments.PresaleFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.payment.fragments.PresaleFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.payment.fragments.PresaleFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

    /**
     * Only the base-class member is injected. The payment fragment has no injected members of its
     * own here.
     */
    private tv.beltenia.app.tv.payment.fragments.PaymentFragment injectPaymentFragment2(
        tv.beltenia.app.tv.payment.fragments.PaymentFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private tv.beltenia.app.tv.payment.fragments.ProlongSubscriptionFragment injectProlongSubscriptionFragment2(
        tv.beltenia.app.tv.payment.fragments.ProlongSubscriptionFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // Unlike the telecast details screen, this fragment takes the second presenter factory
      // (presenterFactoryProvider2). Mixing up the two fields would hand it the wrong factory type
      // and fail to compile.
      tv.beltenia.app.tv.payment.fragments.ProlongSubscriptionFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider2.get());
      return instance;
    }

    private tv.beltenia.app.tv.payment.fragments.PurchasedBroadcastsFragment injectPurchasedBroadcastsFragment2(
        tv.beltenia.app.tv.payment.fragments.PurchasedBroadcastsFragment instance) {
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      PurchasedBroadcastsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    private TVAgeControlFragment injectTVAgeControlFragment(TVAgeControlFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      TVAgeControlFragment_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
      TVAgeControlFragment_MembersInjector.injectPinDialogsManager(instance, provideTvPinDialogsManagerProvider.get());
      TVAgeControlFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

    private TVAgeConfirmFragment injectTVAgeConfirmFragment(TVAgeConfirmFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // The age confirm and SMS code fragments both use presenter4(). Each call is made
      // separately, so the two screens share an instance only if presenter4() itself returns the
      // same object each time.
      TVAgeConfirmFragment_MembersInjector.injectPresenter(instance, presenter4());
      return instance;
    }

    private TVAgeConfirmSMSCodeFragment injectTVAgeConfirmSMSCodeFragment(
        TVAgeConfirmSMSCodeFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      TVAgeConfirmSMSCodeFragment_MembersInjector.injectPresenter(instance, presenter4());
      return instance;
    }

    private TVSetPinFragment injectTVSetPinFragment(TVSetPinFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // Setting, changing and asking for a PIN each use a different presenter helper: presenter7,
      // presenter6 and presenter5 in that order.
      TVSetPinFragment_MembersInjector.injectPresenter(instance, presenter7());
      return instance;
    }

    private TVChangePinFragment injectTVChangePinFragment(TVChangePinFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      TVChangePinFragment_MembersInjector.injectPresenter(instance, presenter6());
      return instance;
    }

    private TVAskPinFragment injectTVAskPinFragment(TVAskPinFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      TVAskPinFragment_MembersInjector.injectPresenter(instance, presenter5());
      return instance;
    }

    private SitePaymentFragment injectSitePaymentFragment(SitePaymentFragment instance) {
      // The site payment fragment gets only its presenter. No base-class member is injected here.
      SitePaymentFragment_MembersInjector.injectPresenter(instance, presenter16());
      return instance;
    }

    private tv.beltenia.app.tv.payment.fragments.SubscriptionsFragment injectSubscriptionsFragment2(
        tv.beltenia.app.tv.payment.fragments.SubscriptionsFragment instance) {
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.payment.fragments.SubscriptionsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment injectSubscriptionDetailsFragment2(
        tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment instance) {
      // This presenter comes from a Provider field rather than a per-call helper, unlike most
      // presenters in this class.
      tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment_MembersInjector.injectPresenter(instance, provideSubscriptionDetailsPresenterProvider.get());
      tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

    private SubscriptionFullDetailsFragment injectSubscriptionFullDetailsFragment(
        SubscriptionFullDetailsFragment instance) {
      SubscriptionFullDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    private BroadcastPlayerFragment injectBroadcastPlayerFragment(BroadcastPlayerFragment instance) {
      // Both player fragments repeat the full BasePlayerFragment member list in the same order. If
      // a member is added to the base class, it must be added to both methods.
      BasePlayerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      BasePlayerFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      BasePlayerFragment_MembersInjector.injectIdsManager(instance, provideIdsManagerProvider.get());
      BasePlayerFragment_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
      BasePlayerFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
      BasePlayerFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      BasePlayerFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      BasePlayerFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      BasePlayerFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      BasePlayerFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      BasePlayerFragment_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
      return instance;
    }

    /**
     * Base player members first, then the three members that only the channel player has.
     */
    private ChannelPlayerFragment injectChannelPlayerFragment(ChannelPlayerFragment instance) {
      BasePlayerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      BasePlayerFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      BasePlayerFragment_MembersInjector.injectIdsManager(instance, provideIdsManagerProvider.get());
      BasePlayerFragment_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
      BasePlayerFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
      BasePlayerFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      BasePlayerFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      BasePlayerFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      BasePlayerFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      BasePlayerFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      BasePlayerFragment_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
      ChannelPlayerFragment_MembersInjector.injectChannelsRepo(instance, channelsRepoProvider.get());
      // The favorites presenter comes from the favoritesPresenter() helper. It is obtained again
      // for each channel player injection.
      ChannelPlayerFragment_MembersInjector.injectFavoritesPresenter(instance, favoritesPresenter());
      ChannelPlayerFragment_MembersInjector.injectTvPinDialogsManager(instance, provideTvPinDialogsManagerProvider.get());
      return instance;
    }

    private FirstChannelPlayerFragment injectFirstChannelPlayerFragment(
        FirstChannelPlayerFragment instance) {
      // This player gets only the auth manager. None of the BasePlayerFragment members are
      // injected here.
      FirstChannelPlayerFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      return instance;
    }
  }
}
