package tv.beltenia.app;
import com.google.gson.Gson;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.mvp.BaseMvpFragment_MembersInjector;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.filter.LibraryFilterContract$PresenterFactory;
import tv.beltenia.app.payment.subscription.details.availability.ExpandedAvailabilityFragment;
import tv.beltenia.app.payment.subscription.details.availability.ExpandedAvailabilityFragment_MembersInjector;
import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;
import tv.beltenia.app.settings.downloads.BooksDownloadManager;
import tv.beltenia.app.settings.downloads.MyDownloadsFragment;
import tv.beltenia.app.settings.downloads.MyDownloadsFragment_MembersInjector;
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment_MembersInjector;
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TvPinDialogsManager;
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment;
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment_MembersInjector;
import tv.beltenia.app.tv.player.views.ContentInfoView;
import tv.beltenia.app.tv.player.views.ContentInfoView_MembersInjector;
import tv.beltenia.app.tv.radio.RadioPlayerFragment;
import tv.beltenia.app.tv.radio.RadioPlayerFragment_MembersInjector;
import tv.beltenia.app.tv.recommendations.RecommendationsManager;
import tv.beltenia.app.tv.recommendations.RecommendationsUpdateWorker;
import tv.beltenia.app.tv.recommendations.RecommendationsUpdateWorker_MembersInjector;
import tv.beltenia.app.tv.serials.fragments.AdultLibraryFeedFragment;
import tv.beltenia.app.tv.serials.fragments.AdultLibraryFeedFragment_MembersInjector;
import tv.beltenia.app.tv.serials.fragments.SerialsFilterFragment;
import tv.beltenia.app.tv.serials.fragments.SerialsFilterFragment_MembersInjector;
import tv.beltenia.app.tv.settings.fragments.AboutFragment;
import tv.beltenia.app.tv.settings.fragments.AboutFragment_MembersInjector;
import tv.beltenia.app.tv.settings.fragments.AdultFragment;
import tv.beltenia.app.tv.settings.fragments.AdultFragment_MembersInjector;
import tv.beltenia.app.tv.settings.fragments.DebugFragment;
import tv.beltenia.app.tv.settings.fragments.DebugFragment_MembersInjector;
import tv.beltenia.app.tv.settings.fragments.SettingsFragment;
import tv.beltenia.app.tv.settings.fragments.SettingsFragment_MembersInjector;
import tv.beltenia.app.tv.settings.fragments.ThemeFragment;
import tv.beltenia.app.tv.settings.fragments.ThemeFragment_MembersInjector;

/**
 * Holds the Dagger component implementation for the app; each private method below assigns a
 * screen's or worker's fields through its generated MembersInjector, then returns the same
 * instance so callers can chain on it.
 */
public final class DaggerAppComponent {

  /**
   * Every dependency is reached through a Provider field, so each get() call asks the provider for
   * an instance at injection time rather than capturing one when this object is built. Whether two
   * get() calls return the same object depends on how each provider was bound.
   */
  private static final class AppComponentImpl implements AppComponent {
    Provider<Preferences> preferencesProvider;

    Provider<IdsManagerContract> provideIdsManagerProvider;

    Provider<Gson> provideGsonProvider;

    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<ApiContract> provideApiServiceProvider;

    Provider<AuthManagerContract> provideAuthManagerProvider;

    Provider<YandexMetrica> yandexMetricaProvider;

    Provider<PicassoContract> providePicassoProvider;

    Provider<AudioPlayer> audioPlayerProvider;

    Provider<FeaturesManager> featuresManagerProvider;

    Provider<PinManager> providePinManagerProvider;

    Provider<TvPinDialogsManager> provideTvPinDialogsManagerProvider;

    Provider<ViewingStatePublisherContract> provideViewingStatePublisherProvider;

    Provider<ChannelsRepo> channelsRepoProvider;

    Provider<RecommendationsManager> recommendationsManagerProvider;

    Provider<BooksDownloadManager> booksDownloadManagerProvider;

    Provider<LibraryFilterContract$PresenterFactory> presenterFactoryProvider4;

    /**
     * Only the image loader is set. The view has to be passed through here before it loads any
     * artwork.
     */
    private ContentInfoView injectContentInfoView(ContentInfoView instance) {
      ContentInfoView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    private BasePlayerFragment injectBasePlayerFragment(BasePlayerFragment instance) {
      // viewModelFactory() is a method call, not a provider field, so each injection gets whatever
      // that method builds on that call.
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
     * Repeats every BasePlayerFragment injection before adding the two SerialPlayerFragment
     * fields. A new field added to BasePlayerFragment must be added here and in the trailers
     * method as well, or serial playback will run with that field unset.
     */
    private tv.beltenia.app.tv.player.fragments.SerialPlayerFragment injectSerialPlayerFragment2(tv.beltenia.app.tv.player.fragments.SerialPlayerFragment instance) {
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
      // These two fields exist only on the serial player. Since the base fields are assigned
      // first, anything this subclass reads from its parent is already set by the time these calls
      // run.
      tv.beltenia.app.tv.player.fragments.SerialPlayerFragment_MembersInjector.injectViewingStatePublisher(instance, provideViewingStatePublisherProvider.get());
      tv.beltenia.app.tv.player.fragments.SerialPlayerFragment_MembersInjector.injectTvPinDialogsManager(instance, provideTvPinDialogsManagerProvider.get());
      return instance;
    }

    /**
     * Uses exactly the base player's injection list, so any field declared only on
     * TrailersPlayerFragment gets no value from this method.
     */
    private tv.beltenia.app.tv.player.fragments.TrailersPlayerFragment injectTrailersPlayerFragment2(tv.beltenia.app.tv.player.fragments.TrailersPlayerFragment instance) {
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

    private ExpandedAvailabilityFragment injectExpandedAvailabilityFragment(ExpandedAvailabilityFragment instance) {
      ExpandedAvailabilityFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    private MyDownloadsFragment injectMyDownloadsFragment(MyDownloadsFragment instance) {
      // The view model factory comes from the MVP base class injector. Dropping this line would
      // leave the base class field unset even when every MyDownloadsFragment field is filled.
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      MyDownloadsFragment_MembersInjector.injectBooksDownloadManager(instance, booksDownloadManagerProvider.get());
      MyDownloadsFragment_MembersInjector.injectPicassoContract(instance, providePicassoProvider.get());
      return instance;
    }

    /**
     * This override has an empty body, so MainFragment gets no fields assigned through this
     * component. A caller that relies on it to set fields will see those fields stay at their
     * defaults.
     */
    @Override
    public void inject(tv.beltenia.app.main.fragments.MainFragment target) {
    }

    private RadioPlayerFragment injectRadioPlayerFragment(RadioPlayerFragment instance) {
      RadioPlayerFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      RadioPlayerFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      RadioPlayerFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      return instance;
    }

    /**
     * The worker needs only the recommendations manager. It must be injected before it does any
     * work, because it is not built with its dependencies through a constructor.
     */
    private RecommendationsUpdateWorker injectRecommendationsUpdateWorker(RecommendationsUpdateWorker instance) {
      RecommendationsUpdateWorker_MembersInjector.injectRecommendationsManager(instance, recommendationsManagerProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.search.SearchFragment injectSearchFragment2(tv.beltenia.app.tv.search.SearchFragment instance) {
      // The presenter is built by calling searchPresenter() for each injection, so every
      // SearchFragment instance gets the presenter that this call returns.
      tv.beltenia.app.tv.search.SearchFragment_MembersInjector.injectPresenter(instance, searchPresenter());
      tv.beltenia.app.tv.search.SearchFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.search.SearchFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.radio.RadioListFragment injectRadioListFragment2(tv.beltenia.app.tv.radio.RadioListFragment instance) {
      // The base rows fragment's view model factory is set before the subclass fields, in the same
      // order the class hierarchy runs.
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.radio.RadioListFragment_MembersInjector.injectPresenter(instance, radioListPresenter());
      tv.beltenia.app.tv.radio.RadioListFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.radio.RadioListFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.radio.RadioListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      tv.beltenia.app.tv.radio.RadioListFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment injectSerialDetailsFragment2(tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment instance) {
      // presenter10() is called fresh for each injection of the details fragment.
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectPresenter(instance, presenter10());
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment injectSerialsFilterResultsFragment2(tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment instance) {
      // presenter13() supplies the presenter for the filter results screen.
      tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment_MembersInjector.injectPresenter(instance, presenter13());
      tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    /**
     * This list is repeated in full for AdultLibraryFeedFragment below. Keep the two in step when
     * LibraryFeedFragment gains or loses a field.
     */
    private tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment injectLibraryFeedFragment2(tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment instance) {
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPresenter(instance, presenter9());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      // bannersHelper() is called for each injection rather than read from a provider field.
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectBannersHelper(instance, bannersHelper());
      return instance;
    }

    /**
     * Fills the inherited LibraryFeedFragment fields through that class's injector, then adds the
     * three fields that only the adult feed declares.
     */
    private AdultLibraryFeedFragment injectAdultLibraryFeedFragment(AdultLibraryFeedFragment instance) {
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPresenter(instance, presenter9());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectBannersHelper(instance, bannersHelper());
      // The PIN manager, the PIN dialogs and the channel repository are set only after the
      // inherited fields, so the adult-specific part never runs against an unfilled parent.
      AdultLibraryFeedFragment_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
      AdultLibraryFeedFragment_MembersInjector.injectPinDialogsManager(instance, provideTvPinDialogsManagerProvider.get());
      AdultLibraryFeedFragment_MembersInjector.injectChannelsRepo(instance, channelsRepoProvider.get());
      return instance;
    }

    private SerialsFilterFragment injectSerialsFilterFragment(SerialsFilterFragment instance) {
      // The guided-step base injector supplies the view model factory shared by the settings-style
      // step fragments.
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // This fragment receives a presenter factory rather than a presenter, so the fragment itself
      // decides when a presenter gets created.
      SerialsFilterFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider4.get());
      return instance;
    }

    private tv.beltenia.app.tv.settings.fragments.PreferencesFragment injectPreferencesFragment2(tv.beltenia.app.tv.settings.fragments.PreferencesFragment instance) {
      tv.beltenia.app.tv.settings.fragments.PreferencesFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.settings.fragments.ContactSupportFragment injectContactSupportFragment2(tv.beltenia.app.tv.settings.fragments.ContactSupportFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.settings.fragments.ContactSupportFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      return instance;
    }

    /**
     * Only the base class field is set here; this method adds nothing on top of
     * BaseGuidedStepSupportFragment.
     */
    private tv.beltenia.app.tv.settings.fragments.ActivateCouponFragment injectActivateCouponFragment2(tv.beltenia.app.tv.settings.fragments.ActivateCouponFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private AboutFragment injectAboutFragment(AboutFragment instance) {
      AboutFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      return instance;
    }

    private AdultFragment injectAdultFragment(AdultFragment instance) {
      AdultFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      AdultFragment_MembersInjector.injectChannelsRepo(instance, channelsRepoProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      SettingsFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      SettingsFragment_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
      return instance;
    }

    private ThemeFragment injectThemeFragment(ThemeFragment instance) {
      ThemeFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    /**
     * This screen gets the API service directly, together with preferences and the ids manager.
     */
    private DebugFragment injectDebugFragment2(DebugFragment instance) {
      DebugFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      DebugFragment_MembersInjector.injectIdsManager(instance, provideIdsManagerProvider.get());
      DebugFragment_MembersInjector.injectApiContract(instance, provideApiServiceProvider.get());
      return instance;
    }
  }
}
