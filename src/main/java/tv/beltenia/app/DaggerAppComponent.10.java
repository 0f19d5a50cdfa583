package tv.beltenia.app;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.mvp.BaseMvpFragment_MembersInjector;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.base.views.PlayNextEpisodeView;
import tv.beltenia.app.base.views.PlayNextEpisodeView_MembersInjector;
import tv.beltenia.app.cast.CastHelper;
import tv.beltenia.app.cast.CastMediaHolder;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.litres.details.BookDetailsContract$PresenterFactory;
import tv.beltenia.app.litres.details.BookDetailsFragment;
import tv.beltenia.app.litres.details.BookDetailsFragment_MembersInjector;
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment;
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment_MembersInjector;
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment;
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment_MembersInjector;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract$Presenter;
import tv.beltenia.app.payment.fragments.PurchasedBroadcastsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionChannelsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionChannelsFragment_MembersInjector;
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment_MembersInjector;
import tv.beltenia.app.payment.fragments.UnconsumedPurchasesFragment;
import tv.beltenia.app.payment.fragments.UnconsumedPurchasesFragment_MembersInjector;
import tv.beltenia.app.payment.iap.IapContract;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionContract$PresenterFactory;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionFragment;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionFragment_MembersInjector;
import tv.beltenia.app.pin.PinDialogsManager;
import tv.beltenia.app.pin.ageConfirm.AgeConfirmDialogFragment;
import tv.beltenia.app.pin.ageConfirm.AgeConfirmDialogFragment_MembersInjector;
import tv.beltenia.app.pin.ask.AskPinDialogFragment;
import tv.beltenia.app.pin.ask.AskPinDialogFragment_MembersInjector;
import tv.beltenia.app.pin.change.ChangePinDialogFragment;
import tv.beltenia.app.pin.change.ChangePinDialogFragment_MembersInjector;
import tv.beltenia.app.pin.set.SetPinDialogFragment;
import tv.beltenia.app.pin.set.SetPinDialogFragment_MembersInjector;
import tv.beltenia.app.pin.views.AdultWarningView;
import tv.beltenia.app.pin.views.AdultWarningView_MembersInjector;
import tv.beltenia.app.player.PlayerHolder;
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment;
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment;
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment_MembersInjector;
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment;
import tv.beltenia.app.player.fragments.PlayerFragment;
import tv.beltenia.app.player.fragments.PlayerFragment_MembersInjector;
import tv.beltenia.app.player.fragments.SerialPlayerFragment;
import tv.beltenia.app.player.fragments.SerialPlayerFragment_MembersInjector;
import tv.beltenia.app.player.fragments.TrailersPlayerFragment;
import tv.beltenia.app.player.services.PlaybackService;
import tv.beltenia.app.player.services.PlaybackService_MembersInjector;
import tv.beltenia.app.player.views.BrightnessVolumeOverlayView;
import tv.beltenia.app.player.views.BrightnessVolumeOverlayView_MembersInjector;
import tv.beltenia.app.player.views.ControllerOverlayView;
import tv.beltenia.app.player.views.ControllerOverlayView_MembersInjector;
import tv.beltenia.app.radio.details.RadioPlayerDialogFragment;
import tv.beltenia.app.radio.details.RadioPlayerDialogFragment_MembersInjector;
import tv.beltenia.app.radio.list.RadioListFragment;
import tv.beltenia.app.radio.list.RadioListFragment_MembersInjector;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.radio.player.RadioPlayerView;
import tv.beltenia.app.radio.player.RadioPlayerView_MembersInjector;
import tv.beltenia.app.radio.player.RadioService;
import tv.beltenia.app.radio.player.RadioService_MembersInjector;
import tv.beltenia.app.reminders.RemindersRepository;
import tv.beltenia.app.reminders.RemindersWorker;
import tv.beltenia.app.reminders.RemindersWorker_MembersInjector;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;
import tv.beltenia.app.tv.home.HomeFeedContract$Repo;

/**
 * Dagger component that injects dependencies into the app's fragments, views, services and workers.
 */
public final class DaggerAppComponent {
    /**
     * Component implementation that fills the injectable members of each framework-created object
     * (fragments, dialogs, views, services and workers). These objects are built by the platform,
     * not here, so each inject method receives an existing instance, sets its fields and returns
     * that same instance for call chaining.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Each dependency is held as a Provider rather than an instance, so nothing is resolved
         * until an inject method calls get(). Whether get() hands back a shared or a fresh object
         * depends on how each provider is bound, which this class does not decide.
         */
        Provider<AudioPlayer> audioPlayerProvider;
        Provider<CastHelper> castHelperProvider;
        Provider<CastMediaHolder> castMediaHolderProvider;
        Provider<ChannelsRepo> channelsRepoProvider;
        Provider<FeaturesManager> featuresManagerProvider;
        Provider<PlayerHolder> playerHolderProvider;
        Provider<Preferences> preferencesProvider;
        /**
         * The numeric suffixes on presenterFactoryProvider2 and presenterFactoryProvider3 only
         * keep the two presenter factory providers apart; they point to different factory types
         * and are not interchangeable.
         */
        Provider<ProlongSubscriptionContract$PresenterFactory> presenterFactoryProvider2;
        Provider<BookDetailsContract$PresenterFactory> presenterFactoryProvider3;
        Provider<ApiContract> provideApiServiceProvider;
        Provider<CoroutineScope> provideAppScopeProvider;
        Provider<AuthManagerContract> provideAuthManagerProvider;
        Provider<HomeFeedContract$Repo> provideHomeFeedRepoProvider;
        Provider<IapContract> provideIapProvider;
        Provider<PicassoContract> providePicassoProvider;
        Provider<PinDialogsManager> providePinDialogsManagerProvider;
        Provider<RemindersRepository> provideRemindersRepositoryProvider;
        Provider<SerialDetailsAnalyticsContract> provideSerialDetailsAnalyticsProvider;
        Provider<SubscriptionDetailsContract$Presenter> provideSubscriptionDetailsPresenterProvider;
        Provider<ViewingStatePublisherContract> provideViewingStatePublisherProvider;
        Provider<YandexMetrica> yandexMetricaProvider;

        /**
         * Base fragment members are set before subclass members. The fragment may read the view
         * model factory while its own fields are being assigned, and keeping this order matches
         * every other BaseMvpFragment subtype here.
         */
        private SubscriptionDetailsFragment injectSubscriptionDetailsFragment(SubscriptionDetailsFragment subscriptionDetailsFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(subscriptionDetailsFragment, viewModelFactory());
            // The presenter is set as an instance, unlike ProlongSubscriptionFragment and
            // BookDetailsFragment, which receive a factory and build their presenter later.
            SubscriptionDetailsFragment_MembersInjector.injectPresenter(subscriptionDetailsFragment, provideSubscriptionDetailsPresenterProvider.get());
            SubscriptionDetailsFragment_MembersInjector.injectPicasso(subscriptionDetailsFragment, providePicassoProvider.get());
            SubscriptionDetailsFragment_MembersInjector.injectAuthManager(subscriptionDetailsFragment, provideAuthManagerProvider.get());
            return subscriptionDetailsFragment;
        }

        private ProlongSubscriptionFragment injectProlongSubscriptionFragment(ProlongSubscriptionFragment prolongSubscriptionFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(prolongSubscriptionFragment, viewModelFactory());
            // A factory is injected instead of a presenter, so the fragment can create its
            // presenter with arguments known only at runtime.
            ProlongSubscriptionFragment_MembersInjector.injectPresenterFactory(prolongSubscriptionFragment, presenterFactoryProvider2.get());
            return prolongSubscriptionFragment;
        }

        private SubscriptionChannelsFragment injectSubscriptionChannelsFragment(SubscriptionChannelsFragment subscriptionChannelsFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(subscriptionChannelsFragment, viewModelFactory());
            SubscriptionChannelsFragment_MembersInjector.injectPicasso(subscriptionChannelsFragment, providePicassoProvider.get());
            return subscriptionChannelsFragment;
        }

        /**
         * Only the base view model factory is injected; this fragment declares no injectable
         * members of its own.
         */
        private PurchasedBroadcastsFragment injectPurchasedBroadcastsFragment(PurchasedBroadcastsFragment purchasedBroadcastsFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(purchasedBroadcastsFragment, viewModelFactory());
            return purchasedBroadcastsFragment;
        }

        /**
         * The view model factory is not injected here, unlike the other payment fragments, so this
         * fragment must not rely on base members set by BaseMvpFragment_MembersInjector.
         */
        private UnconsumedPurchasesFragment injectUnconsumedPurchasesFragment(UnconsumedPurchasesFragment unconsumedPurchasesFragment) {
            UnconsumedPurchasesFragment_MembersInjector.injectIap(unconsumedPurchasesFragment, provideIapProvider.get());
            return unconsumedPurchasesFragment;
        }

        private AdultWarningView injectAdultWarningView(AdultWarningView adultWarningView) {
            AdultWarningView_MembersInjector.injectFeaturesManager(adultWarningView, featuresManagerProvider.get());
            return adultWarningView;
        }

        /**
         * The PIN and age dialogs each get their presenter from a separate builder method
         * (presenter4 to presenter7), not from a field provider, so each injection asks that
         * method for its presenter.
         */
        private AgeConfirmDialogFragment injectAgeConfirmDialogFragment(AgeConfirmDialogFragment ageConfirmDialogFragment) {
            AgeConfirmDialogFragment_MembersInjector.injectPresenter(ageConfirmDialogFragment, presenter4());
            return ageConfirmDialogFragment;
        }

        private AskPinDialogFragment injectAskPinDialogFragment(AskPinDialogFragment askPinDialogFragment) {
            AskPinDialogFragment_MembersInjector.injectPresenter(askPinDialogFragment, presenter5());
            return askPinDialogFragment;
        }

        private ChangePinDialogFragment injectChangePinDialogFragment(ChangePinDialogFragment changePinDialogFragment) {
            ChangePinDialogFragment_MembersInjector.injectPresenter(changePinDialogFragment, presenter6());
            return changePinDialogFragment;
        }

        private SetPinDialogFragment injectSetPinDialogFragment(SetPinDialogFragment setPinDialogFragment) {
            SetPinDialogFragment_MembersInjector.injectPresenter(setPinDialogFragment, presenter7());
            return setPinDialogFragment;
        }

        /**
         * The service receives the application coroutine scope. Work launched in that scope is not
         * tied to the service lifecycle and can outlive it.
         */
        private PlaybackService injectPlaybackService(PlaybackService playbackService) {
            PlaybackService_MembersInjector.injectPreferences(playbackService, preferencesProvider.get());
            PlaybackService_MembersInjector.injectApi(playbackService, provideApiServiceProvider.get());
            PlaybackService_MembersInjector.injectAuthManager(playbackService, provideAuthManagerProvider.get());
            // PlaybackService and the player fragments read the same PlayerHolder provider, which
            // is how both can reach one player when that provider is bound to a shared instance.
            PlaybackService_MembersInjector.injectPlayerHolder(playbackService, playerHolderProvider.get());
            PlaybackService_MembersInjector.injectPicasso(playbackService, providePicassoProvider.get());
            PlaybackService_MembersInjector.injectAppScope(playbackService, provideAppScopeProvider.get());
            return playbackService;
        }

        private PlayNextEpisodeView injectPlayNextEpisodeView(PlayNextEpisodeView playNextEpisodeView) {
            PlayNextEpisodeView_MembersInjector.injectPicasso(playNextEpisodeView, providePicassoProvider.get());
            return playNextEpisodeView;
        }

        /**
         * The shared player members are assigned through PlayerFragment_MembersInjector for
         * PlayerFragment and every subclass below. Adding a member to PlayerFragment means adding
         * the matching call to each of the player inject methods, or that subclass is left with an
         * unset field.
         */
        private PlayerFragment injectPlayerFragment(PlayerFragment playerFragment) {
            // Player fragments set the view model factory through PlayerFragment_MembersInjector,
            // not BaseMvpFragment_MembersInjector as the other fragments do.
            PlayerFragment_MembersInjector.injectViewModelFactory(playerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(playerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(playerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(playerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectHomeFeedRepo(playerFragment, provideHomeFeedRepoProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(playerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(playerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(playerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(playerFragment, yandexMetricaProvider.get());
            return playerFragment;
        }

        /**
         * Same nine base player members in the same order as injectPlayerFragment; this subtype
         * adds none of its own.
         */
        private BroadcastsPlayerFragment injectBroadcastsPlayerFragment(BroadcastsPlayerFragment broadcastsPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(broadcastsPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(broadcastsPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(broadcastsPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(broadcastsPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectHomeFeedRepo(broadcastsPlayerFragment, provideHomeFeedRepoProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(broadcastsPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(broadcastsPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(broadcastsPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(broadcastsPlayerFragment, yandexMetricaProvider.get());
            return broadcastsPlayerFragment;
        }

        /**
         * Base player members come first, then the channel-specific ones. The subclass fields
         * depend only on their providers, but keeping base-first order matches how inherited
         * members are expected to be ready.
         */
        private ChannelsPlayerFragment injectChannelsPlayerFragment(ChannelsPlayerFragment channelsPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(channelsPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(channelsPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(channelsPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(channelsPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectHomeFeedRepo(channelsPlayerFragment, provideHomeFeedRepoProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(channelsPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(channelsPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(channelsPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(channelsPlayerFragment, yandexMetricaProvider.get());
            // The channels repository and PIN dialogs manager are set only on this player type and
            // on SerialPlayerFragment. Other player fragments never receive a PinDialogsManager.
            ChannelsPlayerFragment_MembersInjector.injectChannelsRepo(channelsPlayerFragment, channelsRepoProvider.get());
            ChannelsPlayerFragment_MembersInjector.injectPinDialogsManager(channelsPlayerFragment, providePinDialogsManagerProvider.get());
            return channelsPlayerFragment;
        }

        /**
         * Same nine base player members as injectPlayerFragment, with no additions.
         */
        private HighlightsPlayerFragment injectHighlightsPlayerFragment(HighlightsPlayerFragment highlightsPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(highlightsPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(highlightsPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(highlightsPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(highlightsPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectHomeFeedRepo(highlightsPlayerFragment, provideHomeFeedRepoProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(highlightsPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(highlightsPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(highlightsPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(highlightsPlayerFragment, yandexMetricaProvider.get());
            return highlightsPlayerFragment;
        }

        /**
         * Base player members first, then the serial analytics, viewing state publisher and PIN
         * dialogs manager that only this player type receives.
         */
        private SerialPlayerFragment injectSerialPlayerFragment(SerialPlayerFragment serialPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(serialPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(serialPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(serialPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(serialPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectHomeFeedRepo(serialPlayerFragment, provideHomeFeedRepoProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(serialPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(serialPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(serialPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(serialPlayerFragment, yandexMetricaProvider.get());
            SerialPlayerFragment_MembersInjector.injectSerialAnalytics(serialPlayerFragment, provideSerialDetailsAnalyticsProvider.get());
            SerialPlayerFragment_MembersInjector.injectViewingStatePublisher(serialPlayerFragment, provideViewingStatePublisherProvider.get());
            // The PIN dialogs manager comes from the same provider used by ChannelsPlayerFragment.
            SerialPlayerFragment_MembersInjector.injectPinDialogsManager(serialPlayerFragment, providePinDialogsManagerProvider.get());
            return serialPlayerFragment;
        }

        /**
         * Same nine base player members as injectPlayerFragment, with no additions.
         */
        private TrailersPlayerFragment injectTrailersPlayerFragment(TrailersPlayerFragment trailersPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(trailersPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(trailersPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(trailersPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(trailersPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectHomeFeedRepo(trailersPlayerFragment, provideHomeFeedRepoProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(trailersPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(trailersPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(trailersPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(trailersPlayerFragment, yandexMetricaProvider.get());
            return trailersPlayerFragment;
        }

        /**
         * The overlay reads brightness and volume settings through Preferences, from the same
         * provider the player fragments use.
         */
        private BrightnessVolumeOverlayView injectBrightnessVolumeOverlayView(BrightnessVolumeOverlayView brightnessVolumeOverlayView) {
            BrightnessVolumeOverlayView_MembersInjector.injectPreferences(brightnessVolumeOverlayView, preferencesProvider.get());
            return brightnessVolumeOverlayView;
        }

        private ControllerOverlayView injectControllerOverlayView(ControllerOverlayView controllerOverlayView) {
            ControllerOverlayView_MembersInjector.injectPicasso(controllerOverlayView, providePicassoProvider.get());
            return controllerOverlayView;
        }

        /**
         * The book screen receives a presenter factory, not a presenter, so the presenter is built
         * later by the fragment.
         */
        private BookDetailsFragment injectBookDetailsFragment(BookDetailsFragment bookDetailsFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(bookDetailsFragment, viewModelFactory());
            BookDetailsFragment_MembersInjector.injectPresenterFactory(bookDetailsFragment, presenterFactoryProvider3.get());
            BookDetailsFragment_MembersInjector.injectFeaturesManager(bookDetailsFragment, featuresManagerProvider.get());
            BookDetailsFragment_MembersInjector.injectYandexMetrica(bookDetailsFragment, yandexMetricaProvider.get());
            BookDetailsFragment_MembersInjector.injectPicasso(bookDetailsFragment, providePicassoProvider.get());
            return bookDetailsFragment;
        }

        private LitresFilterResultsFragment injectLitresFilterResultsFragment(LitresFilterResultsFragment litresFilterResultsFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(litresFilterResultsFragment, viewModelFactory());
            // This presenter comes from the presenter8 builder method, not from a field provider.
            LitresFilterResultsFragment_MembersInjector.injectPresenter(litresFilterResultsFragment, presenter8());
            LitresFilterResultsFragment_MembersInjector.injectPicasso(litresFilterResultsFragment, providePicassoProvider.get());
            LitresFilterResultsFragment_MembersInjector.injectYandexMetrica(litresFilterResultsFragment, yandexMetricaProvider.get());
            return litresFilterResultsFragment;
        }

        /**
         * The audio player is shared by the book dialog, radio dialog, radio view, radio service
         * and player fragments, all through audioPlayerProvider.
         */
        private BookPlayerDialogFragment injectBookPlayerDialogFragment(BookPlayerDialogFragment bookPlayerDialogFragment) {
            BookPlayerDialogFragment_MembersInjector.injectAudioPlayer(bookPlayerDialogFragment, audioPlayerProvider.get());
            BookPlayerDialogFragment_MembersInjector.injectPicasso(bookPlayerDialogFragment, providePicassoProvider.get());
            return bookPlayerDialogFragment;
        }

        /**
         * Same two members as BookPlayerDialogFragment, from the same providers.
         */
        private RadioPlayerDialogFragment injectRadioPlayerDialogFragment(RadioPlayerDialogFragment radioPlayerDialogFragment) {
            RadioPlayerDialogFragment_MembersInjector.injectAudioPlayer(radioPlayerDialogFragment, audioPlayerProvider.get());
            RadioPlayerDialogFragment_MembersInjector.injectPicasso(radioPlayerDialogFragment, providePicassoProvider.get());
            return radioPlayerDialogFragment;
        }

        /**
         * The base view model factory is set first, then the radio list members.
         */
        private RadioListFragment injectRadioListFragment(RadioListFragment radioListFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(radioListFragment, viewModelFactory());
            RadioListFragment_MembersInjector.injectFeaturesManager(radioListFragment, featuresManagerProvider.get());
            RadioListFragment_MembersInjector.injectPicasso(radioListFragment, providePicassoProvider.get());
            RadioListFragment_MembersInjector.injectAuthManager(radioListFragment, provideAuthManagerProvider.get());
            return radioListFragment;
        }

        private RadioPlayerView injectRadioPlayerView(RadioPlayerView radioPlayerView) {
            RadioPlayerView_MembersInjector.injectAudioPlayer(radioPlayerView, audioPlayerProvider.get());
            RadioPlayerView_MembersInjector.injectPicasso(radioPlayerView, providePicassoProvider.get());
            return radioPlayerView;
        }

        /**
         * The only member is the audio player, taken from the same provider the radio UI uses, so
         * the service and the views reach one player when that provider returns a shared instance.
         */
        private RadioService injectRadioService(RadioService radioService) {
            RadioService_MembersInjector.injectAudioPlayer(radioService, audioPlayerProvider.get());
            return radioService;
        }

        /**
         * The worker is created by the platform scheduler, so its repository can only arrive
         * through this member injection and not through a constructor.
         */
        private RemindersWorker injectRemindersWorker(RemindersWorker remindersWorker) {
            RemindersWorker_MembersInjector.injectRemindersRepository(remindersWorker, provideRemindersRepositoryProvider.get());
            return remindersWorker;
        }
    }
}
