package tv.beltenia.app;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.analytics.AppsFlyer;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.auth.fragments.LoginFragment;
import tv.beltenia.app.base.ThemeManager;
import tv.beltenia.app.base.mvp.BaseMvpFragment_MembersInjector;
import tv.beltenia.app.base.views.PlayNextEpisodeView;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.filter.LibraryFilterFragment;
import tv.beltenia.app.litres.details.BookDetailsFragment;
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment;
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment;
import tv.beltenia.app.payment.subscription.details.availability.ExpandedAvailabilityFragment;
import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.pin.ageConfirm.AgeConfirmDialogFragment;
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment;
import tv.beltenia.app.pin.ask.AskPinDialogFragment;
import tv.beltenia.app.pin.change.ChangePinDialogFragment;
import tv.beltenia.app.pin.set.SetPinDialogFragment;
import tv.beltenia.app.pin.views.AdultWarningView;
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment;
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment;
import tv.beltenia.app.player.fragments.FirstChannelPlayerFragment;
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment;
import tv.beltenia.app.player.fragments.PlayerFragment;
import tv.beltenia.app.player.fragments.SerialPlayerFragment;
import tv.beltenia.app.player.fragments.TrailersPlayerFragment;
import tv.beltenia.app.player.services.PlaybackService;
import tv.beltenia.app.player.views.BrightnessVolumeOverlayView;
import tv.beltenia.app.player.views.ControllerOverlayView;
import tv.beltenia.app.radio.details.RadioPlayerDialogFragment;
import tv.beltenia.app.radio.list.RadioListFragment;
import tv.beltenia.app.radio.player.RadioPlayerView;
import tv.beltenia.app.radio.player.RadioService;
import tv.beltenia.app.reminders.RemindersWorker;
import tv.beltenia.app.satellite.fragments.AddContractFragment;
import tv.beltenia.app.satellite.fragments.AddSubscriptionFragment;
import tv.beltenia.app.satellite.fragments.ContractDetailsFragment;
import tv.beltenia.app.satellite.fragments.ContractsFragment;
import tv.beltenia.app.search.fragments.SearchFragment;
import tv.beltenia.app.search.views.SearchBarView;
import tv.beltenia.app.serials.fragments.LibraryFeedFragment;
import tv.beltenia.app.serials.fragments.SerialDetailsFragment;
import tv.beltenia.app.serials.fragments.SerialPlayerDetailsFragment;
import tv.beltenia.app.serials.fragments.SerialSeasonEpisodesPagerFragment;
import tv.beltenia.app.serials.fragments.SerialSeasonsDetailsFragment;
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment;
import tv.beltenia.app.serials.fragments.TrailersPlayerDetailsFragment;
import tv.beltenia.app.serials.views.SerialPlayerOverlayView;
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout;
import tv.beltenia.app.settings.broadcastsettings.BroadcastSettingsFragment;
import tv.beltenia.app.settings.downloads.MyDownloadsFragment;
import tv.beltenia.app.settings.fragments.ActivateCouponFragment;
import tv.beltenia.app.settings.fragments.ContactSupportFragment;
import tv.beltenia.app.settings.fragments.DebugPreferencesFragment;
import tv.beltenia.app.settings.fragments.PreferencesFragment;
import tv.beltenia.app.settings.logochannels.ChannelsLogoSettingsFragment;
import tv.beltenia.app.settings.mainsettings.MainSettingsFragment;
import tv.beltenia.app.settings.theme.ChooseThemeFragment;
import tv.beltenia.app.settings.videoquality.VideoQualitySettingsFragment;
import tv.beltenia.app.tv.auth.fragments.EmailLoginFragment;
import tv.beltenia.app.tv.auth.fragments.EmailRegisterFragment;
import tv.beltenia.app.tv.auth.fragments.EnterSmsCodeFragment;
import tv.beltenia.app.tv.auth.fragments.LoginYandexFragment;
import tv.beltenia.app.tv.auth.fragments.RecoveryPasswordFragment;
import tv.beltenia.app.tv.base.fragments.TvWebViewFragment;
import tv.beltenia.app.tv.channels.fragments.ChannelsGridFragment;
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment;
import tv.beltenia.app.tv.dvr.fragments.DvrGridFragment;
import tv.beltenia.app.tv.main.TvMainActivity;
import tv.beltenia.app.tv.main.fragments.MainFragment;
import tv.beltenia.app.tv.payment.fragments.SitePaymentFragment;
import tv.beltenia.app.tv.payment.fragments.SubscriptionFullDetailsFragment;
import tv.beltenia.app.tv.pin.TVAgeConfirmFragment;
import tv.beltenia.app.tv.pin.TVAgeConfirmSMSCodeFragment;
import tv.beltenia.app.tv.pin.TVAgeControlFragment;
import tv.beltenia.app.tv.pin.TVAskPinFragment;
import tv.beltenia.app.tv.pin.TVChangePinFragment;
import tv.beltenia.app.tv.pin.TVSetPinFragment;
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment;
import tv.beltenia.app.tv.player.fragments.BroadcastPlayerFragment;
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment;
import tv.beltenia.app.tv.player.views.ContentInfoView;
import tv.beltenia.app.tv.radio.RadioPlayerFragment;
import tv.beltenia.app.tv.recommendations.RecommendationsUpdateWorker;
import tv.beltenia.app.tv.search.SearchProvider;
import tv.beltenia.app.tv.serials.fragments.AdultLibraryFeedFragment;
import tv.beltenia.app.tv.serials.fragments.SerialsFilterFragment;
import tv.beltenia.app.tv.settings.fragments.AboutFragment;
import tv.beltenia.app.tv.settings.fragments.AdultFragment;
import tv.beltenia.app.tv.settings.fragments.DebugFragment;
import tv.beltenia.app.tv.settings.fragments.SettingsFragment;
import tv.beltenia.app.tv.settings.fragments.ThemeFragment;

/**
 * Реализация аппкомпонента
 */
public final class DaggerAppComponent {

    /**
     * This implements AppComponent. Every public inject overload only forwards to a private helper
     * named after the target type, and the helper does the actual field assignment. Overloads are
     * chosen by the static parameter type at compile time, not by the runtime class. If an object
     * is passed through a variable of a supertype, such as BasePlayerFragment, it receives only
     * the injection for that supertype, even when a more specific overload exists.
     */
    private static final class AppComponentImpl implements AppComponent {

        /**
         * These provider fields are shared by all injection helpers. They must be set before the
         * first inject call, because the helpers call get() on them without checking for null.
         */
        Provider<YandexMetrica> yandexMetricaProvider;

        Provider<AppsFlyer> appsFlyerProvider;

        Provider<FeaturesManager> featuresManagerProvider;

        Provider<ApiContract> provideApiServiceProvider;

        Provider<IdsManagerContract> provideIdsManagerProvider;

        Provider<ThemeManager> themeManagerProvider;

        Provider<PinManager> providePinManagerProvider;

        Provider<CoroutineScope> provideAppScopeProvider;

        /**
         * Views, services and workers are injected through the same component as fragments. Each
         * caller has to invoke inject on itself explicitly, because nothing here reaches the
         * target on its own.
         */
        @Override
        public void inject(AdultWarningView view) {
            injectAdultWarningView(view);
        }

        @Override
        public void inject(AgeConfirmDialogFragment dialogFragment) {
            injectAgeConfirmDialogFragment(dialogFragment);
        }

        @Override
        public void inject(AskPinDialogFragment dialogFragment) {
            injectAskPinDialogFragment(dialogFragment);
        }

        @Override
        public void inject(ChangePinDialogFragment dialogFragment) {
            injectChangePinDialogFragment(dialogFragment);
        }

        @Override
        public void inject(SetPinDialogFragment dialogFragment) {
            injectSetPinDialogFragment(dialogFragment);
        }

        @Override
        public void inject(PlaybackService service) {
            injectPlaybackService(service);
        }

        @Override
        public void inject(PlayNextEpisodeView view) {
            injectPlayNextEpisodeView(view);
        }

        @Override
        public void inject(PlayerFragment fragment) {
            injectPlayerFragment(fragment);
        }

        @Override
        public void inject(BroadcastsPlayerFragment fragment) {
            injectBroadcastsPlayerFragment(fragment);
        }

        @Override
        public void inject(ChannelsPlayerFragment fragment) {
            injectChannelsPlayerFragment(fragment);
        }

        @Override
        public void inject(HighlightsPlayerFragment fragment) {
            injectHighlightsPlayerFragment(fragment);
        }

        @Override
        public void inject(SerialPlayerFragment fragment) {
            injectSerialPlayerFragment(fragment);
        }

        @Override
        public void inject(TrailersPlayerFragment fragment) {
            injectTrailersPlayerFragment(fragment);
        }

        @Override
        public void inject(BrightnessVolumeOverlayView view) {
            injectBrightnessVolumeOverlayView(view);
        }

        @Override
        public void inject(ControllerOverlayView view) {
            injectControllerOverlayView(view);
        }

        @Override
        public void inject(BookDetailsFragment fragment) {
            injectBookDetailsFragment(fragment);
        }

        @Override
        public void inject(LitresFilterResultsFragment fragment) {
            injectLitresFilterResultsFragment(fragment);
        }

        @Override
        public void inject(BookPlayerDialogFragment fragment) {
            injectBookPlayerDialogFragment(fragment);
        }

        @Override
        public void inject(RadioPlayerDialogFragment fragment) {
            injectRadioPlayerDialogFragment(fragment);
        }

        @Override
        public void inject(RadioListFragment fragment) {
            injectRadioListFragment(fragment);
        }

        @Override
        public void inject(RadioPlayerView view) {
            injectRadioPlayerView(view);
        }

        @Override
        public void inject(RadioService service) {
            injectRadioService(service);
        }

        /**
         * Workers are created outside the fragment lifecycle. This overload is therefore their
         * only route to dependencies from this component.
         */
        @Override
        public void inject(RemindersWorker worker) {
            injectRemindersWorker(worker);
        }

        @Override
        public void inject(AddContractFragment fragment) {
            injectAddContractFragment(fragment);
        }

        @Override
        public void inject(AddSubscriptionFragment fragment) {
            injectAddSubscriptionFragment(fragment);
        }

        @Override
        public void inject(ContractsFragment fragment) {
            injectContractsFragment(fragment);
        }

        @Override
        public void inject(ContractDetailsFragment fragment) {
            injectContractDetailsFragment(fragment);
        }

        @Override
        public void inject(SearchBarView searchBarView) {
            injectSearchBarView(searchBarView);
        }

        @Override
        public void inject(SearchFragment fragment) {
            injectSearchFragment(fragment);
        }

        @Override
        public void inject(SearchProvider provider) {
            injectSearchProvider(provider);
        }

        @Override
        public void inject(LibraryFeedFragment fragment) {
            injectLibraryFeedFragment(fragment);
        }

        @Override
        public void inject(SerialDetailsFragment fragment) {
            injectSerialDetailsFragment(fragment);
        }

        @Override
        public void inject(SerialSeasonsDetailsFragment fragment) {
            injectSerialSeasonsDetailsFragment(fragment);
        }

        @Override
        public void inject(SerialSeasonEpisodesPagerFragment fragment) {
            injectSerialSeasonEpisodesPagerFragment(fragment);
        }

        @Override
        public void inject(LibraryFilterFragment fragment) {
            injectLibraryFilterFragment(fragment);
        }

        @Override
        public void inject(SerialsFilterResultsFragment fragment) {
            injectSerialsFilterResultsFragment(fragment);
        }

        @Override
        public void inject(SerialPlayerDetailsFragment fragment) {
            injectSerialPlayerDetailsFragment(fragment);
        }

        @Override
        public void inject(SerialPlayerOverlayView view) {
            injectSerialPlayerOverlayView(view);
        }

        @Override
        public void inject(SerialSeasonsLayout view) {
            injectSerialSeasonsLayout(view);
        }

        @Override
        public void inject(TrailersPlayerDetailsFragment fragment) {
            injectTrailersPlayerDetailsFragment(fragment);
        }

        @Override
        public void inject(PreferencesFragment fragment) {
            injectPreferencesFragment(fragment);
        }

        @Override
        public void inject(ChooseThemeFragment fragment) {
            injectChooseThemeFragment(fragment);
        }

        @Override
        public void inject(MainSettingsFragment fragment) {
            injectMainSettingsFragment(fragment);
        }

        @Override
        public void inject(BroadcastSettingsFragment fragment) {
            injectBroadcastSettingsFragment(fragment);
        }

        @Override
        public void inject(DebugPreferencesFragment fragment) {
            injectDebugPreferencesFragment(fragment);
        }

        @Override
        public void inject(ActivateCouponFragment fragment) {
            injectActivateCouponFragment(fragment);
        }

        @Override
        public void inject(ChannelsLogoSettingsFragment fragment) {
            injectChannelsLogoSettingsFragment(fragment);
        }

        @Override
        public void inject(VideoQualitySettingsFragment fragment) {
            injectVideoQualitySettingsFragment(fragment);
        }

        @Override
        public void inject(AgeControlSettingsFragment fragment) {
            injectAgeControlSettingsFragment(fragment);
        }

        @Override
        public void inject(ContactSupportFragment fragment) {
            injectContactSupportFragment(fragment);
        }

        @Override
        public void inject(EmailLoginFragment fragment) {
            injectEmailLoginFragment(fragment);
        }

        @Override
        public void inject(EmailRegisterFragment fragment) {
            injectEmailRegisterFragment(fragment);
        }

        @Override
        public void inject(EnterSmsCodeFragment fragment) {
            injectEnterSmsCodeFragment(fragment);
        }

        /**
         * Two classes named LoginFragment exist. The imported one is
         * tv.beltenia.app.auth.fragments.LoginFragment, so this overload has to spell out the full
         * package name. Its helper carries the suffix 2 so that its name does not clash with
         * injectLoginFragment further down.
         */
        @Override
        public void inject(tv.beltenia.app.tv.auth.fragments.LoginFragment fragment) {
            injectLoginFragment2(fragment);
        }

        @Override
        public void inject(LoginYandexFragment fragment) {
            injectLoginYandexFragment(fragment);
        }

        @Override
        public void inject(RecoveryPasswordFragment fragment) {
            injectRecoveryPasswordFragment(fragment);
        }

        @Override
        public void inject(TvWebViewFragment fragment) {
            injectTvWebViewFragment(fragment);
        }

        /**
         * Overloads written with a fully qualified parameter type stand for a second class that
         * has the same simple name in another package. They always route to a helper whose name
         * ends in 2. When adding such a type, keep the full name here and give the helper a
         * distinct name, or Java will reject the duplicate helper name.
         */
        @Override
        public void inject(tv.beltenia.app.tv.channels.fragments.ChannelsFragment fragment) {
            injectChannelsFragment2(fragment);
        }

        @Override
        public void inject(TvTelecastDetailsFragment fragment) {
            injectTvTelecastDetailsFragment(fragment);
        }

        @Override
        public void inject(ChannelsGridFragment fragment) {
            injectChannelsGridFragment(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment fragment) {
            injectDvrFeedFragment2(fragment);
        }

        @Override
        public void inject(DvrGridFragment fragment) {
            injectDvrGridFragment(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.home.HomeFeedFragment fragment) {
            injectHomeFeedFragment2(fragment);
        }

        @Override
        public void inject(TvMainActivity activity) {
            injectTvMainActivity(activity);
        }

        @Override
        public void inject(MainFragment fragment) {
            injectMainFragment(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.payment.fragments.PresaleFragment fragment) {
            injectPresaleFragment2(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.payment.fragments.PaymentFragment fragment) {
            injectPaymentFragment2(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.payment.fragments.ProlongSubscriptionFragment fragment) {
            injectProlongSubscriptionFragment2(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.payment.fragments.PurchasedBroadcastsFragment fragment) {
            injectPurchasedBroadcastsFragment2(fragment);
        }

        @Override
        public void inject(TVAgeControlFragment fragment) {
            injectTVAgeControlFragment(fragment);
        }

        @Override
        public void inject(TVAgeConfirmFragment fragment) {
            injectTVAgeConfirmFragment(fragment);
        }

        @Override
        public void inject(TVAgeConfirmSMSCodeFragment fragment) {
            injectTVAgeConfirmSMSCodeFragment(fragment);
        }

        @Override
        public void inject(TVChangePinFragment fragment) {
            injectTVChangePinFragment(fragment);
        }

        @Override
        public void inject(TVAskPinFragment fragment) {
            injectTVAskPinFragment(fragment);
        }

        @Override
        public void inject(TVSetPinFragment fragment) {
            injectTVSetPinFragment(fragment);
        }

        @Override
        public void inject(SitePaymentFragment fragment) {
            injectSitePaymentFragment(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.payment.fragments.SubscriptionsFragment fragment) {
            injectSubscriptionsFragment2(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment fragment) {
            injectSubscriptionDetailsFragment2(fragment);
        }

        @Override
        public void inject(SubscriptionFullDetailsFragment fragment) {
            injectSubscriptionFullDetailsFragment(fragment);
        }

        @Override
        public void inject(BroadcastPlayerFragment fragment) {
            injectBroadcastPlayerFragment(fragment);
        }

        @Override
        public void inject(ChannelPlayerFragment fragment) {
            injectChannelPlayerFragment(fragment);
        }

        @Override
        public void inject(FirstChannelPlayerFragment fragment) {
            injectFirstChannelPlayerFragment(fragment);
        }

        /**
         * BasePlayerFragment has its own overload. A subclass such as BroadcastPlayerFragment
         * should be passed under its own type, so that it gets its own helper and not this one.
         */
        @Override
        public void inject(BasePlayerFragment fragment) {
            injectBasePlayerFragment(fragment);
        }

        /**
         * This is the TV player's SerialPlayerFragment. It is a different class from the imported
         * tv.beltenia.app.player.fragments.SerialPlayerFragment handled earlier, so each one gets
         * its own helper.
         */
        @Override
        public void inject(tv.beltenia.app.tv.player.fragments.SerialPlayerFragment fragment) {
            injectSerialPlayerFragment2(fragment);
        }

        /**
         * This is the TV TrailersPlayerFragment. The imported TrailersPlayerFragment from the
         * player.fragments package is handled by a separate overload, so the two must not be
         * merged.
         */
        @Override
        public void inject(tv.beltenia.app.tv.player.fragments.TrailersPlayerFragment fragment) {
            injectTrailersPlayerFragment2(fragment);
        }

        @Override
        public void inject(ContentInfoView view) {
            injectContentInfoView(view);
        }

        /**
         * This is the TV radio list fragment. It is distinct from the imported
         * radio.list.RadioListFragment.
         */
        @Override
        public void inject(tv.beltenia.app.tv.radio.RadioListFragment fragment) {
            injectRadioListFragment2(fragment);
        }

        @Override
        public void inject(RadioPlayerFragment fragment) {
            injectRadioPlayerFragment(fragment);
        }

        @Override
        public void inject(RecommendationsUpdateWorker worker) {
            injectRecommendationsUpdateWorker(worker);
        }

        /**
         * This is the TV SearchFragment. The imported
         * tv.beltenia.app.search.fragments.SearchFragment has its own overload and helper.
         */
        @Override
        public void inject(tv.beltenia.app.tv.search.SearchFragment fragment) {
            injectSearchFragment2(fragment);
        }

        /**
         * This is the TV serial details fragment. It is distinct from the imported
         * serials.fragments.SerialDetailsFragment.
         */
        @Override
        public void inject(tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment fragment) {
            injectSerialDetailsFragment2(fragment);
        }

        @Override
        public void inject(SerialsFilterFragment fragment) {
            injectSerialsFilterFragment(fragment);
        }

        /**
         * This is the TV serials filter results fragment. It is distinct from the imported
         * serials.fragments.SerialsFilterResultsFragment.
         */
        @Override
        public void inject(tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment fragment) {
            injectSerialsFilterResultsFragment2(fragment);
        }

        /**
         * This is the TV library feed. It is distinct from the imported
         * serials.fragments.LibraryFeedFragment.
         */
        @Override
        public void inject(tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment fragment) {
            injectLibraryFeedFragment2(fragment);
        }

        @Override
        public void inject(AdultLibraryFeedFragment fragment) {
            injectAdultLibraryFeedFragment(fragment);
        }

        @Override
        public void inject(AboutFragment fragment) {
            injectAboutFragment(fragment);
        }

        /**
         * This is the TV settings ActivateCouponFragment. It is distinct from the imported
         * settings.fragments.ActivateCouponFragment, which uses injectActivateCouponFragment
         * without the suffix.
         */
        @Override
        public void inject(tv.beltenia.app.tv.settings.fragments.ActivateCouponFragment fragment) {
            injectActivateCouponFragment2(fragment);
        }

        @Override
        public void inject(AdultFragment fragment) {
            injectAdultFragment(fragment);
        }

        /**
         * This is the TV settings PreferencesFragment. It is distinct from the imported
         * settings.fragments.PreferencesFragment.
         */
        @Override
        public void inject(tv.beltenia.app.tv.settings.fragments.PreferencesFragment fragment) {
            injectPreferencesFragment2(fragment);
        }

        /**
         * This is the TV settings ContactSupportFragment. It is distinct from the imported
         * settings.fragments.ContactSupportFragment.
         */
        @Override
        public void inject(tv.beltenia.app.tv.settings.fragments.ContactSupportFragment fragment) {
            injectContactSupportFragment2(fragment);
        }

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void inject(ThemeFragment fragment) {
            injectThemeFragment(fragment);
        }

        @Override
        public void inject(ExpandedAvailabilityFragment fragment) {
            injectExpandedAvailabilityFragment(fragment);
        }

        /**
         * Only this DebugFragment class is handled here, yet its helper still ends in 2. The
         * helper name is what matters, so keep it in step with the name the private method is
         * declared under.
         */
        @Override
        public void inject(DebugFragment fragment) {
            injectDebugFragment2(fragment);
        }

        @Override
        public void inject(MyDownloadsFragment fragment) {
            injectMyDownloadsFragment(fragment);
        }

        /**
         * This exposes FeaturesManager directly from the component, so code outside the inject
         * methods can fetch it. Every call goes through the provider, so whether callers share one
         * instance depends on how that provider is scoped.
         */
        @Override
        public FeaturesManager getFeaturesManager() {
            return featuresManagerProvider.get();
        }

        /**
         * This fills the App fields one after another on the instance it is given and returns that
         * same object. Each field receives whatever its provider's get() returns at the moment of
         * the call. If a provider is not scoped, that is a fresh object, so nothing here promises
         * that the App shares instances with other injection targets.
         */
        private App injectApp(App instance) {
            // Every provider is read through get() at the point of injection rather than once in
            // advance. A provider field that is still null at this point would throw a
            // NullPointerException here, so all provider fields must be assigned before any inject
            // call runs.
            App_MembersInjector.injectApi(instance, provideApiServiceProvider.get());
            App_MembersInjector.injectAppScope(instance, provideAppScopeProvider.get());
            App_MembersInjector.injectIdsManager(instance, provideIdsManagerProvider.get());
            App_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            App_MembersInjector.injectAppsFlyer(instance, appsFlyerProvider.get());
            App_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
            App_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
            return instance;
        }

        /**
         * The auth LoginFragment receives only the view model factory. That goes through
         * BaseMvpFragment_MembersInjector, the injector for its MVP base fragment.
         */
        private LoginFragment injectLoginFragment(LoginFragment instance) {
            // A factory is requested anew for every injected fragment, because viewModelFactory()
            // is called on each pass rather than being held in a field.
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }
    }
}
