package tv.beltenia.app;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.AppsFlyer;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.fragments.RecoverPasswordFragment;
import tv.beltenia.app.auth.fragments.RegisterFragment;
import tv.beltenia.app.auth.fragments.SmsCodeConfirmFragment;
import tv.beltenia.app.banners.BannersRecyclerView;
import tv.beltenia.app.banners.BannersRecyclerView_MembersInjector;
import tv.beltenia.app.banners.BannersRepo;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.ShortcutManager;
import tv.beltenia.app.base.mvp.BaseMvpFragment_MembersInjector;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.broadcasts.fragments.BroadcastsFragment;
import tv.beltenia.app.broadcasts.fragments.BroadcastsFragment_MembersInjector;
import tv.beltenia.app.broadcasts.fragments.BroadcastsPlayerDetailsFragment;
import tv.beltenia.app.broadcasts.fragments.BroadcastsPlayerDetailsFragment_MembersInjector;
import tv.beltenia.app.broadcasts.views.BroadcastNotificationView;
import tv.beltenia.app.broadcasts.views.BroadcastNotificationView_MembersInjector;
import tv.beltenia.app.broadcastshighlights.BroadcastsHighlightsPagerFragment;
import tv.beltenia.app.broadcastshighlights.BroadcastsHighlightsPagerFragment_MembersInjector;
import tv.beltenia.app.cast.CastPermitWatcher;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract$PresenterFactory;
import tv.beltenia.app.channels.fragments.ChannelTabsFragment;
import tv.beltenia.app.channels.fragments.ChannelTabsFragment_MembersInjector;
import tv.beltenia.app.channels.fragments.ChannelsFragment;
import tv.beltenia.app.channels.fragments.ChannelsFragment_MembersInjector;
import tv.beltenia.app.channels.fragments.ChannelsPlayerDetailsFragment;
import tv.beltenia.app.channels.fragments.ChannelsPlayerDetailsFragment_MembersInjector;
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment;
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment_MembersInjector;
import tv.beltenia.app.channels.fragments.TelecastTabsFragment;
import tv.beltenia.app.channels.fragments.TelecastTabsFragment_MembersInjector;
import tv.beltenia.app.channels.fragments.TelecastsFragment;
import tv.beltenia.app.channels.fragments.TelecastsFragment_MembersInjector;
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepo;
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView;
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView_MembersInjector;
import tv.beltenia.app.channels.views.ChannelsPlayerOverlayView;
import tv.beltenia.app.channels.views.ChannelsPlayerOverlayView_MembersInjector;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalytics;
import tv.beltenia.app.dvr.fragments.DvrCategoryFragment;
import tv.beltenia.app.dvr.fragments.DvrCategoryFragment_MembersInjector;
import tv.beltenia.app.dvr.fragments.DvrFeedFragment;
import tv.beltenia.app.dvr.fragments.DvrFeedFragment_MembersInjector;
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragment;
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragment_MembersInjector;
import tv.beltenia.app.favorites.views.FavoriteView;
import tv.beltenia.app.favorites.views.FavoriteView_MembersInjector;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.firebase.MessagingService;
import tv.beltenia.app.firebase.MessagingService_MembersInjector;
import tv.beltenia.app.highlights.fragments.HighlightsFragment;
import tv.beltenia.app.highlights.fragments.HighlightsFragment_MembersInjector;
import tv.beltenia.app.highlights.fragments.HighlightsPlayerDetailsFragment;
import tv.beltenia.app.highlights.fragments.HighlightsPlayerDetailsFragment_MembersInjector;
import tv.beltenia.app.highlights.views.HighlightsPlayerOverlayView;
import tv.beltenia.app.highlights.views.HighlightsPlayerOverlayView_MembersInjector;
import tv.beltenia.app.home.HomeFeedFragment;
import tv.beltenia.app.home.HomeFeedFragment_MembersInjector;
import tv.beltenia.app.main.PushIdManager;
import tv.beltenia.app.main.activities.MainActivity;
import tv.beltenia.app.main.activities.MainActivity_MembersInjector;
import tv.beltenia.app.main.fragments.OnboardingFragment;
import tv.beltenia.app.main.fragments.OnboardingFragment_MembersInjector;
import tv.beltenia.app.main.utils.InAppUpdateManager;
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager;
import tv.beltenia.app.payment.fragments.PaymentFragment;
import tv.beltenia.app.payment.fragments.PresaleFragment;
import tv.beltenia.app.payment.fragments.PresaleFragment_MembersInjector;
import tv.beltenia.app.payment.fragments.SubscriptionsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionsFragment_MembersInjector;
import tv.beltenia.app.payment.iap.IapContract;
import tv.beltenia.app.player.PlayerHolder;
import tv.beltenia.app.promo.views.PromoView;
import tv.beltenia.app.promo.views.PromoView_MembersInjector;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.tv.home.HomeFeedContract$Repo;

/*
 * Private injection helpers of the nested AppComponentImpl: each fills the members
 * of one view or fragment from the component's providers and presenter accessors.
 */
public final class DaggerAppComponent {

  /**
   * Holds one Provider per shared dependency; each inject method fills an already-constructed
   * instance's members from them and returns that same instance, so callers can chain the result.
   * Members are assigned, never constructed here, so the host object must exist before any of
   * these methods run.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Each Provider is read with get() at injection time, so whether two injected objects share an
     * instance depends on how the provider was built, not on these methods.
     */
    Provider<AppsFlyer> appsFlyerProvider;

    Provider<Preferences> preferencesProvider;

    Provider<AudioPlayer> audioPlayerProvider;

    Provider<HomeFeedContract$Repo> provideHomeFeedRepoProvider;

    Provider<ContinueWatchingAnalytics> continueWatchingAnalyticsProvider;

    Provider<RustoreInAppUpdateManager> rustoreInAppUpdateManagerProvider;

    Provider<AuthManagerContract> provideAuthManagerProvider;

    Provider<InAppUpdateManager> inAppUpdateManagerProvider;

    Provider<IapContract> provideIapProvider;

    Provider<ShortcutManager> shortcutManagerProvider;

    Provider<PushIdManager> pushIdManagerProvider;

    Provider<FeaturesManager> featuresManagerProvider;

    Provider<YandexMetrica> yandexMetricaProvider;

    Provider<PlayerHolder> playerHolderProvider;

    Provider<PicassoContract> providePicassoProvider;

    Provider<BannersRepo> bannersRepoProvider;

    Provider<CastPermitWatcher> castPermitWatcherProvider;

    Provider<ChannelInfoBannersRepo> channelInfoBannersRepoProvider;

    Provider<TelecastDetailsContract$PresenterFactory> presenterFactoryProvider;

    /**
     * The three auth fragments receive only the view-model factory; anything else they need must
     * come through the models that factory creates.
     */
    private RecoverPasswordFragment injectRecoverPasswordFragment(
        RecoverPasswordFragment instance) {
      // viewModelFactory() is called per injection rather than read from a field, so each fragment
      // receives whatever that accessor returns at the moment of injection.
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private SmsCodeConfirmFragment injectSmsCodeConfirmFragment(SmsCodeConfirmFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * The presenter comes from promoPresenter() per call while the image loader comes from a
     * provider, so a view re-injected later may get a different presenter object.
     */
    private PromoView injectPromoView(PromoView instance) {
      PromoView_MembersInjector.injectPresenter(instance, promoPresenter());
      PromoView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    /**
     * Both banner views use the same injector method names but differ in which repository they
     * receive: the generic banners repo here, the channel-info repo below.
     */
    private BannersRecyclerView injectBannersRecyclerView(BannersRecyclerView instance) {
      BannersRecyclerView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      BannersRecyclerView_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      BannersRecyclerView_MembersInjector.injectBannersRepo(instance, bannersRepoProvider.get());
      return instance;
    }

    private ChannelInfoBannersRecyclerView injectChannelInfoBannersRecyclerView(
        ChannelInfoBannersRecyclerView instance) {
      ChannelInfoBannersRecyclerView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      ChannelInfoBannersRecyclerView_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      // The channel-info variant passes channelInfoBannersRepoProvider into a member named
      // injectBannersRepo; swapping the two providers would show the wrong banner set without any
      // compile error if the types are compatible.
      ChannelInfoBannersRecyclerView_MembersInjector.injectBannersRepo(instance, channelInfoBannersRepoProvider.get());
      return instance;
    }

    /**
     * Fragments built on the shared MVP base always get the view-model factory first, through the
     * base injector, before their own members; keep that step first when adding members so base
     * fields are set before subclass ones.
     */
    private BroadcastsFragment injectBroadcastsFragment(BroadcastsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      BroadcastsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private BroadcastsPlayerDetailsFragment injectBroadcastsPlayerDetailsFragment(
        BroadcastsPlayerDetailsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      BroadcastsPlayerDetailsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      BroadcastsPlayerDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    /**
     * This view is given presenter() alone, with no image loader or analytics.
     */
    private BroadcastNotificationView injectBroadcastNotificationView(
        BroadcastNotificationView instance) {
      BroadcastNotificationView_MembersInjector.injectPresenter(instance, presenter());
      return instance;
    }

    /**
     * Unlike most fragments here, this one does not receive the base view-model factory, only the
     * features manager.
     */
    private BroadcastsHighlightsPagerFragment injectBroadcastsHighlightsPagerFragment(
        BroadcastsHighlightsPagerFragment instance) {
      BroadcastsHighlightsPagerFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

    private ChannelTabsFragment injectChannelTabsFragment(ChannelTabsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      ChannelTabsFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      ChannelTabsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private ChannelsFragment injectChannelsFragment(ChannelsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      ChannelsFragment_MembersInjector.injectPresenter(instance, channelsPresenter());
      ChannelsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      ChannelsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      ChannelsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      ChannelsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    /**
     * No view-model factory is injected here; only the auth manager and analytics are set.
     */
    private TelecastTabsFragment injectTelecastTabsFragment(TelecastTabsFragment instance) {
      TelecastTabsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      TelecastTabsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    /**
     * Receives a presenter factory rather than a presenter, so the fragment builds its presenter
     * itself. The same factory provider also feeds the telecast details fragment below.
     */
    private TelecastsFragment injectTelecastsFragment(TelecastsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      TelecastsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      TelecastsFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider.get());
      TelecastsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      TelecastsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private TelecastDetailsFragment injectTelecastDetailsFragment(
        TelecastDetailsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      TelecastDetailsFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider.get());
      TelecastDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      TelecastDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      return instance;
    }

    /**
     * The player details and overlay for channels receive the same three members in the same
     * order, but neither gets the base view-model factory.
     */
    private ChannelsPlayerDetailsFragment injectChannelsPlayerDetailsFragment(
        ChannelsPlayerDetailsFragment instance) {
      ChannelsPlayerDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      ChannelsPlayerDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      ChannelsPlayerDetailsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private ChannelsPlayerOverlayView injectChannelsPlayerOverlayView(
        ChannelsPlayerOverlayView instance) {
      ChannelsPlayerOverlayView_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      ChannelsPlayerOverlayView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      ChannelsPlayerOverlayView_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private DvrFeedFragment injectDvrFeedFragment(DvrFeedFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      DvrFeedFragment_MembersInjector.injectPresenter(instance, dvrFeedPresenter());
      DvrFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      DvrFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      DvrFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      DvrFeedFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    /**
     * Only analytics is set; this fragment gets no view-model factory.
     */
    private DvrCategoryFragment injectDvrCategoryFragment(DvrCategoryFragment instance) {
      DvrCategoryFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private DvrSubcategoryFragment injectDvrSubcategoryFragment(DvrSubcategoryFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      DvrSubcategoryFragment_MembersInjector.injectPresenter(instance, dvrSubcategoryPresenter());
      DvrSubcategoryFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      DvrSubcategoryFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      DvrSubcategoryFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private FavoriteView injectFavoriteView(FavoriteView instance) {
      FavoriteView_MembersInjector.injectPresenter(instance, favoritesPresenter());
      return instance;
    }

    /**
     * The messaging service is injected like a view, by filling members after the system has
     * created it; it needs the auth manager, the attribution tracker and preferences.
     */
    private MessagingService injectMessagingService(MessagingService instance) {
      MessagingService_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      MessagingService_MembersInjector.injectAppsFlyer(instance, appsFlyerProvider.get());
      MessagingService_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    /**
     * Presenters for the feed-style fragments come from separate accessors (presenter2(),
     * dvrFeedPresenter(), dvrSubcategoryPresenter() and so on); each fragment must be paired with
     * its own accessor, since the types would not otherwise line up.
     */
    private HighlightsFragment injectHighlightsFragment(HighlightsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      HighlightsFragment_MembersInjector.injectPresenter(instance, presenter2());
      HighlightsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      HighlightsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      HighlightsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      HighlightsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private HighlightsPlayerDetailsFragment injectHighlightsPlayerDetailsFragment(
        HighlightsPlayerDetailsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      HighlightsPlayerDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    /**
     * The presenter member here is named injectMPresenter; use that name when adding or reordering
     * members.
     */
    private HighlightsPlayerOverlayView injectHighlightsPlayerOverlayView(
        HighlightsPlayerOverlayView instance) {
      HighlightsPlayerOverlayView_MembersInjector.injectMPresenter(instance, highlightDetailsPresenter());
      HighlightsPlayerOverlayView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    /**
     * The main activity takes the widest set of members, including both update managers and the
     * cast intent handler, which comes from a method call rather than a provider. Each get() runs
     * when the activity is injected, so every one of these providers must be ready to build at
     * that point.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      MainActivity_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      MainActivity_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      MainActivity_MembersInjector.injectCastPermitWatcher(instance, castPermitWatcherProvider.get());
      MainActivity_MembersInjector.injectCastIntentHandler(instance, castIntentHandler());
      MainActivity_MembersInjector.injectPlayerHolder(instance, playerHolderProvider.get());
      // Two separate update managers are injected side by side; the activity holds both, and
      // nothing here picks one of them.
      MainActivity_MembersInjector.injectInAppUpdateManager(instance, inAppUpdateManagerProvider.get());
      MainActivity_MembersInjector.injectRustoreInAppUpdateManager(instance, rustoreInAppUpdateManagerProvider.get());
      MainActivity_MembersInjector.injectShortcutManager(instance, shortcutManagerProvider.get());
      MainActivity_MembersInjector.injectPushIdManager(instance, pushIdManagerProvider.get());
      MainActivity_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      MainActivity_MembersInjector.injectHomeFeedRepo(instance, provideHomeFeedRepoProvider.get());
      MainActivity_MembersInjector.injectIap(instance, provideIapProvider.get());
      return instance;
    }

    private HomeFeedFragment injectHomeFeedFragment(HomeFeedFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      HomeFeedFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      HomeFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      HomeFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      HomeFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      HomeFeedFragment_MembersInjector.injectContinueWatchingAnalytics(instance, continueWatchingAnalyticsProvider.get());
      return instance;
    }

    /**
     * Onboarding needs only preferences and analytics; it gets no view-model factory.
     */
    private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
      OnboardingFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      OnboardingFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private PresaleFragment injectPresaleFragment(PresaleFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      PresaleFragment_MembersInjector.injectPresenter(instance, presenter3());
      PresaleFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      PresaleFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    /**
     * The payment fragment gets only the base view-model factory; anything more it needs must come
     * through that factory.
     */
    private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private SubscriptionsFragment injectSubscriptionsFragment(SubscriptionsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      SubscriptionsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      SubscriptionsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      return instance;
    }
  }
}
