package tv.beltenia.app;
import dagger.internal.Provider;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.ThemeManager;
import tv.beltenia.app.base.mvp.BaseMvpFragment_MembersInjector;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.filter.LibraryFilterContract$PresenterFactory;
import tv.beltenia.app.filter.LibraryFilterFragment;
import tv.beltenia.app.filter.LibraryFilterFragment_MembersInjector;
import tv.beltenia.app.home.categories.HomeMenuRepo;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract;
import tv.beltenia.app.pin.PinDialogsManager;
import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment;
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment_MembersInjector;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.satellite.fragments.AddContractFragment;
import tv.beltenia.app.satellite.fragments.AddSubscriptionFragment;
import tv.beltenia.app.satellite.fragments.AddSubscriptionFragment_MembersInjector;
import tv.beltenia.app.satellite.fragments.ContractDetailsFragment;
import tv.beltenia.app.satellite.fragments.ContractsFragment;
import tv.beltenia.app.search.fragments.SearchFragment;
import tv.beltenia.app.search.fragments.SearchFragment_MembersInjector;
import tv.beltenia.app.search.views.SearchBarView;
import tv.beltenia.app.search.views.SearchBarView_MembersInjector;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.fragments.LibraryFeedFragment;
import tv.beltenia.app.serials.fragments.LibraryFeedFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.SerialDetailsFragment;
import tv.beltenia.app.serials.fragments.SerialDetailsFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.SerialPlayerDetailsFragment;
import tv.beltenia.app.serials.fragments.SerialPlayerDetailsFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.SerialSeasonEpisodesPagerFragment;
import tv.beltenia.app.serials.fragments.SerialSeasonEpisodesPagerFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.SerialSeasonsDetailsFragment;
import tv.beltenia.app.serials.fragments.SerialSeasonsDetailsFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment;
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.TrailersPlayerDetailsFragment;
import tv.beltenia.app.serials.fragments.TrailersPlayerDetailsFragment_MembersInjector;
import tv.beltenia.app.serials.views.SerialPlayerOverlayView;
import tv.beltenia.app.serials.views.SerialPlayerOverlayView_MembersInjector;
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout;
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout_MembersInjector;
import tv.beltenia.app.settings.broadcastsettings.BroadcastSettingsFragment;
import tv.beltenia.app.settings.broadcastsettings.BroadcastSettingsFragment_MembersInjector;
import tv.beltenia.app.settings.fragments.ActivateCouponFragment;
import tv.beltenia.app.settings.fragments.ContactSupportFragment;
import tv.beltenia.app.settings.fragments.ContactSupportFragment_MembersInjector;
import tv.beltenia.app.settings.fragments.DebugPreferencesFragment;
import tv.beltenia.app.settings.fragments.DebugPreferencesFragment_MembersInjector;
import tv.beltenia.app.settings.fragments.PreferencesFragment;
import tv.beltenia.app.settings.fragments.PreferencesFragment_MembersInjector;
import tv.beltenia.app.settings.logochannels.ChannelsLogoSettingsFragment;
import tv.beltenia.app.settings.logochannels.ChannelsLogoSettingsFragment_MembersInjector;
import tv.beltenia.app.settings.mainsettings.MainSettingsFragment;
import tv.beltenia.app.settings.mainsettings.MainSettingsFragment_MembersInjector;
import tv.beltenia.app.settings.theme.ChooseThemeFragment;
import tv.beltenia.app.settings.theme.ChooseThemeFragment_MembersInjector;
import tv.beltenia.app.settings.videoquality.VideoQualitySettingsFragment;
import tv.beltenia.app.settings.videoquality.VideoQualitySettingsFragment_MembersInjector;
import tv.beltenia.app.tv.auth.fragments.EmailLoginFragment;
import tv.beltenia.app.tv.auth.fragments.EmailRegisterFragment;
import tv.beltenia.app.tv.auth.fragments.EnterSmsCodeFragment;
import tv.beltenia.app.tv.auth.fragments.LoginFragment_MembersInjector;
import tv.beltenia.app.tv.auth.fragments.LoginYandexFragment;
import tv.beltenia.app.tv.auth.fragments.LoginYandexFragment_MembersInjector;
import tv.beltenia.app.tv.auth.fragments.RecoveryPasswordFragment;
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment_MembersInjector;
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment_MembersInjector;
import tv.beltenia.app.tv.base.fragments.TvWebViewFragment;
import tv.beltenia.app.tv.base.fragments.TvWebViewFragment_MembersInjector;
import tv.beltenia.app.tv.search.SearchProvider;
import tv.beltenia.app.tv.search.SearchProvider_MembersInjector;

/**
 * Dagger component implementation for the app. Each injectX method fills the injectable members of
 * an instance that the platform or a view layout already created, then returns that same instance
 * so callers can chain it.
 */
public final class DaggerAppComponent {
    /**
     * Holds one Provider per shared dependency. A presenter is built by a local method on each
     * injection, but the fields are reached through Provider.get(), so whether two screens share
     * an object depends on how each provider was bound, not on this class.
     */
    private static final class AppComponentImpl implements AppComponent {
        Provider<AudioPlayer> audioPlayerProvider;
        Provider<ChannelsRepo> channelsRepoProvider;
        Provider<FeaturesManager> featuresManagerProvider;
        Provider<Preferences> preferencesProvider;
        Provider<LibraryFilterContract$PresenterFactory> presenterFactoryProvider4;
        Provider<ApiContract> provideApiServiceProvider;
        Provider<AuthManagerContract> provideAuthManagerProvider;
        Provider<HomeMenuRepo> provideCategoriesRepoProvider;
        Provider<PaymentApiContract> providePaymentApiProvider;
        Provider<PaymentContextHolderContract> providePaymentContextHolderProvider;
        Provider<PicassoContract> providePicassoProvider;
        Provider<PinDialogsManager> providePinDialogsManagerProvider;
        Provider<PinManager> providePinManagerProvider;
        Provider<SerialDetailsAnalyticsContract> provideSerialDetailsAnalyticsProvider;
        Provider<ThemeManager> themeManagerProvider;
        Provider<YandexMetrica> yandexMetricaProvider;

        /**
         * Views built from layouts cannot take constructor arguments, so SearchBarView gets its
         * presenter by member injection. Each call builds a new presenter from
         * searchBarPresenter().
         */
        private SearchBarView injectSearchBarView(SearchBarView instance) {
            SearchBarView_MembersInjector.injectPresenter(
                    instance, searchBarPresenter());
            return instance;
        }

        /**
         * The view model factory goes in first through the base fragment injector. Both base-class
         * and subclass members are set before the fragment is returned, so nothing in the fragment
         * should read them until injection has finished.
         */
        private SearchFragment injectSearchFragment(SearchFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(
                    instance, viewModelFactory());
            SearchFragment_MembersInjector.injectPresenter(
                    instance, searchPresenter());
            // The image loader comes from the shared provider. It is not built per screen like the
            // presenter above.
            SearchFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            return instance;
        }

        /**
         * The search provider is not a fragment, so there is no view model factory here. It only
         * receives the auth manager and the API client.
         */
        private SearchProvider injectSearchProvider(SearchProvider instance) {
            SearchProvider_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            SearchProvider_MembersInjector.injectApi(
                    instance, provideApiServiceProvider.get());
            return instance;
        }

        /**
         * LibraryFeedFragment has the widest set of members of the library screens. The presenter
         * is built fresh, and the seven provider-backed members follow it. Adding a member to the
         * fragment needs a matching line here, or that field stays unset.
         */
        private LibraryFeedFragment injectLibraryFeedFragment(LibraryFeedFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            LibraryFeedFragment_MembersInjector.injectPresenter(
                    instance, presenter9());
            LibraryFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            LibraryFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            LibraryFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            LibraryFeedFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            LibraryFeedFragment_MembersInjector.injectPinDialogsManager(instance, providePinDialogsManagerProvider.get());
            // The audio player is injected so the feed screen can reach playback state. It is
            // taken from its provider like the other shared members.
            LibraryFeedFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
            return instance;
        }

        private SerialDetailsFragment injectSerialDetailsFragment(SerialDetailsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            SerialDetailsFragment_MembersInjector.injectPresenter(
                    instance, presenter10());
            SerialDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            SerialDetailsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            SerialDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            return instance;
        }

        /**
         * A layout class, like SearchBarView, so it has no view model factory. It only gets the
         * image loader and the serial analytics contract.
         */
        private SerialSeasonsLayout injectSerialSeasonsLayout(SerialSeasonsLayout instance) {
            SerialSeasonsLayout_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            SerialSeasonsLayout_MembersInjector.injectSerialAnalyticsContract(instance, provideSerialDetailsAnalyticsProvider.get());
            return instance;
        }

        private SerialSeasonsDetailsFragment injectSerialSeasonsDetailsFragment(SerialSeasonsDetailsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            // Here the analytics contract is injected before the presenter, unlike the other
            // serial screens. Each injector call only sets a field, so the order between these
            // calls does not change the result.
            SerialSeasonsDetailsFragment_MembersInjector.injectAnalyticsContract(instance, provideSerialDetailsAnalyticsProvider.get());
            SerialSeasonsDetailsFragment_MembersInjector.injectPresenter(
                    instance, presenter11());
            return instance;
        }

        private SerialSeasonEpisodesPagerFragment injectSerialSeasonEpisodesPagerFragment(SerialSeasonEpisodesPagerFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            SerialSeasonEpisodesPagerFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            SerialSeasonEpisodesPagerFragment_MembersInjector.injectSerialDetailsAnalytics(instance, provideSerialDetailsAnalyticsProvider.get());
            SerialSeasonEpisodesPagerFragment_MembersInjector.injectPresenter(
                    instance, presenter12());
            return instance;
        }

        /**
         * Unlike its sibling screens, this fragment receives a presenter factory from a provider
         * rather than a presenter built here. That lets the fragment create the presenter itself,
         * with arguments known only at runtime.
         */
        private LibraryFilterFragment injectLibraryFilterFragment(LibraryFilterFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            LibraryFilterFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider4.get());
            return instance;
        }

        private SerialsFilterResultsFragment injectSerialsFilterResultsFragment(SerialsFilterResultsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            SerialsFilterResultsFragment_MembersInjector.injectPresenter(
                    instance, presenter13());
            SerialsFilterResultsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            SerialsFilterResultsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            return instance;
        }

        /**
         * The player details fragment gets no presenter through injection here. Only the view
         * model factory and the image loader are set.
         */
        private SerialPlayerDetailsFragment injectSerialPlayerDetailsFragment(SerialPlayerDetailsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            SerialPlayerDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            return instance;
        }

        /**
         * The overlay view's presenter field is named mPresenter, and it is filled from
         * serialsPlayerDetailsPresenter(), a new instance on every injection.
         */
        private SerialPlayerOverlayView injectSerialPlayerOverlayView(SerialPlayerOverlayView instance) {
            SerialPlayerOverlayView_MembersInjector.injectMPresenter(
                    instance, serialsPlayerDetailsPresenter());
            SerialPlayerOverlayView_MembersInjector.injectPicasso(
                    instance, providePicassoProvider.get());
            return instance;
        }

        private TrailersPlayerDetailsFragment injectTrailersPlayerDetailsFragment(TrailersPlayerDetailsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            TrailersPlayerDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            TrailersPlayerDetailsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            return instance;
        }

        /**
         * PreferencesFragment does not go through the base MVP injector, so it gets no view model
         * factory. Each of the seven settings and repo members is set directly from its provider.
         */
        private PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
            PreferencesFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            PreferencesFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            PreferencesFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
            PreferencesFragment_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
            PreferencesFragment_MembersInjector.injectPaymentContextHolder(instance, providePaymentContextHolderProvider.get());
            PreferencesFragment_MembersInjector.injectChannelsRepo(instance, channelsRepoProvider.get());
            PreferencesFragment_MembersInjector.injectHomeMenuRepo(instance, provideCategoriesRepoProvider.get());
            return instance;
        }

        private ChooseThemeFragment injectChooseThemeFragment(ChooseThemeFragment instance) {
            ChooseThemeFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            ChooseThemeFragment_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
            return instance;
        }

        private MainSettingsFragment injectMainSettingsFragment(MainSettingsFragment instance) {
            MainSettingsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        private BroadcastSettingsFragment injectBroadcastSettingsFragment(BroadcastSettingsFragment instance) {
            BroadcastSettingsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        /**
         * The debug settings screen gets the payment API and payment context holder along with
         * auth and preferences. They come from the same providers the production screens use.
         */
        private DebugPreferencesFragment injectDebugPreferencesFragment(DebugPreferencesFragment instance) {
            DebugPreferencesFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            DebugPreferencesFragment_MembersInjector.injectPaymentApi(instance, providePaymentApiProvider.get());
            DebugPreferencesFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            DebugPreferencesFragment_MembersInjector.injectPaymentContextHolder(instance, providePaymentContextHolderProvider.get());
            return instance;
        }

        /**
         * Screens whose only injected member is the view model factory depend entirely on
         * BaseMvpFragment_MembersInjector. If that base injection is removed, they end up with no
         * injected members at all.
         */
        private ActivateCouponFragment injectActivateCouponFragment(ActivateCouponFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private ChannelsLogoSettingsFragment injectChannelsLogoSettingsFragment(ChannelsLogoSettingsFragment instance) {
            ChannelsLogoSettingsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        private VideoQualitySettingsFragment injectVideoQualitySettingsFragment(VideoQualitySettingsFragment instance) {
            VideoQualitySettingsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        /**
         * Age control combines the base view model factory with the PIN manager, the PIN dialogs,
         * feature flags and a freshly built presenter14().
         */
        private AgeControlSettingsFragment injectAgeControlSettingsFragment(AgeControlSettingsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            AgeControlSettingsFragment_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
            AgeControlSettingsFragment_MembersInjector.injectPinDialogsManager(instance, providePinDialogsManagerProvider.get());
            AgeControlSettingsFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
            AgeControlSettingsFragment_MembersInjector.injectPresenter(
                    instance, presenter14());
            return instance;
        }

        private ContactSupportFragment injectContactSupportFragment(ContactSupportFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            ContactSupportFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            return instance;
        }

        /**
         * The fully qualified names tell this TV ChannelsFragment apart from another class with
         * the same simple name, hence the suffix 2 on the method. It extends the rows-based base,
         * so its factory comes through MvpRowsSupportFragment_MembersInjector rather than the MVP
         * fragment injector.
         */
        private tv.beltenia.app.tv.channels.fragments.ChannelsFragment injectChannelsFragment2(tv.beltenia.app.tv.channels.fragments.ChannelsFragment instance) {
            MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            tv.beltenia.app.tv.channels.fragments.ChannelsFragment_MembersInjector.injectPresenter(
                    instance, channelsPresenter2());
            tv.beltenia.app.tv.channels.fragments.ChannelsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            tv.beltenia.app.tv.channels.fragments.ChannelsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            // The banners helper is built by a local method, so each injection gets a new one
            // rather than a provider-held instance.
            tv.beltenia.app.tv.channels.fragments.ChannelsFragment_MembersInjector.injectBannersHelper(instance, bannersHelper());
            tv.beltenia.app.tv.channels.fragments.ChannelsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        /**
         * The TV auth step screens extend the guided-step base and take their view model factory
         * through its injector.
         */
        private EmailLoginFragment injectEmailLoginFragment(EmailLoginFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private EmailRegisterFragment injectEmailRegisterFragment(EmailRegisterFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private EnterSmsCodeFragment injectEnterSmsCodeFragment(EnterSmsCodeFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        /**
         * The suffix 2 on this method marks the TV LoginFragment, which is referenced by its full
         * name. It receives the TV login presenter and the image loader after the base factory.
         */
        private tv.beltenia.app.tv.auth.fragments.LoginFragment injectLoginFragment2(tv.beltenia.app.tv.auth.fragments.LoginFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            LoginFragment_MembersInjector.injectPresenter(
                    instance, tvLoginPresenter());
            LoginFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            return instance;
        }

        /**
         * LoginYandexFragment does not receive the base view model factory here. Only its
         * presenter and the image loader are injected.
         */
        private LoginYandexFragment injectLoginYandexFragment(LoginYandexFragment instance) {
            LoginYandexFragment_MembersInjector.injectPresenter(
                    instance, yandexLoginPresenter());
            LoginYandexFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            return instance;
        }

        private RecoveryPasswordFragment injectRecoveryPasswordFragment(RecoveryPasswordFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        /**
         * The TV web view only needs preferences. No view model factory is injected into it.
         */
        private TvWebViewFragment injectTvWebViewFragment(TvWebViewFragment instance) {
            TvWebViewFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        /**
         * The satellite contract screens rely on the base view model factory. Of these, only
         * AddSubscriptionFragment also gets the auth manager.
         */
        private ContractsFragment injectContractsFragment(ContractsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private ContractDetailsFragment injectContractDetailsFragment(ContractDetailsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private AddSubscriptionFragment injectAddSubscriptionFragment(AddSubscriptionFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            AddSubscriptionFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            return instance;
        }

        private AddContractFragment injectAddContractFragment(AddContractFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }
    }
}
