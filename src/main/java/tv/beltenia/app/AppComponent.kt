/*
 * Declares the app's Dagger component, the graph from which the rest of the app gets shared
 * objects and fills its @Inject fields. Dagger generates DaggerAppComponent from this interface.
 * App builds it with an AppModule holding the Application and keeps it in App.component. Accessor
 * functions and vals return objects from the graph. Each inject(target) method fills that target's
 * @Inject members, so a class must be listed here before it can call App.component.inject(this).
 * Several types can be reached through more than one accessor.
 */
package tv.beltenia.app

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.promo.contracts.PromoContract
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract
import dagger.Component
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.channels.repos.ChannelsRepo
import tv.beltenia.app.tv.pin.TVPinDialogsManager
import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.ApiModule
import tv.beltenia.app.auth.AuthModule
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.auth.fragments.RecoverPasswordFragment
import tv.beltenia.app.auth.fragments.RegisterFragment
import tv.beltenia.app.auth.fragments.SmsCodeConfirmFragment
import tv.beltenia.app.banners.BannersRecyclerView
import tv.beltenia.app.base.ThemeManager
import tv.beltenia.app.base.ViewModelFactory
import tv.beltenia.app.base.views.PlayNextEpisodeView
import tv.beltenia.app.broadcasts.BroadcastsModule
import tv.beltenia.app.sport.fragments.BroadcastsFragment
import tv.beltenia.app.sport.fragments.BroadcastsPlayerDetailsFragment
import tv.beltenia.app.sport.views.BroadcastNotificationView
import tv.beltenia.app.broadcastshighlights.BroadcastsHighlightsPagerFragment
import tv.beltenia.app.channels.ChannelsModule
import tv.beltenia.app.channels.fragments.ChannelTabsFragment
import tv.beltenia.app.channels.fragments.ChannelsFragment
import tv.beltenia.app.channels.fragments.ChannelsPlayerDetailsFragment
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.channels.fragments.TelecastTabsFragment
import tv.beltenia.app.channels.fragments.TelecastsFragment
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView
import tv.beltenia.app.channels.views.ChannelsPlayerOverlayView
import tv.beltenia.app.dvr.fragments.DvrCategoryFragment
import tv.beltenia.app.dvr.fragments.DvrFeedFragment
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragment
import tv.beltenia.app.favorites.views.FavoriteView
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.filter.FilterModule
import tv.beltenia.app.filter.LibraryFilterFragment
import tv.beltenia.app.firebase.MessagingService
import tv.beltenia.app.highlights.HighlightsModule
import tv.beltenia.app.highlights.fragments.HighlightsFragment
import tv.beltenia.app.sport.fragments.HighlightsPlayerDetailsFragment
import tv.beltenia.app.highlights.views.HighlightsPlayerOverlayView
import tv.beltenia.app.home.HomeFeedFragment
import tv.beltenia.app.home.HomeModule
import tv.beltenia.app.litres.LitresModule
import tv.beltenia.app.litres.details.BookDetailsFragment
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.main.fragments.OnboardingFragment
import tv.beltenia.app.payment.IapModule
import tv.beltenia.app.payment.PaymentModule
import tv.beltenia.app.payment.fragments.PaymentFragment
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.payment.fragments.PurchasedBroadcastsFragment
import tv.beltenia.app.payment.fragments.SubscriptionChannelsFragment
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment
import tv.beltenia.app.payment.fragments.SubscriptionsFragment
import tv.beltenia.app.payment.subscription.details.availability.ExpandedAvailabilityFragment
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionFragment
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.pin.PinModule
import tv.beltenia.app.pin.ageConfirm.AgeConfirmDialogFragment
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment
import tv.beltenia.app.pin.ask.AskPinDialogFragment
import tv.beltenia.app.pin.change.ChangePinDialogFragment
import tv.beltenia.app.pin.set.SetPinDialogFragment
import tv.beltenia.app.pin.views.AdultWarningView
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.player.fragments.FirstChannelPlayerFragment
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment
import tv.beltenia.app.player.fragments.PlayerFragment
import tv.beltenia.app.player.fragments.SerialPlayerFragment
import tv.beltenia.app.player.fragments.TrailersPlayerFragment
import tv.beltenia.app.player.services.PlaybackService
import tv.beltenia.app.player.views.BrightnessVolumeOverlayView
import tv.beltenia.app.promo.views.PromoView
import tv.beltenia.app.radio.details.RadioPlayerDialogFragment
import tv.beltenia.app.radio.player.RadioPlayerView
import tv.beltenia.app.radio.player.RadioService
import tv.beltenia.app.reminders.RemindersModule
import tv.beltenia.app.reminders.RemindersRescheduleReceiver
import tv.beltenia.app.reminders.RemindersWorker
import tv.beltenia.app.reminders.RemindersWorkerFactory
import tv.beltenia.app.satellite.SatelliteModule
import tv.beltenia.app.satellite.fragments.AddContractFragment
import tv.beltenia.app.satellite.fragments.AddSubscriptionFragment
import tv.beltenia.app.satellite.fragments.ContractDetailsFragment
import tv.beltenia.app.satellite.fragments.ContractsFragment
import tv.beltenia.app.sber.SberApiModule
import tv.beltenia.app.search.fragments.SearchFragment
import tv.beltenia.app.search.views.SearchBarView
import tv.beltenia.app.serials.SerialsModule
import tv.beltenia.app.serials.fragments.LibraryFeedFragment
import tv.beltenia.app.serials.fragments.SerialDetailsFragment
import tv.beltenia.app.serials.fragments.SerialSeasonEpisodesPagerFragment
import tv.beltenia.app.serials.fragments.SerialSeasonsDetailsFragment
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment
import tv.beltenia.app.serials.views.SerialPlayerOverlayView
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout
import tv.beltenia.app.settings.broadcastsettings.BroadcastSettingsFragment
import tv.beltenia.app.settings.downloads.MyDownloadsFragment
import tv.beltenia.app.settings.fragments.ActivateCouponFragment
import tv.beltenia.app.settings.fragments.ContactSupportFragment
import tv.beltenia.app.settings.fragments.DebugPreferencesFragment
import tv.beltenia.app.settings.fragments.PreferencesFragment
import tv.beltenia.app.settings.logochannels.ChannelsLogoSettingsFragment
import tv.beltenia.app.settings.mainsettings.MainSettingsFragment
import tv.beltenia.app.settings.theme.ChooseThemeFragment
import tv.beltenia.app.tv.auth.fragments.TvLoginPasswordFragment
import tv.beltenia.app.tv.auth.fragments.TvRegisterPasswordFragment
import tv.beltenia.app.tv.auth.fragments.TvSmsCodeConfirmFragment
import tv.beltenia.app.tv.auth.fragments.LoginYandexFragment
import tv.beltenia.app.tv.auth.fragments.TvRecoverPasswordFragment
import tv.beltenia.app.tv.base.fragments.TvWebViewFragment
import tv.beltenia.app.dvr.repos.DvrSubcategoriesRepository
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment
import tv.beltenia.app.tv.dvr.fragments.DvrGridFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.payment.fragments.SitePaymentFragment
import tv.beltenia.app.tv.payment.fragments.SubscriptionFullDetailsFragment
import tv.beltenia.app.tv.pin.TVAgeConfirmFragment
import tv.beltenia.app.tv.pin.TVAskPinFragment
import tv.beltenia.app.tv.pin.TVChangePinFragment
import tv.beltenia.app.tv.pin.TVSetPinFragment
import tv.beltenia.app.tv.player.views.ContentInfoView
import tv.beltenia.app.tv.radio.RadioPlayerFragment
import tv.beltenia.app.tv.search.SearchProvider
import tv.beltenia.app.tv.serials.fragments.AdultLibraryFeedFragment
import tv.beltenia.app.tv.settings.fragments.AdultFragment
import tv.beltenia.app.tv.settings.fragments.DebugFragment
import tv.beltenia.app.tv.settings.fragments.ThemeFragment

@Component(
    modules = [
        AppModule::class,
        ApiModule::class,
        AuthModule::class,
        BroadcastsModule::class,
        ChannelsModule.DB::class,
        HomeModule::class,
        HighlightsModule::class,
        IapModule::class,
        PaymentModule::class,
        PinModule::class,
        RemindersModule::class,
        SatelliteModule::class,
        SerialsModule::class,
        LitresModule::class,
        FilterModule::class,
        SberApiModule::class,
    ],
)
/**
 * Dagger implements each method here against the bindings of the listed modules. Its name does not
 * matter, only its return or parameter type.
 */
interface AppComponent {
    /**
     * These seven accessors are the ones App.onCreate reads once into its own fields. Because the
     * component is unscoped, a later call can return a different instance from the one App holds.
     */
    fun provideApiService(): ApiContract
    fun provideAppScope(): CoroutineScope
    fun provideIdsManager(): IdsManagerContract
    fun yandexMetrica(): YandexMetricaContract
    fun appsFlyer(): AppsFlyerContract
    fun themeManager(): ThemeManager
    fun providePinManager(): PinManager
    /**
     * provideAuthManager, getAuthManager and authManager all return the same AuthManagerContract
     * binding and differ only in name.
     */
    fun provideAuthManager(): AuthManagerContract
    /**
     * A val in a Dagger component becomes a no-argument getter and is treated exactly like a
     * provision function.
     */
    val favoritesInteractor: FavoritesInteractorContract
    fun promoRepository(): PromoContract.Repo
    fun provideRemindersRepository(): RemindersRepository
    /**
     * This val and preferences() below both expose the PreferencesContract binding.
     */
    val preferences: PreferencesContract
    val appDatabase: AppDatabase
    /**
     * App passes this factory to WorkManager's Configuration, so WorkManager builds its workers
     * through it.
     */
    fun remindersWorkerFactory(): RemindersWorkerFactory

    fun viewModelFactory(): ViewModelFactory

    fun getFeaturesManager(): FeaturesManager

    fun getAuthApi(): AuthApiContract
    fun getAuthManager(): AuthManagerContract
    fun authManager(): AuthManagerContract
    /**
     * appsFlyerService and yandexMetric repeat the appsFlyer() and yandexMetrica() bindings under
     * other names, and pinManager() repeats providePinManager().
     */
    val appsFlyerService: AppsFlyerContract
    val yandexMetric: YandexMetricaContract
    fun preferences(): PreferencesContract
    fun pinManager(): PinManager
    fun tvPinDialogsManager(): TVPinDialogsManager
    fun channelsRepository(): ChannelsRepo
    val dvrSubcategoriesRepository: DvrSubcategoriesRepository
    /**
     * Return types here are written fully qualified instead of imported; the binding is found by
     * type either way.
     */
    fun serialActions(): tv.beltenia.app.serials.views.SerialActions
    fun powManager(): tv.beltenia.app.auth.PowManager

    /**
     * injectTo and the two injectX methods are members-injection methods under other names. Those
     * that declare a return type hand back the same instance they were given, after filling it, so
     * they can be used inline. injectTo does the same work as the inject overload for the TV
     * HomeFeedFragment.
     */
    fun injectTo(target: tv.beltenia.app.tv.home.HomeFeedFragment)
    fun injectChannelInfoBannersRecyclerView(instance: ChannelInfoBannersRecyclerView): ChannelInfoBannersRecyclerView
    fun injectChannelsPlayerOverlayView(instance: ChannelsPlayerOverlayView): ChannelsPlayerOverlayView

    fun inject(target: App)
    fun inject(target: LoginFragment)
    fun inject(target: RecoverPasswordFragment)
    fun inject(target: RegisterFragment)
    fun inject(target: SmsCodeConfirmFragment)
    fun inject(target: PromoView)
    fun inject(target: BannersRecyclerView)
    /**
     * This overload fills the same members as injectChannelInfoBannersRecyclerView but returns
     * nothing.
     */
    fun inject(target: ChannelInfoBannersRecyclerView)
    fun inject(target: BroadcastsFragment)
    fun inject(target: BroadcastsPlayerDetailsFragment)
    fun inject(target: BroadcastNotificationView)
    fun inject(target: BroadcastsHighlightsPagerFragment)
    fun inject(target: ChannelTabsFragment)
    fun inject(target: ChannelsFragment)
    fun inject(target: TelecastTabsFragment)
    fun inject(target: TelecastsFragment)
    fun inject(target: TelecastDetailsFragment)
    fun inject(target: ChannelsPlayerDetailsFragment)
    /**
     * Same work as injectChannelsPlayerOverlayView, without returning the view.
     */
    fun inject(target: ChannelsPlayerOverlayView)
    fun inject(target: DvrFeedFragment)
    fun inject(target: DvrCategoryFragment)
    fun inject(target: DvrSubcategoryFragment)
    fun inject(target: FavoriteView)
    /**
     * Android creates services, workers and receivers, not Dagger, so they pull in their
     * dependencies through calls like this.
     */
    fun inject(target: MessagingService)
    fun inject(target: HighlightsFragment)
    fun inject(target: HighlightsPlayerDetailsFragment)
    fun inject(target: HighlightsPlayerOverlayView)
    fun inject(target: MainActivity)
    fun inject(target: HomeFeedFragment)
    fun inject(target: OnboardingFragment)
    fun inject(target: PresaleFragment)
    fun inject(target: PaymentFragment)
    fun inject(target: SubscriptionsFragment)
    fun inject(target: SubscriptionDetailsFragment)
    fun inject(target: ProlongSubscriptionFragment)
    fun inject(target: SubscriptionChannelsFragment)
    fun inject(target: PurchasedBroadcastsFragment)
    /**
     * Custom views are listed too, since they are inflated by the framework and must request
     * injection themselves.
     */
    fun inject(target: AdultWarningView)
    fun inject(target: AgeConfirmDialogFragment)
    fun inject(target: AskPinDialogFragment)
    fun inject(target: ChangePinDialogFragment)
    fun inject(target: SetPinDialogFragment)
    /**
     * PlaybackService and RadioService, further down, get their dependencies only through these
     * calls, because the system builds the instances.
     */
    fun inject(target: PlaybackService)
    fun inject(target: PlayNextEpisodeView)
    fun inject(target: PlayerFragment)
    fun inject(target: BroadcastsPlayerFragment)
    fun inject(target: ChannelsPlayerFragment)
    fun inject(target: HighlightsPlayerFragment)
    fun inject(target: SerialPlayerFragment)
    fun inject(target: TrailersPlayerFragment)
    fun inject(target: BrightnessVolumeOverlayView)
    fun inject(target: BookDetailsFragment)
    fun inject(target: LitresFilterResultsFragment)
    fun inject(target: BookPlayerDialogFragment)
    fun inject(target: RadioPlayerDialogFragment)
    fun inject(target: RadioPlayerView)
    fun inject(target: RadioService)
    fun inject(target: tv.beltenia.app.tv.recommendations.RecommendationsUpdateWorker)
    fun inject(target: tv.beltenia.app.tv.settings.fragments.SettingsFragment)
    /**
     * RemindersWorker can be filled here even though remindersWorkerFactory also creates it; both
     * paths use the same graph.
     */
    fun inject(target: RemindersWorker)
    /**
     * A broadcast receiver is instantiated by the system for each broadcast, so each new instance
     * needs this call before it uses injected fields.
     */
    fun inject(target: RemindersRescheduleReceiver)
    fun inject(target: AddContractFragment)
    fun inject(target: AddSubscriptionFragment)
    fun inject(target: ContractsFragment)
    fun inject(target: ContractDetailsFragment)
    fun inject(target: SearchBarView)
    fun inject(target: SearchFragment)
    fun inject(target: SearchProvider)
    fun inject(target: LibraryFeedFragment)
    fun inject(target: SerialDetailsFragment)
    fun inject(target: SerialSeasonsDetailsFragment)
    fun inject(target: SerialSeasonEpisodesPagerFragment)
    fun inject(target: LibraryFilterFragment)
    fun inject(target: SerialsFilterResultsFragment)
    fun inject(target: SerialPlayerOverlayView)
    fun inject(target: SerialSeasonsLayout)
    fun inject(target: PreferencesFragment)
    fun inject(target: ChooseThemeFragment)
    fun inject(target: MainSettingsFragment)
    fun inject(target: BroadcastSettingsFragment)
    fun inject(target: DebugPreferencesFragment)
    fun inject(target: ActivateCouponFragment)
    fun inject(target: ChannelsLogoSettingsFragment)
    fun inject(target: AgeControlSettingsFragment)
    fun inject(target: ContactSupportFragment)
    fun inject(target: TvLoginPasswordFragment)
    fun inject(target: TvRegisterPasswordFragment)
    fun inject(target: TvSmsCodeConfirmFragment)
    /**
     * Classes whose simple names repeat between the phone and TV packages, such as LoginFragment,
     * PresaleFragment and HomeFeedFragment, are written fully qualified. This gives each overload
     * a distinct parameter type.
     */
    fun inject(target: tv.beltenia.app.tv.auth.fragments.LoginFragment)
    fun inject(target: LoginYandexFragment)
    fun inject(target: TvRecoverPasswordFragment)
    fun inject(target: TvWebViewFragment)
    fun inject(target: tv.beltenia.app.tv.channels.fragments.TvChannelsFragment)
    fun inject(target: TvTelecastDetailsFragment)
    fun inject(target: tv.beltenia.app.tv.channels.fragments.TvChannelsGridFragment)
    /**
     * This TV DvrFeedFragment is a different class from the imported
     * dvr.fragments.DvrFeedFragment, so both overloads coexist.
     */
    fun inject(target: tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment)
    fun inject(target: DvrGridFragment)
    fun inject(target: tv.beltenia.app.tv.home.HomeFeedFragment)
    /**
     * TvMainActivity and MainActivity each have their own overload, so each activity's own fields
     * are filled.
     */
    fun inject(target: TvMainActivity)
    fun inject(target: MainFragment)
    fun inject(target: tv.beltenia.app.tv.payment.fragments.PresaleFragment)
    fun inject(target: tv.beltenia.app.tv.payment.fragments.ProlongSubscriptionFragment)
    fun inject(target: TVAgeConfirmFragment)
    fun inject(target: TVChangePinFragment)
    fun inject(target: TVAskPinFragment)
    fun inject(target: TVSetPinFragment)
    fun inject(target: SitePaymentFragment)
    fun inject(target: tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment)
    fun inject(target: SubscriptionFullDetailsFragment)
    fun inject(target: FirstChannelPlayerFragment)
    fun inject(target: ContentInfoView)
    fun inject(target: tv.beltenia.app.tv.radio.RadioListFragment)
    fun inject(target: RadioPlayerFragment)
    fun inject(target: tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment)
    fun inject(target: tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment)
    fun inject(target: tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment)
    fun inject(target: AdultLibraryFeedFragment)
    fun inject(target: AdultFragment)
    fun inject(target: tv.beltenia.app.tv.settings.fragments.PreferencesFragment)
    fun inject(target: tv.beltenia.app.tv.settings.fragments.ContactSupportFragment)
    fun inject(target: ThemeFragment)
    fun inject(target: ExpandedAvailabilityFragment)
    fun inject(target: DebugFragment)
    fun inject(target: MyDownloadsFragment)
    /**
     * The phone MainFragment is qualified because the simple name MainFragment is already imported
     * from the TV package.
     */
    fun inject(target: tv.beltenia.app.main.fragments.MainFragment)
    fun inject(target: tv.beltenia.app.sport.fragments.HighlightsFragment)
    fun inject(target: tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment)
    fun inject(target: tv.beltenia.app.sport.views.HighlightsPlayerOverlayView)
    fun inject(target: tv.beltenia.app.tv.sport.fragments.TvSportHomeFragment)
    fun inject(target: tv.beltenia.app.tv.sport.fragments.TvSportFragment)
    fun inject(target: tv.beltenia.app.tv.sport.fragments.TvSportHomeRowFragment)
    fun inject(target: tv.beltenia.app.tv.sport.fragments.TvHighlightPlayerFragment)
    fun inject(target: tv.beltenia.app.radio.list.RadioListFragment)
    fun inject(target: tv.beltenia.app.notifications.fragments.NotificationsFragment)
    fun inject(target: tv.beltenia.app.tv.notifications.fragments.TvNotificationsFragment)
    fun inject(target: tv.beltenia.app.sport.fragments.SportHomeFragment)
    fun inject(target: tv.beltenia.app.tv.pin.TVAgeConfirmSMSCodeFragment)
    fun inject(target: tv.beltenia.app.tv.player.fragments.BasePlayerFragment)
    fun inject(target: tv.beltenia.app.tv.player.fragments.SerialPlayerFragment)
    fun inject(target: tv.beltenia.app.tv.serials.fragments.SerialsFilterFragment)
    /**
     * A new target class must get an overload here, imported or fully qualified, before its
     * inject(this) call will compile.
     */
    fun inject(target: tv.beltenia.app.sport.fragments.SportHomeRowFragment)
}
