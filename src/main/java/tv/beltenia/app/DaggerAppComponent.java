/*
 * Builds and holds the application's object graph. DaggerAppComponent.builder() takes an
 * AppModule, default-constructs every other module, and passes them all to AppComponentImpl. Its
 * constructor runs initialize through initialize6 in sequence. Each step assigns Provider fields
 * that later steps pass on, so those fields are the state every later call shares. Providers
 * wrapped in DoubleCheck return one instance for the component's life; unwrapped presenter
 * factories and lambdas build a new object on each get(). The inject overloads and their helpers
 * copy these objects into activities, fragments, views, services, workers and receivers, and
 * accessor methods hand out selected singletons directly.
 */
package tv.beltenia.app;

import tv.beltenia.app.reminders.RemindersRescheduleReceiver;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.promo.contracts.PromoContract;
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract;
import android.content.Context;
import com.google.gson.Gson;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import ru.evlatix.services.paylib.PayLib;
import tv.beltenia.app.analytics.AppsFlyer;
import tv.beltenia.app.analytics.YandexMetrica;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.reminders.RemindersWorkerFactory;
import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.api.ApiModule;
import tv.beltenia.app.api.interceptors.ErrorInterceptor;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.AuthModule;
import tv.beltenia.app.auth.PowManager;
import tv.beltenia.app.serials.repos.SerialsDetailsRepository;
import tv.beltenia.app.serials.views.SerialActions;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.auth.contracts.YandexSignInManagerContract;
import tv.beltenia.app.auth.presenters.LoginPresenter;
import tv.beltenia.app.auth.presenters.PasswordPresenter;
import tv.beltenia.app.auth.presenters.PasswordPresenter_Factory;
import tv.beltenia.app.auth.presenters.RecoverPasswordPresenter;
import tv.beltenia.app.auth.presenters.RegisterPresenter;
import tv.beltenia.app.auth.presenters.SmsCodeConfirmPresenter;
import tv.beltenia.app.banners.BannersApiContract;
import tv.beltenia.app.banners.BannersRepo;
import tv.beltenia.app.banners.BannersRepository;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.base.ShortcutManager;
import tv.beltenia.app.base.ThemeManager;
import tv.beltenia.app.base.contracts.Base64Contract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.broadcasts.BroadcastsModule;
import tv.beltenia.app.sport.contracts.BroadcastDetailsContract;
import tv.beltenia.app.sport.contracts.BroadcastsContract;
import tv.beltenia.app.sport.presenters.BroadcastDetailsPresenter;
import tv.beltenia.app.sport.presenters.BroadcastsPresenter;
import tv.beltenia.app.cast.CastHelper;
import tv.beltenia.app.cast.CastMediaHolder;
import tv.beltenia.app.cast.CastPermitWatcher;
import tv.beltenia.app.channels.ChannelsModule;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract;
import tv.beltenia.app.channels.db.ChannelInfoBannersDao;
import tv.beltenia.app.channels.presenters.ChannelTabsPresenter;
import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter_Factory;
import tv.beltenia.app.channels.presenters.TelecastsPresenter;
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepo;
import tv.beltenia.app.channels.repos.ChannelRepo;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.channels.repos.TelecastDetailsRepo;
import tv.beltenia.app.channels.repos.TelecastsRepo;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalytics;
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract;
import tv.beltenia.app.dvr.DvrApiContract;
import tv.beltenia.app.dvr.repos.DvrFeedRepo;
import tv.beltenia.app.dvr.repos.DvrSubcategoriesRepo;
import tv.beltenia.app.favorites.FavoritesApiContract;
import tv.beltenia.app.favorites.FavoritesInteractor;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.filter.FilterManagerContract;
import tv.beltenia.app.filter.FilterManagerProvider;
import tv.beltenia.app.filter.FilterModule;
import tv.beltenia.app.filter.FilterRepoProvider;
import tv.beltenia.app.filter.LibraryFilterContract;
import tv.beltenia.app.filter.LibraryFilterPresenter_Factory;
import tv.beltenia.app.highlights.HighlightsModule;
import tv.beltenia.app.highlights.contracts.HighlightDetailsContract;
import tv.beltenia.app.highlights.contracts.HighlightsContract;
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract;
import tv.beltenia.app.sport.presenters.HighlightDetailsPresenter;
import tv.beltenia.app.home.HomeApiContract;
import tv.beltenia.app.home.HomeFeedPresenter;
import tv.beltenia.app.home.HomeModule;
import tv.beltenia.app.home.categories.HomeMenuRepo;
import tv.beltenia.app.litres.LitresFilterRepo;
import tv.beltenia.app.litres.LitresModule;
import tv.beltenia.app.litres.api.LitresApiContract;
import tv.beltenia.app.litres.details.BookDetailsContract;
import tv.beltenia.app.litres.details.BookDetailsPresenter_Factory;
import tv.beltenia.app.litres.details.BookDetailsRepo;
import tv.beltenia.app.main.PushIdManager;
import tv.beltenia.app.main.presenters.FeedbackPresenter;
import tv.beltenia.app.main.utils.InAppUpdateManager;
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager;
import tv.beltenia.app.payment.IapModule;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.PaymentModule;
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract;
import tv.beltenia.app.payment.contracts.SubscriptionsContract;
import tv.beltenia.app.payment.iap.IapContract;
import tv.beltenia.app.payment.presenters.PaymentPresenter;
import tv.beltenia.app.payment.presenters.PurchasedBroadcastsPresenter;
import tv.beltenia.app.payment.presenters.PurchasedTvodsPresenter;
import tv.beltenia.app.payment.presenters.SubscriptionChannelsPresenter;
import tv.beltenia.app.payment.presenters.SubscriptionsPresenter;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionContract;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionPresenter_Factory;
import tv.beltenia.app.pin.PinApiContract;
import tv.beltenia.app.pin.PinDialogsManager;
import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.pin.PinModule;
import tv.beltenia.app.player.PlayerHolder;
import tv.beltenia.app.player.presenters.BroadcastsPlayerPresenter;
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter;
import tv.beltenia.app.player.presenters.HighlightsPlayerPresenter;
import tv.beltenia.app.player.presenters.SerialsPlayerPresenter;
import tv.beltenia.app.player.presenters.TrailersPlayerPresenter;
import tv.beltenia.app.promo.repos.PromoRepo;
import tv.beltenia.app.radio.RadioApiContract;
import tv.beltenia.app.radio.RadioRepo;
import tv.beltenia.app.radio.list.RadioListPresenter;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.reminders.RemindersModule;
import tv.beltenia.app.reminders.RemindersRepository;
import tv.beltenia.app.reminders.db.RemindersDao;
import tv.beltenia.app.satellite.SatelliteModule;
import tv.beltenia.app.satellite.contracts.ContractsContract;
import tv.beltenia.app.satellite.presenters.AddContractPresenter;
import tv.beltenia.app.satellite.presenters.AddSubscriptionPresenter;
import tv.beltenia.app.satellite.presenters.ContractDetailsPresenter;
import tv.beltenia.app.satellite.presenters.ContractsPresenter;
import tv.beltenia.app.sber.SberApiContract;
import tv.beltenia.app.sber.SberApiModule;
import tv.beltenia.app.sber.SberDeviceIdProvider;
import tv.beltenia.app.serials.SerialsApiContract;
import tv.beltenia.app.serials.SerialsModule;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.contracts.LibraryFeedContract;
import tv.beltenia.app.serials.contracts.SerialDetailsContract;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;
import tv.beltenia.app.serials.presenters.SerialsPlayerDetailsPresenter;
import tv.beltenia.app.serials.repos.SerialsFilterRepo;
import tv.beltenia.app.settings.downloads.BooksDownloadManager;
import tv.beltenia.app.settings.downloads.MyDownloadsPresenter;
import tv.beltenia.app.settings.presenters.ActivateCouponPresenter;
import tv.beltenia.app.settings.presenters.ContactSupportPresenter;
import tv.beltenia.app.tv.home.HomeFeedContract;
import tv.beltenia.app.home.HomeFeedRepository;
import tv.beltenia.app.tv.pin.TVPinDialogsManager;
import tv.beltenia.app.tv.recommendations.RecommendationsManager;
import tv.torvatec.app.openapi.api.UserApi;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import java.util.Map;
import tv.beltenia.app.base.ViewModelFactory;
import tv.beltenia.app.broadcasts.BroadcastsModule_ProvideBroadcastNotificationPresenterFactory;
import tv.beltenia.app.sport.contracts.BroadcastNotificationContract;
import tv.beltenia.app.cast.CastIntentHandler;
import tv.beltenia.app.channels.presenters.ChannelsPresenter;
import tv.beltenia.app.dvr.presenters.DvrFeedPresenter;
import tv.beltenia.app.dvr.presenters.DvrSubcategoryPresenter;
import tv.beltenia.app.favorites.presenters.FavoritesPresenter;
import tv.beltenia.app.filter.FilterModule_ProvideLitresFilterManagerFactory;
import tv.beltenia.app.highlights.HighlightsModule_ProvideHighlightsPresenterFactory;
import tv.beltenia.app.litres.LitresModule_ProvideFilterResultsPresenterFactory;
import tv.beltenia.app.litres.filter.LitresFilterResultsPresenter;
import tv.beltenia.app.litres.filter.LitresGenresResultsContract;
import tv.beltenia.app.payment.PaymentModule_ProvidePresalePresenterFactory;
import tv.beltenia.app.payment.contracts.PresaleContract;
import tv.beltenia.app.pin.PinModule_ProvideAgeConfirmationPresenterFactory;
import tv.beltenia.app.pin.PinModule_ProvideAskPinPresenterFactory;
import tv.beltenia.app.pin.PinModule_ProvideChangePinPresenterFactory;
import tv.beltenia.app.pin.PinModule_ProvideSetPinPresenterFactory;
import tv.beltenia.app.pin.ageConfirm.AgeConfirmContract;
import tv.beltenia.app.pin.ask.AskPinContract;
import tv.beltenia.app.pin.change.ChangePinContract;
import tv.beltenia.app.pin.set.SetPinContract;
import tv.beltenia.app.promo.presenters.PromoPresenter;
import tv.beltenia.app.search.presenters.SearchBarPresenter;
import tv.beltenia.app.search.presenters.SearchPresenter;
import tv.beltenia.app.serials.SerialsModule_ProvideLibraryFeedPresenterFactory;
import dagger.internal.DoubleCheck;
import tv.beltenia.app.analytics.AppsFlyer_Factory;
import tv.beltenia.app.analytics.YandexMetrica_Factory;
import tv.beltenia.app.api.ApiModule_ProvideApiServiceFactory;
import tv.beltenia.app.api.ApiModule_ProvideErrorInterceptorFactory;
import tv.beltenia.app.api.ApiModule_ProvideGsonFactory;
import tv.beltenia.app.api.ApiModule_ProvideOkHttpClientFactory;
import tv.beltenia.app.api.ApiModule_ProvideRetrofitFactory;
import tv.beltenia.app.auth.AuthModule_ProvideAuthApiFactory;
import tv.beltenia.app.auth.AuthModule_ProvideAuthManagerFactory;
import tv.beltenia.app.auth.AuthModule_ProvideIdsManagerFactory;
import tv.beltenia.app.auth.AuthModule_ProvideUserApiFactory;
import tv.beltenia.app.auth.AuthModule_ProvideYandexSignInManagerFactory;
import tv.beltenia.app.auth.PowManager_Factory;
import tv.beltenia.app.auth.presenters.LoginPresenter_Factory;
import tv.beltenia.app.auth.presenters.RecoverPasswordPresenter_Factory;
import tv.beltenia.app.auth.presenters.RegisterPresenter_Factory;
import tv.beltenia.app.auth.presenters.SmsCodeConfirmPresenter_Factory;
import tv.beltenia.app.base.Preferences_Factory;
import tv.beltenia.app.base.ThemeManager_Factory;
import tv.beltenia.app.broadcasts.BroadcastsModule_ProvideBroadcastsRepoFactory;
import tv.beltenia.app.filter.FilterModule_ProvideSerialsFilterManagerFactory;
import tv.beltenia.app.home.HomeModule_ProvideHomeFeedPresenterFactory;
import tv.beltenia.app.payment.PaymentModule_ProvideSitePaymentPresenterFactory;
import tv.beltenia.app.payment.contracts.SitePaymentContract;
import tv.beltenia.app.pin.PinModule_ProvideAgeControlSettingsPresenterFactory;
import tv.beltenia.app.pin.PinModule_ProvidePinApiFactory;
import tv.beltenia.app.pin.PinModule_ProvidePinManagerFactory;
import tv.beltenia.app.pin.ageControl.AgeControlSettingsContract;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialDetailsPresenterFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialSeasonEpisodesPagerPresenterFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialSeasonsDetailsPresenterFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialsFilterResultsPresenterFactory;
import tv.beltenia.app.serials.contracts.SerialSeasonEpisodesPagerContract;
import tv.beltenia.app.serials.contracts.SerialSeasonsDetailsContract;
import tv.beltenia.app.serials.contracts.SerialsFilterResultsContract;
import tv.beltenia.app.tv.auth.presenters.TvLoginPresenter;
import tv.beltenia.app.tv.auth.presenters.YandexLoginPresenter;
import tv.beltenia.app.tv.banners.BannersHelper;
import tv.beltenia.app.api.ApiModule_ProvideBannersApiFactory;
import tv.beltenia.app.api.ApiModule_ProvideFavoritesApiFactory;
import tv.beltenia.app.banners.BannersRepo_Factory;
import tv.beltenia.app.sport.presenters.BroadcastDetailsPresenter_Factory;
import tv.beltenia.app.sport.presenters.BroadcastsPresenter_Factory;
import tv.beltenia.app.channels.ChannelsModule_DB_ProvideChannelInfoBannersDaoFactory;
import tv.beltenia.app.channels.presenters.ChannelTabsPresenter_Factory;
import tv.beltenia.app.channels.presenters.TelecastsPresenter_Factory;
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepo_Factory;
import tv.beltenia.app.channels.repos.TelecastsRepo_Factory;
import tv.beltenia.app.favorites.FavoritesInteractor_Factory;
import tv.beltenia.app.highlights.HighlightsModule_ProvideHighlightDetailsRepoFactory;
import tv.beltenia.app.highlights.HighlightsModule_ProvideHighlightsForBroadcastRepoFactory;
import tv.beltenia.app.sport.presenters.HighlightDetailsPresenter_Factory;
import tv.beltenia.app.home.HomeModule_ProvideCategoriesRepoFactory;
import tv.beltenia.app.home.HomeModule_ProvideContinueWatchingApiFactory;
import tv.beltenia.app.home.HomeModule_ProvideHomeApiFactory;
import tv.beltenia.app.home.HomeModule_ProvideHomeFeedRepoFactory;
import tv.beltenia.app.main.presenters.FeedbackPresenter_Factory;
import tv.beltenia.app.payment.PaymentModule_ProvidePaymentApiFactory;
import tv.beltenia.app.reminders.RemindersModule_ProvideRemindersRepositoryFactory;
import tv.beltenia.app.reminders.RemindersModule_ProvideRemindersDaoFactory;
import tv.beltenia.app.reminders.RemindersModule_ProvideReminderAlarmSchedulerFactory;
import tv.beltenia.app.api.ApiModule_ProvideRadioApiFactory;
import tv.beltenia.app.cast.CastHelper_Factory;
import tv.beltenia.app.cast.CastMediaHolder_Factory;
import tv.beltenia.app.cast.CastPermitWatcher_Factory;
import tv.beltenia.app.channels.repos.ChannelRepo_Factory;
import tv.beltenia.app.channels.repos.ChannelsRepo_Factory;
import tv.beltenia.app.features.FeaturesManager_Factory;
import tv.beltenia.app.payment.IapModule_ProvideIapFactory;
import tv.beltenia.app.payment.PaymentModule_ProvidePaymentContextHolderFactory;
import tv.beltenia.app.payment.PaymentModule_ProvideSubscriptionsRepoFactory;
import tv.beltenia.app.payment.presenters.PaymentPresenter_Factory;
import tv.beltenia.app.payment.presenters.PurchasedBroadcastsPresenter_Factory;
import tv.beltenia.app.payment.presenters.PurchasedTvodsPresenter_Factory;
import tv.beltenia.app.payment.presenters.SubscriptionChannelsPresenter_Factory;
import tv.beltenia.app.payment.presenters.SubscriptionsPresenter_Factory;
import tv.beltenia.app.player.PlayerHolder_Factory;
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter_Factory;
import tv.beltenia.app.player.presenters.HighlightsPlayerPresenter_Factory;
import tv.beltenia.app.player.presenters.SerialsPlayerPresenter_Factory;
import tv.beltenia.app.player.presenters.TrailersPlayerPresenter_Factory;
import tv.beltenia.app.radio.RadioRepo_Factory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialDetailsRepoFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialsApiFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideViewingStatePublisherFactory;
import tv.beltenia.app.api.ApiModule_ProvideDvrApiServiceFactory;
import tv.beltenia.app.base.ShortcutManager_Factory;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract_PresenterFactory_Impl;
import tv.beltenia.app.channels.repos.TelecastDetailsRepo_Factory;
import tv.beltenia.app.dvr.repos.DvrFeedRepo_Factory;
import tv.beltenia.app.dvr.repos.DvrSubcategoriesRepo_Factory;
import tv.beltenia.app.highlights.HighlightsModule_ProvideHighlightsGroupedRepoFactory;
import tv.beltenia.app.main.PushIdManager_Factory;
import tv.beltenia.app.main.utils.InAppUpdateManager_Factory;
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager_Factory;
import tv.beltenia.app.promo.repos.PromoRepo_Factory;
import tv.beltenia.app.radio.list.RadioListPresenter_Factory;
import tv.beltenia.app.radio.player.AudioPlayer_Factory;
import tv.beltenia.app.satellite.SatelliteModule_ProvideContractsRepoFactory;
import tv.beltenia.app.satellite.presenters.AddContractPresenter_Factory;
import tv.beltenia.app.satellite.presenters.AddSubscriptionPresenter_Factory;
import tv.beltenia.app.satellite.presenters.ContractDetailsPresenter_Factory;
import tv.beltenia.app.satellite.presenters.ContractsPresenter_Factory;
import tv.beltenia.app.serials.presenters.SerialsPlayerDetailsPresenter_Factory;
import tv.beltenia.app.settings.downloads.BooksDownloadManager_Factory;
import tv.beltenia.app.settings.downloads.MyDownloadsPresenter_Factory;
import tv.beltenia.app.settings.presenters.ActivateCouponPresenter_Factory;
import tv.beltenia.app.settings.presenters.ContactSupportPresenter_Factory;
import tv.beltenia.app.auth.fragments.LoginFragment;
import tv.beltenia.app.auth.fragments.RecoverPasswordFragment;
import tv.beltenia.app.auth.fragments.RegisterFragment;
import tv.beltenia.app.auth.fragments.SmsCodeConfirmFragment;
import tv.beltenia.app.banners.BannersRecyclerView;
import tv.beltenia.app.sport.fragments.BroadcastsFragment;
import tv.beltenia.app.sport.fragments.BroadcastsPlayerDetailsFragment;
import tv.beltenia.app.sport.views.BroadcastNotificationView;
import tv.beltenia.app.broadcastshighlights.BroadcastsHighlightsPagerFragment;
import tv.beltenia.app.channels.fragments.ChannelTabsFragment;
import tv.beltenia.app.channels.fragments.ChannelsFragment;
import tv.beltenia.app.channels.fragments.ChannelsPlayerDetailsFragment;
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment;
import tv.beltenia.app.channels.fragments.TelecastTabsFragment;
import tv.beltenia.app.channels.fragments.TelecastsFragment;
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView;
import tv.beltenia.app.channels.views.ChannelsPlayerOverlayView;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalytics_Factory;
import tv.beltenia.app.dvr.fragments.DvrCategoryFragment;
import tv.beltenia.app.dvr.fragments.DvrFeedFragment;
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragment;
import tv.beltenia.app.favorites.views.FavoriteView;
import tv.beltenia.app.filter.FilterManagerProvider_Factory;
import tv.beltenia.app.filter.FilterRepoProvider_Factory;
import tv.beltenia.app.filter.LibraryFilterContract_PresenterFactory_Impl;
import tv.beltenia.app.firebase.MessagingService;
import tv.beltenia.app.highlights.fragments.HighlightsFragment;
import tv.beltenia.app.sport.fragments.HighlightsPlayerDetailsFragment;
import tv.beltenia.app.highlights.views.HighlightsPlayerOverlayView;
import tv.beltenia.app.home.HomeFeedFragment;
import tv.beltenia.app.litres.LitresFilterRepo_Factory;
import tv.beltenia.app.litres.LitresModule_ProvideLitresApiFactory;
import tv.beltenia.app.litres.details.BookDetailsContract_PresenterFactory_Impl;
import tv.beltenia.app.litres.details.BookDetailsRepo_Factory;
import tv.beltenia.app.main.activities.MainActivity;
import tv.beltenia.app.main.fragments.OnboardingFragment;
import tv.beltenia.app.payment.PaymentModule_ProvideSubscriptionDetailsPresenterFactory;
import tv.beltenia.app.payment.PaymentModule_ProvideSubscriptionDetailsRepoFactory;
import tv.beltenia.app.payment.fragments.PaymentFragment;
import tv.beltenia.app.payment.fragments.PresaleFragment;
import tv.beltenia.app.payment.fragments.PurchasedBroadcastsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionChannelsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment;
import tv.beltenia.app.payment.fragments.SubscriptionsFragment;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionContract_PresenterFactory_Impl;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionFragment;
import tv.beltenia.app.pin.PinModule_ProvidePinDialogsManagerFactory;
import tv.beltenia.app.pin.PinModule_ProvideTvPinDialogsManagerFactory;
import tv.beltenia.app.promo.views.PromoView;
import tv.beltenia.app.sber.SberApiModule_ProvideApiServiceFactory;
import tv.beltenia.app.sber.SberApiModule_ProvidePayLibFactory;
import tv.beltenia.app.sber.SberApiModule_ProvideSberDeviceIdProviderFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideLibraryFeedRepoFactory;
import tv.beltenia.app.serials.SerialsModule_ProvideSerialDetailsAnalyticsFactory;
import tv.beltenia.app.serials.repos.SerialsFilterRepo_Factory;
import tv.beltenia.app.tv.recommendations.RecommendationsManager_Factory;
import tv.beltenia.app.tv.recommendations.RecommendationsUpdateWorker;
import tv.beltenia.app.tv.recommendations.RecommendationsUpdateWorker_MembersInjector;
import tv.beltenia.app.base.mvp.BaseMvpFragment_MembersInjector;
import tv.beltenia.app.base.views.PlayNextEpisodeView;
import tv.beltenia.app.filter.LibraryFilterFragment;
import tv.beltenia.app.litres.details.BookDetailsFragment;
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment;
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment;
import tv.beltenia.app.payment.subscription.details.availability.ExpandedAvailabilityFragment;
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
import tv.beltenia.app.radio.details.RadioPlayerDialogFragment;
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
import tv.beltenia.app.serials.fragments.SerialSeasonEpisodesPagerFragment;
import tv.beltenia.app.serials.fragments.SerialSeasonsDetailsFragment;
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment;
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
import tv.beltenia.app.tv.auth.fragments.TvLoginPasswordFragment;
import tv.beltenia.app.tv.auth.fragments.TvRegisterPasswordFragment;
import tv.beltenia.app.tv.auth.fragments.TvSmsCodeConfirmFragment;
import tv.beltenia.app.tv.auth.fragments.LoginYandexFragment;
import tv.beltenia.app.tv.auth.fragments.TvRecoverPasswordFragment;
import tv.beltenia.app.tv.base.fragments.TvWebViewFragment;
import tv.beltenia.app.tv.channels.fragments.TvChannelsGridFragment;
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment;
import tv.beltenia.app.tv.dvr.fragments.DvrGridFragment;
import tv.beltenia.app.tv.main.TvMainActivity;
import tv.beltenia.app.tv.main.fragments.MainFragment;
import tv.beltenia.app.tv.payment.fragments.SitePaymentFragment;
import tv.beltenia.app.tv.payment.fragments.SubscriptionFullDetailsFragment;
import tv.beltenia.app.tv.pin.TVAgeConfirmFragment;
import tv.beltenia.app.tv.pin.TVAskPinFragment;
import tv.beltenia.app.tv.pin.TVChangePinFragment;
import tv.beltenia.app.tv.pin.TVSetPinFragment;
import tv.beltenia.app.tv.player.views.ContentInfoView;
import tv.beltenia.app.tv.radio.RadioPlayerFragment;
import tv.beltenia.app.tv.search.SearchProvider;
import tv.beltenia.app.tv.serials.fragments.AdultLibraryFeedFragment;
import tv.beltenia.app.tv.settings.fragments.AdultFragment;
import tv.beltenia.app.tv.settings.fragments.DebugFragment;
import tv.beltenia.app.tv.settings.fragments.ThemeFragment;
import tv.beltenia.app.banners.BannersRecyclerView_MembersInjector;
import tv.beltenia.app.sport.fragments.BroadcastsFragment_MembersInjector;
import tv.beltenia.app.sport.fragments.BroadcastsPlayerDetailsFragment_MembersInjector;
import tv.beltenia.app.sport.views.BroadcastNotificationView_MembersInjector;
import tv.beltenia.app.broadcastshighlights.BroadcastsHighlightsPagerFragment_MembersInjector;
import tv.beltenia.app.channels.fragments.ChannelsFragment_MembersInjector;
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment_MembersInjector;
import tv.beltenia.app.channels.fragments.TelecastTabsFragment_MembersInjector;
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView_MembersInjector;
import tv.beltenia.app.channels.views.ChannelsPlayerOverlayView_MembersInjector;
import tv.beltenia.app.dvr.fragments.DvrCategoryFragment_MembersInjector;
import tv.beltenia.app.dvr.fragments.DvrFeedFragment_MembersInjector;
import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragment_MembersInjector;
import tv.beltenia.app.favorites.views.FavoriteView_MembersInjector;
import tv.beltenia.app.firebase.MessagingService_MembersInjector;
import tv.beltenia.app.highlights.fragments.HighlightsFragment_MembersInjector;
import tv.beltenia.app.highlights.views.HighlightsPlayerOverlayView_MembersInjector;
import tv.beltenia.app.home.HomeFeedFragment_MembersInjector;
import tv.beltenia.app.main.activities.MainActivity_MembersInjector;
import tv.beltenia.app.payment.fragments.PresaleFragment_MembersInjector;
import tv.beltenia.app.payment.fragments.SubscriptionsFragment_MembersInjector;
import tv.beltenia.app.promo.views.PromoView_MembersInjector;
import tv.beltenia.app.litres.details.BookDetailsFragment_MembersInjector;
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment_MembersInjector;
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment_MembersInjector;
import tv.beltenia.app.payment.fragments.SubscriptionChannelsFragment_MembersInjector;
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment_MembersInjector;
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionFragment_MembersInjector;
import tv.beltenia.app.pin.ageConfirm.AgeConfirmDialogFragment_MembersInjector;
import tv.beltenia.app.pin.ask.AskPinDialogFragment_MembersInjector;
import tv.beltenia.app.pin.change.ChangePinDialogFragment_MembersInjector;
import tv.beltenia.app.pin.set.SetPinDialogFragment_MembersInjector;
import tv.beltenia.app.pin.views.AdultWarningView_MembersInjector;
import tv.beltenia.app.player.fragments.PlayerFragment_MembersInjector;
import tv.beltenia.app.player.fragments.SerialPlayerFragment_MembersInjector;
import tv.beltenia.app.player.services.PlaybackService_MembersInjector;
import tv.beltenia.app.player.views.BrightnessVolumeOverlayView_MembersInjector;
import tv.beltenia.app.radio.details.RadioPlayerDialogFragment_MembersInjector;
import tv.beltenia.app.radio.list.RadioListFragment_MembersInjector;
import tv.beltenia.app.radio.player.RadioPlayerView_MembersInjector;
import tv.beltenia.app.radio.player.RadioService_MembersInjector;
import tv.beltenia.app.filter.LibraryFilterFragment_MembersInjector;
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment_MembersInjector;
import tv.beltenia.app.satellite.fragments.AddSubscriptionFragment_MembersInjector;
import tv.beltenia.app.search.fragments.SearchFragment_MembersInjector;
import tv.beltenia.app.search.views.SearchBarView_MembersInjector;
import tv.beltenia.app.serials.fragments.LibraryFeedFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.SerialDetailsFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.SerialSeasonEpisodesPagerFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.SerialSeasonsDetailsFragment_MembersInjector;
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment_MembersInjector;
import tv.beltenia.app.serials.views.SerialPlayerOverlayView_MembersInjector;
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout_MembersInjector;
import tv.beltenia.app.settings.broadcastsettings.BroadcastSettingsFragment_MembersInjector;
import tv.beltenia.app.settings.fragments.ContactSupportFragment_MembersInjector;
import tv.beltenia.app.settings.fragments.DebugPreferencesFragment_MembersInjector;
import tv.beltenia.app.settings.fragments.PreferencesFragment_MembersInjector;
import tv.beltenia.app.settings.logochannels.ChannelsLogoSettingsFragment_MembersInjector;
import tv.beltenia.app.settings.mainsettings.MainSettingsFragment_MembersInjector;
import tv.beltenia.app.settings.theme.ChooseThemeFragment_MembersInjector;
import tv.beltenia.app.tv.auth.fragments.LoginFragment_MembersInjector;
import tv.beltenia.app.tv.auth.fragments.LoginYandexFragment_MembersInjector;
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment_MembersInjector;
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment_MembersInjector;
import tv.beltenia.app.tv.base.fragments.TvWebViewFragment_MembersInjector;
import tv.beltenia.app.player.fragments.FirstChannelPlayerFragment_MembersInjector;
import tv.beltenia.app.tv.channels.fragments.TvChannelsGridFragment_MembersInjector;
import tv.beltenia.app.tv.channels.fragments.TvChannelsFragment_MembersInjector;
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment_MembersInjector;
import tv.beltenia.app.tv.dvr.fragments.DvrGridFragment_MembersInjector;
import tv.beltenia.app.tv.main.TvMainActivity_MembersInjector;
import tv.beltenia.app.tv.main.fragments.MainFragment_MembersInjector;
import tv.beltenia.app.tv.payment.fragments.SitePaymentFragment_MembersInjector;
import tv.beltenia.app.tv.payment.fragments.SubscriptionFullDetailsFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVAgeConfirmFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVAskPinFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVChangePinFragment_MembersInjector;
import tv.beltenia.app.tv.pin.TVSetPinFragment_MembersInjector;
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment_MembersInjector;
import tv.beltenia.app.payment.subscription.details.availability.ExpandedAvailabilityFragment_MembersInjector;
import tv.beltenia.app.settings.downloads.MyDownloadsFragment_MembersInjector;
import tv.beltenia.app.tv.radio.RadioPlayerFragment_MembersInjector;
import tv.beltenia.app.tv.serials.fragments.AdultLibraryFeedFragment_MembersInjector;
import tv.beltenia.app.tv.settings.fragments.AdultFragment_MembersInjector;
import tv.beltenia.app.tv.settings.fragments.DebugFragment_MembersInjector;
import tv.beltenia.app.tv.settings.fragments.ThemeFragment_MembersInjector;

/*
 * Dagger component that wires the app's modules, repositories, managers and presenters.
 */
public final class DaggerAppComponent {

    /**
     * Starts a fresh, empty Builder. Components built from separate builder() calls share nothing,
     * because each build() creates its own AppComponentImpl with its own provider fields and
     * therefore its own singletons.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the modules for one component. Only appModule has a setter, so every other field
     * here stays null until build() replaces it with a default-constructed module.
     */
    public static final class Builder {
        private AppModule appModule;
        private AuthModule authModule;
        private BroadcastsModule broadcastsModule;
        private HighlightsModule highlightsModule;
        private HomeModule homeModule;
        private PaymentModule paymentModule;
        private PinModule pinModule;
        private ChannelsModule.DB dB;
        private RemindersModule remindersModule;
        private SatelliteModule satelliteModule;
        private SerialsModule serialsModule;
        private LitresModule litresModule;
        private FilterModule filterModule;
        private SberApiModule sberApiModule;
        private ApiModule apiModule;
        private IapModule iapModule;

        /**
         * Private, so construction always goes through DaggerAppComponent.builder().
         */
        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws a NullPointerException on a null module, so a null can
         * never reach build(). Returning this allows the chained form
         * builder().appModule(module).build().
         */
        public Builder appModule(AppModule module) {
            appModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Can be called more than once. The null checks below fill the module fields only on the
         * first call, so a second call builds a separate component that reuses the same module
         * objects but gets fresh providers and so fresh singletons.
         */
        public AppComponent build() {
            // Throws IllegalStateException when appModule was never set. AppModule gets no default
            // here because it supplies the context, app coroutine scope, database, Base64 and
            // Picasso providers, and most of the graph depends on those.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // Each remaining module is created with its no-argument constructor. The builder has
            // no setter for any of them, so on the first build() every one of these checks finds
            // null and supplies a default.
            if (apiModule == null) apiModule = new ApiModule();
            if (authModule == null) authModule = new AuthModule();
            if (broadcastsModule == null) broadcastsModule = new BroadcastsModule();
            if (dB == null) dB = new ChannelsModule.DB();
            if (highlightsModule == null) highlightsModule = new HighlightsModule();
            if (homeModule == null) homeModule = new HomeModule();
            if (iapModule == null) iapModule = new IapModule();
            if (paymentModule == null) paymentModule = new PaymentModule();
            if (pinModule == null) pinModule = new PinModule();
            if (remindersModule == null) remindersModule = new RemindersModule();
            if (satelliteModule == null) satelliteModule = new SatelliteModule();
            if (serialsModule == null) serialsModule = new SerialsModule();
            if (litresModule == null) litresModule = new LitresModule();
            if (filterModule == null) filterModule = new FilterModule();
            if (sberApiModule == null) sberApiModule = new SberApiModule();
            // Arguments follow the constructor's parameter order. Every module has a distinct
            // type, so a misplaced argument fails to compile rather than wiring the wrong module.
            return new AppComponentImpl(appModule, apiModule, authModule, broadcastsModule, dB, highlightsModule, homeModule, iapModule, paymentModule, pinModule, remindersModule, satelliteModule, serialsModule, litresModule, filterModule, sberApiModule);
        }
    }
    
    /**
     * Owns every Provider of the graph as a field. Only the constructor's initialize steps write
     * these fields. The presenter methods, inject helpers and accessors read them afterwards, and
     * any holder of the component can also read the fields marked public.
     */
    public static final class AppComponentImpl implements AppComponent {

        Provider<ActivateCouponPresenter> activateCouponPresenterProvider;
        Provider<AddContractPresenter> addContractPresenterProvider;
        Provider<AddSubscriptionPresenter> addSubscriptionPresenterProvider;
        public Provider<AppsFlyer> appsFlyerProvider;
        public Provider<AudioPlayer> audioPlayerProvider;
        Provider<BannersRepo> bannersRepoProvider;
        Provider<BannersRepository> bannersRepositoryProvider;
        Provider<tv.beltenia.app.notifications.repos.NotificationsRepository> notificationsRepositoryProvider;
        /**
         * Kept as the concrete factory type so initialize5 can pass it to
         * BookDetailsContract_PresenterFactory_Impl.createFactoryProvider, which yields
         * presenterFactoryProvider3.
         */
        BookDetailsPresenter_Factory bookDetailsPresenterProvider;
        Provider<BookDetailsRepo> bookDetailsRepoProvider;
        Provider<BooksDownloadManager> booksDownloadManagerProvider;
        Provider<BroadcastDetailsPresenter> broadcastDetailsPresenterProvider;
        Provider<BroadcastsPlayerPresenter> broadcastsPlayerPresenterProvider;
        Provider<BroadcastsPresenter> broadcastsPresenterProvider;
        Provider<CastHelper> castHelperProvider;
        Provider<CastMediaHolder> castMediaHolderProvider;
        Provider<CastPermitWatcher> castPermitWatcherProvider;
        Provider<ChannelInfoBannersRepo> channelInfoBannersRepoProvider;
        Provider<ChannelRepo> channelRepoProvider;
        Provider<ChannelTabsPresenter> channelTabsPresenterProvider;
        Provider<ChannelsPlayerPresenter> channelsPlayerPresenterProvider;
        Provider<ChannelsRepo> channelsRepoProvider;
        Provider<ContactSupportPresenter> contactSupportPresenterProvider;
        Provider<ContinueWatchingAnalytics> continueWatchingAnalyticsProvider;
        Provider<ContractDetailsPresenter> contractDetailsPresenterProvider;
        Provider<ContractsPresenter> contractsPresenterProvider;
        Provider<DvrFeedRepo> dvrFeedRepoProvider;
        Provider<DvrSubcategoriesRepo> dvrSubcategoriesRepoProvider;
        Provider<FavoritesInteractor> favoritesInteractorProvider;
        Provider<FeaturesManager> featuresManagerProvider;
        Provider<FeedbackPresenter> feedbackPresenterProvider;
        Provider<FilterManagerProvider> filterManagerProvider;
        Provider<FilterRepoProvider> filterRepoProvider;
        Provider<HighlightDetailsPresenter> highlightDetailsPresenterProvider;
        Provider<HighlightsPlayerPresenter> highlightsPlayerPresenterProvider;
        Provider<HomeFeedPresenter> homeFeedPresenterProvider;
        Provider<InAppUpdateManager> inAppUpdateManagerProvider;
        /**
         * Concrete LibraryFilterPresenter_Factory kept so it can feed presenterFactoryProvider4,
         * which exposes it as LibraryFilterContract.PresenterFactory.
         */
        LibraryFilterPresenter_Factory libraryFilterPresenterProvider;
        Provider<LitresFilterRepo> litresFilterRepoProvider;
        Provider<LoginPresenter> loginPresenterProvider;
        Provider<PasswordPresenter> passwordPresenterProvider;
        Provider<MyDownloadsPresenter> myDownloadsPresenterProvider;
        Provider<PaymentPresenter> paymentPresenterProvider;
        Provider<PlayerHolder> playerHolderProvider;
        /**
         * Wrapped in DoubleCheck, so powManager() and every reader of this public field share one
         * PowManager. It is the same object the login, registration and SMS code presenter
         * factories receive.
         */
        public Provider<PowManager> providePowManagerProvider;
        /**
         * Alias of provideSerialDetailsRepoProvider: initialize3 assigns the same DoubleCheck to
         * both fields, so either returns the one repository. Because that assignment uses a raw
         * cast, the object SerialsModule builds must be a SerialsDetailsRepository, or a
         * ClassCastException appears at the first typed use of this field.
         */
        public Provider<SerialsDetailsRepository> serialsDetailsRepositoryProvider;
        /**
         * A DoubleCheck over a lambda assigned in initialize3 and returned by serialActions(). The
         * lambda reads its dependency fields only at the first get(), not when it is assigned.
         */
        public Provider<SerialActions> serialActionsProvider;
        public Provider<Preferences> preferencesProvider;
        /**
         * The four presenterFactoryProvider fields are numbered in assignment order. The
         * unnumbered one serves telecast details, 2 serves prolong subscription, 3 serves book
         * details and 4 serves the library filter. Each wraps the matching concrete presenter
         * factory field, and fragments receive the resulting factory object instead of a
         * presenter.
         */
        Provider<TelecastDetailsContract.PresenterFactory> presenterFactoryProvider;
        Provider<ProlongSubscriptionContract.PresenterFactory> presenterFactoryProvider2;
        Provider<BookDetailsContract.PresenterFactory> presenterFactoryProvider3;
        Provider<LibraryFilterContract.PresenterFactory> presenterFactoryProvider4;
        /**
         * Concrete factory kept so initialize5 can wrap it into presenterFactoryProvider2 through
         * ProlongSubscriptionContract_PresenterFactory_Impl.
         */
        ProlongSubscriptionPresenter_Factory prolongSubscriptionPresenterProvider;
        Provider<PromoRepo> promoRepoProvider;
        /**
         * The main ApiContract, built from the shared Retrofit. provideApiServiceProvider2 is a
         * separate SberApiContract that initialize6 builds from the same Gson and OkHttpClient
         * without this Retrofit.
         */
        Provider<ApiContract> provideApiServiceProvider;
        Provider<SberApiContract> provideApiServiceProvider2;
        Provider<AppDatabase> provideAppDatabaseProvider;
        Provider<CoroutineScope> provideAppScopeProvider;
        public Provider<AuthApiContract> provideAuthApiProvider;
        public Provider<AuthManagerContract> provideAuthManagerProvider;
        Provider<BannersApiContract> provideBannersApiProvider;
        Provider<Base64Contract> provideBase64Provider;
        /**
         * These two broadcasts.contracts Repo providers are distinct from the sport.repos
         * repositories below. BroadcastsPresenter and BroadcastDetailsPresenter in the view model
         * map are built from the sport ones.
         */
        Provider<tv.beltenia.app.broadcasts.contracts.BroadcastDetailsContract.Repo> provideBroadcastDetailsRepoProvider;
        Provider<tv.beltenia.app.broadcasts.contracts.BroadcastsContract.Repo> provideBroadcastsRepoProvider;
        Provider<HomeMenuRepo> provideCategoriesRepoProvider;
        Provider<ChannelInfoBannersDao> provideChannelInfoBannersDaoProvider;
        Provider<Context> provideContextProvider;
        Provider<ContinueWatchingApiContract> provideContinueWatchingApiProvider;
        Provider<ContractsContract.Repo> provideContractsRepoProvider;
        Provider<DvrApiContract> provideDvrApiServiceProvider;
        Provider<ErrorInterceptor> provideErrorInterceptorProvider;
        Provider<FavoritesApiContract> provideFavoritesApiProvider;
        Provider<Gson> provideGsonProvider;
        Provider<HighlightDetailsContract.Repo> provideHighlightDetailsRepoProvider;
        Provider<HighlightsForBroadcastRepoContract> provideHighlightsForBroadcastRepoProvider;
        /**
         * Sport repositories, each a DoubleCheck over a lambda in initialize2. The broadcasts,
         * broadcast details, highlight details and broadcasts player presenters all read from
         * these fields, so those screens share the same repository objects.
         */
        Provider<tv.beltenia.app.sport.repos.HighlightDetailsRepository> sportHighlightDetailsRepositoryProvider;
        Provider<tv.beltenia.app.sport.repos.HighlightsForBroadcastRepository> sportHighlightsForBroadcastRepositoryProvider;
        Provider<tv.beltenia.app.sport.repos.BroadcastDetailsRepository> sportBroadcastDetailsRepositoryProvider;
        Provider<tv.beltenia.app.sport.repos.BroadcastsRepository> sportBroadcastsRepositoryProvider;
        Provider<HighlightsContract.RepoGrouped> provideHighlightsGroupedRepoProvider;
        Provider<HomeApiContract> provideHomeApiProvider;
        /**
         * One HomeFeedRepository for the component. Readers are both home feed presenters, the
         * serial details presenter, SerialActions and MainActivity.
         */
        Provider<HomeFeedRepository> provideHomeFeedRepoProvider;
        Provider<IapContract> provideIapProvider;
        public Provider<IdsManagerContract> provideIdsManagerProvider;
        Provider<LibraryFeedContract.Repo> provideLibraryFeedRepoProvider;
        Provider<LitresApiContract> provideLitresApiProvider;
        /**
         * Two providers share the FilterManagerContract type, one for Litres and one for serials,
         * so the field name, not the type, selects which manager a consumer gets. The same holds
         * for the two LibraryFilterContract.Repo providers below.
         */
        Provider<FilterManagerContract> provideLitresFilterManagerProvider;
        Provider<LibraryFilterContract.Repo> provideLitresFilterRepoProvider;
        Provider<OkHttpClient> provideOkHttpClientProvider;
        Provider<PayLib> providePayLibProvider;
        Provider<PaymentApiContract> providePaymentApiProvider;
        Provider<PaymentContextHolderContract> providePaymentContextHolderProvider;
        Provider<PicassoContract> providePicassoProvider;
        Provider<PinApiContract> providePinApiProvider;
        Provider<PinDialogsManager> providePinDialogsManagerProvider;
        Provider<PinManager> providePinManagerProvider;
        Provider<RadioApiContract> provideRadioApiProvider;
        public Provider<RemindersRepository> provideRemindersRepositoryProvider;
        /**
         * Reminders DAO taken from the shared database. Its only reader here is the reminders
         * repository built right after it in initialize2.
         */
        Provider<RemindersDao> provideRemindesDaoProvider;
        Provider<Retrofit> provideRetrofitProvider;
        Provider<SberDeviceIdProvider> provideSberDeviceIdProvider;
        Provider<SerialDetailsAnalyticsContract> provideSerialDetailsAnalyticsProvider;
        Provider<SerialDetailsContract.Repo> provideSerialDetailsRepoProvider;
        Provider<SerialsApiContract> provideSerialsApiProvider;
        Provider<FilterManagerContract> provideSerialsFilterManagerProvider;
        Provider<LibraryFilterContract.Repo> provideSerialsFilterRepoProvider;
        Provider<SubscriptionDetailsContract.Presenter> provideSubscriptionDetailsPresenterProvider;
        Provider<SubscriptionDetailsContract.Repo> provideSubscriptionDetailsRepoProvider;
        Provider<SubscriptionsContract.Repo> provideSubscriptionsRepoProvider;
        Provider<TVPinDialogsManager> provideTvPinDialogsManagerProvider;
        Provider<UserApi> provideUserApiProvider;
        Provider<ViewingStatePublisherContract> provideViewingStatePublisherProvider;
        Provider<YandexSignInManagerContract> provideYandexSignInManagerProvider;
        Provider<PurchasedBroadcastsPresenter> purchasedBroadcastsPresenterProvider;
        Provider<PurchasedTvodsPresenter> purchasedTvodsPresenterProvider;
        Provider<PushIdManager> pushIdManagerProvider;
        Provider<RadioListPresenter> radioListPresenterProvider;
        Provider<RadioRepo> radioRepoProvider;
        Provider<RecommendationsManager> recommendationsManagerProvider;
        Provider<RecoverPasswordPresenter> recoverPasswordPresenterProvider;
        Provider<RegisterPresenter> registerPresenterProvider;
        Provider<RustoreInAppUpdateManager> rustoreInAppUpdateManagerProvider;
        /**
         * The same DoubleCheck as provideSerialsFilterRepoProvider: initialize5 assigns this field
         * inline and casts the result into that one, and namedRepo() reads it.
         */
        Provider<SerialsFilterRepo> serialsFilterRepoProvider;
        Provider<SerialsPlayerDetailsPresenter> serialsPlayerDetailsPresenterProvider;
        Provider<SerialsPlayerPresenter> serialsPlayerPresenterProvider;
        Provider<ShortcutManager> shortcutManagerProvider;
        Provider<SmsCodeConfirmPresenter> smsCodeConfirmPresenterProvider;
        Provider<SubscriptionChannelsPresenter> subscriptionChannelsPresenterProvider;
        Provider<SubscriptionsPresenter> subscriptionsPresenterProvider;
        /**
         * Concrete TelecastDetailsPresenter_Factory kept so presenterFactoryProvider can wrap it
         * as TelecastDetailsContract.PresenterFactory.
         */
        TelecastDetailsPresenter_Factory telecastDetailsPresenterProvider;
        Provider<TelecastDetailsRepo> telecastDetailsRepoProvider;
        Provider<TelecastsPresenter> telecastsPresenterProvider;
        Provider<TelecastsRepo> telecastsRepoProvider;
        Provider<ThemeManager> themeManagerProvider;
        /**
         * No import covers these four presenter types, so they are named by full package. Each is
         * registered in the view model map like the imported presenters.
         */
        Provider<tv.beltenia.app.sport.presenters.SportHomePresenter> sportHomePresenterProvider;
        Provider<tv.beltenia.app.sport.presenters.HighlightsPresenter> highlightsPresenterProvider;
        Provider<tv.beltenia.app.notifications.presenters.NotificationsPresenter> notificationsPresenterProvider;
        Provider<tv.beltenia.app.tv.player.presenters.PlayerProgrammePresenter> playerProgrammePresenterProvider;
        Provider<TrailersPlayerPresenter> trailersPlayerPresenterProvider;
        public Provider<YandexMetrica> yandexMetricaProvider;
        private final AppComponentImpl appComponentImpl = this;
        /**
         * Modules kept after construction. broadcastsModule, highlightsModule, litresModule,
         * paymentModule, pinModule, serialsModule and homeModule are passed to module provide
         * methods each time one of the numbered presenter methods runs, so they must outlive the
         * constructor.
         */
        private final BroadcastsModule broadcastsModule;
        private final HighlightsModule highlightsModule;
        private final LitresModule litresModule;
        private final PaymentModule paymentModule;
        private final PinModule pinModule;
        private final SerialsModule serialsModule;
        private final FilterModule filterModule;
        private final HomeModule homeModule;
        private final SberApiModule sberApiModule;

    /**
     * Stores the modules that presenter methods need, then runs the six initialize steps in a
     * fixed order. Each step passes fields assigned by earlier steps straight into factory
     * constructors. Java passes a field's current value, so running a later step first would hand
     * null providers to those factories.
     */
    AppComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam,
        AuthModule authModuleParam, BroadcastsModule broadcastsModuleParam,
        ChannelsModule.DB db, HighlightsModule highlightsModuleParam, HomeModule homeModuleParam,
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
      // initialize must run first. It assigns the context, Gson, OkHttpClient, Retrofit, app
      // scope, auth manager and database providers that nearly every later step passes on.
      initialize(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      // initialize2 needs provideAppDatabaseProvider, provideRetrofitProvider and
      // provideAuthManagerProvider from initialize. Its last assignment,
      // providePaymentApiProvider, opens the payment chain in the next step.
      initialize2(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      // initialize3 reads favoritesInteractorProvider and providePaymentApiProvider, both assigned
      // in initialize2, and it assigns channelsRepoProvider, radioRepoProvider and the serial
      // details repository for the steps after it.
      initialize3(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      // initialize4 reads radioRepoProvider and serialsDetailsRepositoryProvider from initialize3
      // and assigns booksDownloadManagerProvider and audioPlayerProvider, which initialize5 passes
      // to the book details presenter factory.
      initialize4(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      // initialize5 reads provideSerialsApiProvider and provideHomeApiProvider from earlier steps.
      // It creates the Litres API inline before the library feed and filter repositories that
      // depend on it.
      initialize5(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
      // initialize6 runs last because the notifications presenter takes
      // notificationsRepositoryProvider from initialize4, and the player programme presenter takes
      // favoritesInteractorProvider from initialize2.
      initialize6(appModuleParam, apiModuleParam, authModuleParam, broadcastsModuleParam, db, highlightsModuleParam, homeModuleParam, iapModuleParam, paymentModuleParam, pinModuleParam, remindersModuleParam, satelliteModuleParam, serialsModuleParam, litresModuleParam, filterModuleParam, sberApiModuleParam);
    }

    /**
     * Keys are presenter classes and values are the presenter provider fields. The map is complete
     * only once the constructor has returned: before that some fields are still null, and
     * ImmutableMap rejects a null value with a NullPointerException.
     */
    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> 

        mapOfClassOfAndProviderOfViewModel() {
      // The expected size of 35 matches the number of put calls. Update both together so the
      // builder keeps its presized capacity. ImmutableMap.build throws on a duplicate key, so
      // registering the same presenter class twice fails at this point instead of one entry
      // silently replacing the other. The raw Provider cast lets each typed presenter provider be
      // stored under the ViewModel value type.
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>builderWithExpectedSize(35).put(LoginPresenter.class, ((Provider) loginPresenterProvider)).put(PasswordPresenter.class, ((Provider) passwordPresenterProvider)).put(RegisterPresenter.class, ((Provider) registerPresenterProvider)).put(RecoverPasswordPresenter.class, ((Provider) recoverPasswordPresenterProvider)).put(SmsCodeConfirmPresenter.class, ((Provider) smsCodeConfirmPresenterProvider)).put(BroadcastsPresenter.class, ((Provider) broadcastsPresenterProvider)).put(BroadcastDetailsPresenter.class, ((Provider) broadcastDetailsPresenterProvider)).put(ChannelTabsPresenter.class, ((Provider) channelTabsPresenterProvider)).put(TelecastsPresenter.class, ((Provider) telecastsPresenterProvider)).put(HighlightDetailsPresenter.class, ((Provider) highlightDetailsPresenterProvider)).put(HomeFeedPresenter.class, ((Provider) homeFeedPresenterProvider)).put(FeedbackPresenter.class, ((Provider) feedbackPresenterProvider)).put(SubscriptionsPresenter.class, ((Provider) subscriptionsPresenterProvider)).put(SubscriptionChannelsPresenter.class, ((Provider) subscriptionChannelsPresenterProvider)).put(PaymentPresenter.class, ((Provider) paymentPresenterProvider)).put(PurchasedBroadcastsPresenter.class, ((Provider) purchasedBroadcastsPresenterProvider)).put(PurchasedTvodsPresenter.class, ((Provider) purchasedTvodsPresenterProvider)).put(BroadcastsPlayerPresenter.class, ((Provider) broadcastsPlayerPresenterProvider)).put(ChannelsPlayerPresenter.class, ((Provider) channelsPlayerPresenterProvider)).put(HighlightsPlayerPresenter.class, ((Provider) highlightsPlayerPresenterProvider)).put(SerialsPlayerPresenter.class, ((Provider) serialsPlayerPresenterProvider)).put(TrailersPlayerPresenter.class, ((Provider) trailersPlayerPresenterProvider)).put(RadioListPresenter.class, ((Provider) radioListPresenterProvider)).put(ContractsPresenter.class, ((Provider) contractsPresenterProvider)).put(ContractDetailsPresenter.class, ((Provider) contractDetailsPresenterProvider)).put(AddContractPresenter.class, ((Provider) addContractPresenterProvider)).put(AddSubscriptionPresenter.class, ((Provider) addSubscriptionPresenterProvider)).put(SerialsPlayerDetailsPresenter.class, ((Provider) serialsPlayerDetailsPresenterProvider)).put(ActivateCouponPresenter.class, ((Provider) activateCouponPresenterProvider)).put(MyDownloadsPresenter.class, ((Provider) myDownloadsPresenterProvider)).put(ContactSupportPresenter.class, ((Provider) contactSupportPresenterProvider)).put(tv.beltenia.app.sport.presenters.SportHomePresenter.class, ((Provider) sportHomePresenterProvider)).put(tv.beltenia.app.sport.presenters.HighlightsPresenter.class, ((Provider) highlightsPresenterProvider)).put(tv.beltenia.app.notifications.presenters.NotificationsPresenter.class, ((Provider) notificationsPresenterProvider)).put(tv.beltenia.app.tv.player.presenters.PlayerProgrammePresenter.class, ((Provider) playerProgrammePresenterProvider)).build();
    }

    @Override
    public ViewModelFactory viewModelFactory() {
      // Builds a new map and a new ViewModelFactory on each call. Every injector that needs one
      // calls this again, so no two injected screens share a factory object, but all of them reach
      // the same presenter providers.
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    PromoPresenter promoPresenter() {
      // Builds a new PromoPresenter per call around the shared PromoRepo singleton;
      // injectPromoView is its caller, so each PromoView gets its own presenter.
      return new PromoPresenter(promoRepoProvider.get());
    }

    BroadcastNotificationContract.Presenter presenter() {
      // First of the numbered presenter methods. On every call it asks broadcastsModule for a
      // notification presenter and passes the shared reminders repository; nothing here keeps the
      // result, so each BroadcastNotificationView gets its own presenter.
      return BroadcastsModule_ProvideBroadcastNotificationPresenterFactory.provideBroadcastNotificationPresenter(broadcastsModule, provideRemindersRepositoryProvider.get());
    }

    /**
     * Argument order follows the ChannelsPresenter constructor: repo, shortcut manager, favorites
     * interactor, preferences, reminders. Reordering these would fail to compile unless two of them have the
     * same type.
     */
    ChannelsPresenter channelsPresenter() {
      // Both injectChannelsFragment and injectChannelsGridFragment call this, so the mobile
      // channels fragment and the TV channels grid each get a separate presenter of this class.
      // All of them share the same repository, shortcut, favorites, preferences and reminders
      // singletons.
      return new ChannelsPresenter(channelsRepoProvider.get(), shortcutManagerProvider.get(), favoritesInteractorProvider.get(), preferencesProvider.get(), provideRemindersRepositoryProvider.get());
    }

    DvrFeedPresenter dvrFeedPresenter() {
      // Builds a new DvrFeedRepository for each presenter instead of reading dvrFeedRepoProvider,
      // so the mobile and TV DVR feed fragments that call this never share repository objects. The
      // auth manager is fetched twice, but DoubleCheck returns the same instance both times.
      return new DvrFeedPresenter(provideAuthManagerProvider.get(), preferencesProvider.get(), new tv.beltenia.app.dvr.repos.DvrFeedRepository(provideDvrApiServiceProvider.get(), provideAuthManagerProvider.get()));
    }

    DvrSubcategoryPresenter dvrSubcategoryPresenter() {
      // Goes through getDvrSubcategoriesRepository, which builds a new repository on each call.
      // Each DvrSubcategoryFragment or DvrGridFragment presenter therefore owns its repository,
      // while the DVR API and auth manager underneath are shared.
      return new DvrSubcategoryPresenter(getDvrSubcategoriesRepository());
    }

    FavoritesPresenter favoritesPresenter() {
      // New presenter per FavoriteView, each wrapping the one favorites interactor. Every view's
      // presenter therefore talks to the same interactor that channels code and
      // getFavoritesInteractor() use.
      return new FavoritesPresenter(favoritesInteractorProvider.get());
    }

    HighlightsContract.Presenter presenter2() {
      // Asks highlightsModule for a fresh highlights presenter over the grouped highlights
      // repository singleton each time injectHighlightsFragment runs.
      return HighlightsModule_ProvideHighlightsPresenterFactory.provideHighlightsPresenter(highlightsModule, provideHighlightsGroupedRepoProvider.get());
    }

    HighlightDetailsPresenter highlightDetailsPresenter() {
      // Each call goes through the unscoped HighlightDetailsPresenter factory, so it yields a new
      // presenter. The three sport repositories that presenter receives are singletons.
      return highlightDetailsPresenterProvider.get();
    }

    CastIntentHandler castIntentHandler() {
      // New handler per MainActivity injection. The cast helper and cast media holder it combines
      // are the same singletons that player fragments and the cast permit watcher receive.
      return new CastIntentHandler(castHelperProvider.get(), castMediaHolderProvider.get());
    }

    PresaleContract.Presenter presenter3() {
      // Shared by the mobile and TV PresaleFragment injectors. Each call builds a new presale
      // presenter from the payment API, auth manager and features manager singletons.
      return PaymentModule_ProvidePresalePresenterFactory.providePresalePresenter(paymentModule, providePaymentApiProvider.get(), provideAuthManagerProvider.get(), featuresManagerProvider.get());
    }

    AgeConfirmContract.Presenter presenter4() {
      // Used by AgeConfirmDialogFragment, TVAgeConfirmFragment and TVAgeConfirmSMSCodeFragment.
      // Besides the auth API, auth manager and PIN manager, it takes the shared pow manager, the
      // same one given to the login presenters.
      return PinModule_ProvideAgeConfirmationPresenterFactory.provideAgeConfirmationPresenter(pinModule, provideAuthApiProvider.get(), provideAuthManagerProvider.get(), providePinManagerProvider.get(), providePowManagerProvider.get());
    }

    AskPinContract.Presenter presenter5() {
      // presenter5, presenter6 and presenter7 each take only the PIN manager singleton. Mobile
      // dialogs and TV fragments get new presenters per injection, but all of them act on that one
      // manager.
      return PinModule_ProvideAskPinPresenterFactory.provideAskPinPresenter(pinModule, providePinManagerProvider.get());
    }

    ChangePinContract.Presenter presenter6() {
      return PinModule_ProvideChangePinPresenterFactory.provideChangePinPresenter(pinModule, providePinManagerProvider.get());
    }

    SetPinContract.Presenter presenter7() {
      return PinModule_ProvideSetPinPresenterFactory.provideSetPinPresenter(pinModule, providePinManagerProvider.get());
    }

    FilterManagerContract namedFilterManagerContract() {
      // Creates a new serials FilterManager with the shared Gson on every call. Each Litres filter
      // results presenter therefore owns its manager, separate from the ones filterManagerProvider
      // hands out.
      return new tv.beltenia.app.serials.FilterManager(provideGsonProvider.get());
    }

    LitresFilterResultsPresenter litresFilterResultsPresenter() {
      // Assembles the Litres results presenter from the Litres API singleton, a new filter manager
      // and the auth manager. presenter8 then passes it through the Litres module.
      return new LitresFilterResultsPresenter(provideLitresApiProvider.get(), namedFilterManagerContract(), provideAuthManagerProvider.get());
    }

    LitresGenresResultsContract.Presenter presenter8() {
      // Lets litresModule wrap or return the presenter from litresFilterResultsPresenter as the
      // contract type. A new chain is built for each LitresFilterResultsFragment injection.
      return LitresModule_ProvideFilterResultsPresenterFactory.provideFilterResultsPresenter(litresModule, litresFilterResultsPresenter());
    }

    SearchBarPresenter searchBarPresenter() {
      // The search bar presenter receives the whole AppDatabase singleton, the same one reminders,
      // channel info banners and channel promo streams read.
      return new SearchBarPresenter(provideAppDatabaseProvider.get());
    }

    SearchPresenter searchPresenter() {
      // New search presenter per SearchFragment injection, built from the main API, auth manager
      // and YandexMetrica singletons.
      return new SearchPresenter(provideApiServiceProvider.get(), provideAuthManagerProvider.get(), yandexMetricaProvider.get());
    }

    LibraryFeedContract.Presenter presenter9() {
      // Shared by the mobile LibraryFeedFragment, the TV LibraryFeedFragment and
      // AdultLibraryFeedFragment injectors. Each gets its own presenter over the library feed
      // repository, channels repository and shortcut manager singletons.
      return SerialsModule_ProvideLibraryFeedPresenterFactory.provideLibraryFeedPresenter(serialsModule, provideLibraryFeedRepoProvider.get(), channelsRepoProvider.get(), shortcutManagerProvider.get());
    }

        SerialDetailsContract.Presenter presenter10() {
            // Takes eight singletons, among them the serial details repository that seasons,
            // episodes, home feed and player code also use. A new presenter is built for each
            // mobile or TV SerialDetailsFragment.
            return SerialsModule_ProvideSerialDetailsPresenterFactory.provideSerialDetailsPresenter(serialsModule,
                    provideSerialsApiProvider.get(), provideContinueWatchingApiProvider.get(),
                    provideAuthManagerProvider.get(), provideSerialDetailsRepoProvider.get(),
                    provideViewingStatePublisherProvider.get(), yandexMetricaProvider.get(),
                    continueWatchingAnalyticsProvider.get(), provideHomeFeedRepoProvider.get());
        }

        SerialSeasonsDetailsContract.Presenter presenter11() {
            // presenter11 and presenter12 receive the same serial details repository singleton.
            // Seasons and episodes screens therefore read one shared repository while each holds
            // its own presenter.
            return SerialsModule_ProvideSerialSeasonsDetailsPresenterFactory.provideSerialSeasonsDetailsPresenter(serialsModule,
                    provideSerialDetailsRepoProvider.get());
        }

        SerialSeasonEpisodesPagerContract.Presenter presenter12() {
            return SerialsModule_ProvideSerialSeasonEpisodesPagerPresenterFactory.provideSerialSeasonEpisodesPagerPresenter(serialsModule,
                    provideSerialDetailsRepoProvider.get());
        }

        FilterManagerContract namedFilterManagerContract2() {
            // Same construction as namedFilterManagerContract, a new serials FilterManager per
            // call, here feeding presenter13.
            return new tv.beltenia.app.serials.FilterManager(provideGsonProvider.get());
        }

        LibraryFilterContract.Repo namedRepo() {
            // Returns the serials filter repository singleton assigned in initialize5 through
            // serialsFilterRepoProvider.
            return serialsFilterRepoProvider.get();
        }

        SerialsFilterResultsContract.Presenter presenter13() {
            // Besides the serials API, Gson and auth manager singletons, each call supplies a new
            // filter manager and a new FilterRepository over the Litres and serials APIs. Mobile
            // and TV serials filter results fragments each get their own.
            return SerialsModule_ProvideSerialsFilterResultsPresenterFactory.provideSerialsFilterResultsPresenter(serialsModule,
                    provideSerialsApiProvider.get(), provideGsonProvider.get(), provideAuthManagerProvider.get(),
                    namedFilterManagerContract2(), new tv.beltenia.app.filter.FilterRepository((LitresApiContract) provideLitresApiProvider.get(), provideSerialsApiProvider.get()));
        }

        SerialsPlayerDetailsPresenter serialsPlayerDetailsPresenter() {
            // Built for SerialPlayerOverlayView. Its two dependencies are the same serial details
            // repository and viewing state publisher that serialsPlayerDetailsPresenterProvider in
            // the view model map receives.
            return new SerialsPlayerDetailsPresenter(serialsDetailsRepositoryProvider.get(),
                    provideViewingStatePublisherProvider.get());
        }

        AgeControlSettingsContract.Presenter presenter14() {
            // Asks pinModule for a new age control settings presenter over the PIN manager
            // singleton on each AgeControlSettingsFragment injection.
            return PinModule_ProvideAgeControlSettingsPresenterFactory.provideAgeControlSettingsPresenter(pinModule,
                    providePinManagerProvider.get());
        }

        TvLoginPresenter tvLoginPresenter() {
            // TvLoginPresenter and YandexLoginPresenter take the same four singletons in the same
            // order, so a change to one constructor's parameters usually needs checking in the
            // other.
            return new TvLoginPresenter(provideAuthApiProvider.get(), provideAuthManagerProvider.get(),
                    appsFlyerProvider.get(), yandexMetricaProvider.get());
        }

        YandexLoginPresenter yandexLoginPresenter() {
            return new YandexLoginPresenter(provideAuthApiProvider.get(), provideAuthManagerProvider.get(),
                    appsFlyerProvider.get(), yandexMetricaProvider.get());
        }

        tv.beltenia.app.tv.channels.presenters.ChannelsPresenter channelsPresenter2() {
            // The TV ChannelsPresenter uses the main API, auth manager, channels repository,
            // favorites interactor, BannersRepository and preferences. Unlike channelsPresenter,
            // it takes banners and no reminders or shortcut manager.
            return new tv.beltenia.app.tv.channels.presenters.ChannelsPresenter(provideApiServiceProvider.get(),
                    provideAuthManagerProvider.get(), channelsRepoProvider.get(), favoritesInteractorProvider.get(),
                    bannersRepositoryProvider.get(), preferencesProvider.get());
        }

        BannersHelper bannersHelper() {
            // New helper per call over the BannersRepository and YandexMetrica singletons.
            // TvSportHomeFragment, TvChannelsFragment, the TV home feed and both TV library feed
            // fragments each receive their own helper.
            return new BannersHelper(bannersRepositoryProvider.get(), yandexMetricaProvider.get());
        }

        HomeFeedContract.Presenter presenter15() {
            // Presenter for the TV home feed. homeModule builds it fresh each call from
            // continue-watching API, auth manager, BannersRepository, home feed repository and
            // serial details repository singletons.
            return HomeModule_ProvideHomeFeedPresenterFactory.provideHomeFeedPresenter(homeModule,
                    provideContinueWatchingApiProvider.get(), provideAuthManagerProvider.get(),
                    bannersRepositoryProvider.get(), provideHomeFeedRepoProvider.get(), provideSerialDetailsRepoProvider.get());
        }

        SitePaymentContract.Presenter presenter16() {
            // Site payment presenter built through paymentModule with the app scope and the Sber
            // device id provider in addition to the payment API and auth manager.
            return PaymentModule_ProvideSitePaymentPresenterFactory.provideSitePaymentPresenter(paymentModule,
                    providePaymentApiProvider.get(), provideAuthManagerProvider.get(), provideAppScopeProvider.get(),
                    provideSberDeviceIdProvider.get());
        }

        RadioListPresenter radioListPresenter() {
            // Builds a radio list presenter directly from the radio repository and AudioPlayer
            // singletons, the same pair radioListPresenterProvider passes through its factory for
            // the view model map.
            return new RadioListPresenter(radioRepoProvider.get(), audioPlayerProvider.get());
        }

        // Wires up the core, API and auth providers; the remaining providers are set up elsewhere.
        private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
                final AuthModule authModuleParam, final BroadcastsModule broadcastsModuleParam,
                final ChannelsModule.DB dBParam, final HighlightsModule highlightsModuleParam,
                final HomeModule homeModuleParam, final IapModule iapModuleParam,
                final PaymentModule paymentModuleParam, final PinModule pinModuleParam,
                final RemindersModule remindersModuleParam, final SatelliteModule satelliteModuleParam,
                final SerialsModule serialsModuleParam, final LitresModule litresModuleParam,
                final FilterModule filterModuleParam, final SberApiModule sberApiModuleParam) {
            // Preferences needs the application context, so the context provider is created inline
            // and stored in provideContextProvider for the many later factories that take it. Both
            // are DoubleCheck-wrapped, so one Context and one Preferences serve the whole
            // component.
            preferencesProvider = DoubleCheck.provider(Preferences_Factory.create(provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam))));
            // Gson is created inline and kept in provideGsonProvider. The error interceptor,
            // Retrofit, the user API, cast media holder, payment context holder, books download
            // manager, filter managers and Sber API all reuse this one instance.
            provideErrorInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideErrorInterceptorFactory.create(apiModuleParam,
                    provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam))));
            // The ids manager receives the app scope, which is created inline here, plus the
            // context and preferences assigned above. The local idsManager keeps the value
            // raw-typed so the next statement can pass it without another cast.
            Provider idsManager = provideIdsManagerProvider = DoubleCheck.provider(AuthModule_ProvideIdsManagerFactory.create(authModuleParam,
                    provideAppScopeProvider = DoubleCheck.provider(AppModule_ProvideAppScopeFactory.create(appModuleParam)),
                    provideContextProvider, (Provider) preferencesProvider));
            // One OkHttpClient for the component, built from context, the error interceptor and
            // the ids manager. Retrofit, the user API, PlayerHolder and the Sber API all take this
            // same client, so whatever is configured on it applies to all of their requests.
            Provider okHttpClient = provideOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(apiModuleParam,
                    provideContextProvider, provideErrorInterceptorProvider, idsManager));
            // Retrofit is created inline from preferences, Gson and the HTTP client, and the main
            // ApiContract is created from it. Every later provider built on
            // provideRetrofitProvider shares this Retrofit instance: auth, PIN, favorites,
            // banners, home, continue watching, payment, serials, radio, DVR, Litres and
            // notifications.
            provideApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(apiModuleParam,
                    provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam,
                    (Provider) preferencesProvider, provideGsonProvider, okHttpClient))));
            // The two analytics helpers take no dependencies. Most of the graph later passes them
            // on through raw Provider casts.
            yandexMetricaProvider = DoubleCheck.provider(YandexMetrica_Factory.create());
            appsFlyerProvider = DoubleCheck.provider(AppsFlyer_Factory.create());
            // The raw (Provider) casts that recur from here on pass a Provider<Preferences> where
            // a factory expects a Provider of the contract type. Preferences is a
            // PreferencesContract, as preferences() shows, but generics are invariant, so without
            // the cast Provider<Preferences> is not a Provider<PreferencesContract>.
            themeManagerProvider = DoubleCheck.provider(ThemeManager_Factory.create((Provider) preferencesProvider));
            // The auth API comes from the shared Retrofit. The local authApi keeps it raw-typed
            // for the auth manager factory below.
            Provider authApi = provideAuthApiProvider = DoubleCheck.provider(AuthModule_ProvideAuthApiFactory.create(authModuleParam,
                    provideRetrofitProvider));
            // The auth manager depends on the app scope, preferences, auth API, ids manager, both
            // analytics helpers and the error interceptor, so it must come after all of them.
            // Nearly every repository, presenter and injector that follows takes this single
            // instance.
            provideAuthManagerProvider = DoubleCheck.provider(AuthModule_ProvideAuthManagerFactory.create(authModuleParam,
                    provideAppScopeProvider, (Provider) preferencesProvider, authApi, provideIdsManagerProvider,
                    (Provider) yandexMetricaProvider, (Provider) appsFlyerProvider, provideErrorInterceptorProvider));
            // The PIN API and PIN manager follow the auth manager because the manager factory
            // takes it. The PIN manager singleton is later shared by App, the PIN presenters, both
            // PIN dialog managers, age control and settings screens.
            Provider pinApi = providePinApiProvider = DoubleCheck.provider(PinModule_ProvidePinApiFactory.create(pinModuleParam,
                    provideRetrofitProvider));
            providePinManagerProvider = DoubleCheck.provider(new PinModule_ProvidePinManagerFactory(pinModuleParam,
                    provideAppScopeProvider, provideAuthManagerProvider, pinApi, (Provider) preferencesProvider));
            // Built only from the auth module; the local alias is passed on to the login presenter
            // factory alone.
            Provider yandexSignInManager = provideYandexSignInManagerProvider = DoubleCheck.provider(AuthModule_ProvideYandexSignInManagerFactory.create(authModuleParam));
            // The presenter factories from here on are not wrapped in DoubleCheck, so each get()
            // builds a new presenter, while the managers and APIs passed into them stay shared.
            // The user API is built from the same Gson and HTTP client as Retrofit but is made by
            // its own factory rather than through Retrofit. The pow manager wraps it and is
            // shared, and the login, registration and SMS code presenters below take it.
            Provider powManager = providePowManagerProvider = DoubleCheck.provider(PowManager_Factory.create(provideUserApiProvider = DoubleCheck.provider(AuthModule_ProvideUserApiFactory.create(authModuleParam,
                    (Provider) preferencesProvider, provideGsonProvider, provideOkHttpClientProvider))));
            // Of the auth presenters, only login takes the Yandex sign-in manager. Login, register
            // and SMS code take the pow manager, password does not, and password recovery needs
            // just the auth API.
            loginPresenterProvider = LoginPresenter_Factory.create(provideAuthApiProvider, provideIdsManagerProvider,
                    provideAuthManagerProvider, yandexSignInManager, (Provider) appsFlyerProvider,
                    (Provider) yandexMetricaProvider, powManager);
            // The two analytics arguments come in a different order for each auth factory:
            // yandexMetrica before appsFlyer here, and after it for password and SMS code. Both go
            // through raw casts, so the compiler does not check which is which, and the order must
            // follow each factory's parameters.
            registerPresenterProvider = RegisterPresenter_Factory.create(provideAuthApiProvider,
                    provideIdsManagerProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider,
                    (Provider) appsFlyerProvider, powManager);
            passwordPresenterProvider = PasswordPresenter_Factory.create(provideAuthApiProvider,
                    provideIdsManagerProvider, provideAuthManagerProvider, (Provider) appsFlyerProvider,
                    (Provider) yandexMetricaProvider);
            recoverPasswordPresenterProvider = RecoverPasswordPresenter_Factory.create(provideAuthApiProvider);
            smsCodeConfirmPresenterProvider = SmsCodeConfirmPresenter_Factory.create(provideAuthApiProvider,
                    provideIdsManagerProvider, provideAuthManagerProvider, (Provider) appsFlyerProvider,
                    (Provider) yandexMetricaProvider, powManager);
            // A broadcasts module repository over the main API, held once by DoubleCheck. It reads
            // provideApiServiceProvider, which is assigned a few statements above.
            provideBroadcastsRepoProvider = DoubleCheck.provider(BroadcastsModule_ProvideBroadcastsRepoFactory.create(broadcastsModuleParam,
                    provideApiServiceProvider));
            // The database provider is the last assignment here and must stay ahead of
            // initialize2, whose reminders DAO and channel info banners DAO factories take it as
            // an argument. The search bar presenter, channel promo stream repository and
            // getAppDatabase() read it too.
            provideAppDatabaseProvider = DoubleCheck.provider(AppModule_ProvideAppDatabaseFactory.create(appModuleParam));
        }

        private void initialize2(final AppModule appModuleParam,
      final ApiModule apiModuleParam, final AuthModule authModuleParam,
      final BroadcastsModule broadcastsModuleParam,
      final ChannelsModule.DB channelsModuleParam,
      final HighlightsModule highlightsModuleParam, final HomeModule homeModuleParam,
      final IapModule iapModuleParam, final PaymentModule paymentModuleParam,
      final PinModule pinModuleParam, final RemindersModule remindersModuleParam,
      final SatelliteModule satelliteModuleParam, final SerialsModule serialsModuleParam,
      final LitresModule litresModuleParam, final FilterModule filterModuleParam,
      final SberApiModule sberApiModuleParam) {
        // The reminders DAO comes from the shared database, so reminders are stored in the same
        // AppDatabase instance the rest of the component uses.
        this.provideRemindesDaoProvider = DoubleCheck.provider(RemindersModule_ProvideRemindersDaoFactory.create(remindersModuleParam, provideAppDatabaseProvider));
        // The alarm scheduler is DoubleCheck-wrapped inline and reachable only through this
        // repository. The repository itself is one instance shared by broadcast, telecast, channel
        // and sport screens, the notification presenter, RemindersRescheduleReceiver and
        // remindersWorkerFactory.
        this.provideRemindersRepositoryProvider = DoubleCheck.provider(RemindersModule_ProvideRemindersRepositoryFactory.create(remindersModuleParam, provideContextProvider, provideRemindesDaoProvider, provideAppScopeProvider, DoubleCheck.provider(RemindersModule_ProvideReminderAlarmSchedulerFactory.create(remindersModuleParam, provideContextProvider))));
        // These four lambdas read provideApiServiceProvider and provideAuthManagerProvider only
        // when a repository is first requested, and DoubleCheck keeps the result. Each sport
        // repository is therefore built once and lazily.
        this.sportHighlightDetailsRepositoryProvider = DoubleCheck.provider((Provider<tv.beltenia.app.sport.repos.HighlightDetailsRepository>) () -> new tv.beltenia.app.sport.repos.HighlightDetailsRepository(provideApiServiceProvider.get(), provideAuthManagerProvider.get()));
        this.sportHighlightsForBroadcastRepositoryProvider = DoubleCheck.provider((Provider<tv.beltenia.app.sport.repos.HighlightsForBroadcastRepository>) () -> new tv.beltenia.app.sport.repos.HighlightsForBroadcastRepository(provideApiServiceProvider.get()));
        this.sportBroadcastDetailsRepositoryProvider = DoubleCheck.provider((Provider<tv.beltenia.app.sport.repos.BroadcastDetailsRepository>) () -> new tv.beltenia.app.sport.repos.BroadcastDetailsRepository(provideApiServiceProvider.get(), provideAuthManagerProvider.get()));
        this.sportBroadcastsRepositoryProvider = DoubleCheck.provider((Provider<tv.beltenia.app.sport.repos.BroadcastsRepository>) () -> new tv.beltenia.app.sport.repos.BroadcastsRepository(provideApiServiceProvider.get()));
        // Each get() makes a new BroadcastsPresenter over the shared sport broadcasts repository
        // and reminders repository.
        this.broadcastsPresenterProvider = new BroadcastsPresenter_Factory(sportBroadcastsRepositoryProvider, provideRemindersRepositoryProvider);
        // A HighlightsModule repository over the main API. injectHighlightsPlayerOverlayView uses
        // it, and it is a different object from sportHighlightsForBroadcastRepositoryProvider.
        this.provideHighlightsForBroadcastRepoProvider = DoubleCheck.provider(HighlightsModule_ProvideHighlightsForBroadcastRepoFactory.create(highlightsModuleParam, provideApiServiceProvider));
        // BroadcastDetailsPresenter here and HighlightDetailsPresenter a few statements below both
        // receive the sport broadcast details and highlights-for-broadcast repositories, so those
        // two screens work against the same repository objects.
        this.broadcastDetailsPresenterProvider = new BroadcastDetailsPresenter_Factory(sportBroadcastDetailsRepositoryProvider, sportHighlightsForBroadcastRepositoryProvider, sportBroadcastsRepositoryProvider);
        // Favorites API from the shared Retrofit; the interactor below is its only reader here.
        this.provideFavoritesApiProvider = DoubleCheck.provider(ApiModule_ProvideFavoritesApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // One favorites interactor for the component. FavoriteView presenters, channel tabs, both
        // channels presenters, the channels repositories, the player programme presenter and
        // getFavoritesInteractor() all read this instance.
        this.favoritesInteractorProvider = DoubleCheck.provider(new FavoritesInteractor_Factory(provideFavoritesApiProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider));
        this.provideBannersApiProvider = DoubleCheck.provider(ApiModule_ProvideBannersApiFactory.create(apiModuleParam, provideRetrofitProvider));
        // Two banner repositories sit side by side over the same banners API: BannersRepo from its
        // factory and BannersRepository from the lambda below. They are separate singletons, and
        // the presenters, helpers and injectors here read bannersRepositoryProvider.
        this.bannersRepoProvider = DoubleCheck.provider(BannersRepo_Factory.create(provideBannersApiProvider, provideAuthManagerProvider));
        this.bannersRepositoryProvider = DoubleCheck.provider((Provider<BannersRepository>) () -> new BannersRepository(provideBannersApiProvider.get(), provideAuthManagerProvider.get()));
        this.provideChannelInfoBannersDaoProvider = DoubleCheck.provider(new ChannelsModule_DB_ProvideChannelInfoBannersDaoFactory(channelsModuleParam, provideAppDatabaseProvider));
        // The channel info banners repository combines the main API, auth manager, the DAO built
        // just above and the app scope. ChannelInfoBannersRecyclerView receives it.
        this.channelInfoBannersRepoProvider = DoubleCheck.provider(ChannelInfoBannersRepo_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, provideChannelInfoBannersDaoProvider, provideAppScopeProvider));
        // A new ChannelTabsPresenter per get(). Its interactor, banners, channel info banners and
        // preferences arguments are raw casts of the singletons assigned above.
        this.channelTabsPresenterProvider = new ChannelTabsPresenter_Factory(provideApiServiceProvider, provideAuthManagerProvider, (Provider) favoritesInteractorProvider, (Provider) bannersRepositoryProvider, (Provider) channelInfoBannersRepoProvider, (Provider) preferencesProvider);
        this.telecastsRepoProvider = DoubleCheck.provider(TelecastsRepo_Factory.create(provideApiServiceProvider));
        // Each get() makes a new telecasts presenter over the telecasts repository singleton and
        // the reminders repository.
        this.telecastsPresenterProvider = TelecastsPresenter_Factory.create(telecastsRepoProvider, provideRemindersRepositoryProvider);
        this.provideHighlightDetailsRepoProvider = DoubleCheck.provider(HighlightsModule_ProvideHighlightDetailsRepoFactory.create(highlightsModuleParam, provideApiServiceProvider));
        this.highlightDetailsPresenterProvider = new HighlightDetailsPresenter_Factory(sportHighlightDetailsRepositoryProvider, sportHighlightsForBroadcastRepositoryProvider, sportBroadcastDetailsRepositoryProvider);
        // The home and continue-watching APIs both come from the shared Retrofit. Home feed
        // repository, home menu, library feed, recommendations, serial details and SerialActions
        // read them.
        this.provideHomeApiProvider = DoubleCheck.provider(new HomeModule_ProvideHomeApiFactory(homeModuleParam, provideRetrofitProvider));
        this.provideContinueWatchingApiProvider = DoubleCheck.provider(new HomeModule_ProvideContinueWatchingApiFactory(homeModuleParam, provideRetrofitProvider));
        // This lambda reads serialsDetailsRepositoryProvider, which is only assigned in
        // initialize3. It works because the field is read at the first get(), after the
        // constructor has run every step; a get() during construction would find null there.
        this.provideHomeFeedRepoProvider = DoubleCheck.provider((Provider<HomeFeedRepository>) () -> new HomeFeedRepository(provideHomeApiProvider.get(), provideContinueWatchingApiProvider.get(), provideAuthManagerProvider.get(), serialsDetailsRepositoryProvider.get(), provideContextProvider.get()));
        // Home menu repository singleton used by PreferencesFragment. The home feed presenter
        // below builds its own HomeMenuRepository instead of reading this field.
        this.provideCategoriesRepoProvider = DoubleCheck.provider(HomeModule_ProvideCategoriesRepoFactory.create(homeModuleParam, provideHomeApiProvider, provideAuthManagerProvider, preferencesProvider));
        // A lambda needs a functional-interface target type, which the inner
        // Provider<HomeFeedPresenter> cast supplies. It is not wrapped in DoubleCheck, so each
        // get() builds a new presenter and a new HomeMenuRepository, while banners, home feed
        // repository, APIs, auth manager and serial repository stay shared.
        this.homeFeedPresenterProvider = (Provider) (Provider<HomeFeedPresenter>) () -> new HomeFeedPresenter(bannersRepositoryProvider.get(), provideHomeFeedRepoProvider.get(),
            new tv.beltenia.app.home.categories.HomeMenuRepository(provideHomeApiProvider.get(), provideAuthManagerProvider.get(), preferencesProvider.get()),
            provideContinueWatchingApiProvider.get(), provideAuthManagerProvider.get(), serialsDetailsRepositoryProvider.get());
        // Base64 helper from AppModule, shared by the feedback presenter, the IAP provider and the
        // payment presenter.
        this.provideBase64Provider = DoubleCheck.provider(AppModule_ProvideBase64Factory.create(appModuleParam));
        this.feedbackPresenterProvider = new FeedbackPresenter_Factory(provideApiServiceProvider, provideAuthManagerProvider, provideBase64Provider, (Provider) yandexMetricaProvider);
        // Payment API from the shared Retrofit. It is assigned last in this step so that
        // initialize3 can open with the subscriptions repository that needs it.
        this.providePaymentApiProvider = DoubleCheck.provider(new PaymentModule_ProvidePaymentApiFactory(paymentModuleParam, provideRetrofitProvider));
      }

    // Wires the payment, player, cast, serials and radio providers.
    private void initialize3(final AppModule appModuleParam, final ApiModule apiModuleParam,
        final AuthModule authModuleParam, final BroadcastsModule broadcastsModuleParam,
        final ChannelsModule.DB dBParam, final HighlightsModule highlightsModuleParam,
        final HomeModule homeModuleParam, final IapModule iapModuleParam,
        final PaymentModule paymentModuleParam, final PinModule pinModuleParam,
        final RemindersModule remindersModuleParam, final SatelliteModule satelliteModuleParam,
        final SerialsModule serialsModuleParam, final LitresModule litresModuleParam,
        final FilterModule filterModuleParam, final SberApiModule sberApiModuleParam) {
      // The subscriptions repository is a singleton, so every SubscriptionsPresenter from the
      // factory below reads the same repository.
      provideSubscriptionsRepoProvider = DoubleCheck.provider(PaymentModule_ProvideSubscriptionsRepoFactory.create(paymentModuleParam,
          providePaymentApiProvider, provideAuthManagerProvider));
      subscriptionsPresenterProvider = SubscriptionsPresenter_Factory.create(provideSubscriptionsRepoProvider, provideAuthManagerProvider);
      // One channels repository over the app scope, main API, auth manager and favorites
      // interactor. The subscription channels, channels, library feed and channels player
      // presenters, preference and adult screens, and channelsRepository() all read it.
      channelsRepoProvider = DoubleCheck.provider(ChannelsRepo_Factory.create(provideAppScopeProvider,
          provideApiServiceProvider, provideAuthManagerProvider, (Provider) favoritesInteractorProvider));
      subscriptionChannelsPresenterProvider = SubscriptionChannelsPresenter_Factory.create(channelsRepoProvider);
      // IAP provider built from context, Base64 and auth manager. MainActivity and the payment
      // presenter share it through the raw-cast field.
      provideIapProvider = (Provider) DoubleCheck.provider(new IapModule_ProvideIapFactory(iapModuleParam,
          provideContextProvider, provideBase64Provider, provideAuthManagerProvider));
      // The payment context holder is built from preferences and Gson. PreferencesFragment,
      // DebugPreferencesFragment and the payment presenter read the same instance.
      providePaymentContextHolderProvider = (Provider) DoubleCheck.provider(new PaymentModule_ProvidePaymentContextHolderFactory(paymentModuleParam,
          (Provider) preferencesProvider, provideGsonProvider));
      // One features manager over the app scope, preferences, main API and auth manager.
      // MainActivity, many fragments, the presale presenter, SerialActions and
      // getFeaturesManager() read it.
      featuresManagerProvider = DoubleCheck.provider(new FeaturesManager_Factory(provideAppScopeProvider,
          (Provider) preferencesProvider, provideApiServiceProvider, provideAuthManagerProvider));
      // The payment presenter factory takes nine providers, several through raw casts, so argument
      // order must follow the factory's parameters. It is assigned after the IAP, context holder
      // and features manager fields it reads.
      paymentPresenterProvider = PaymentPresenter_Factory.create((Provider) preferencesProvider,
          providePaymentApiProvider, provideAuthManagerProvider, provideIapProvider,
          providePaymentContextHolderProvider, (Provider) yandexMetricaProvider, (Provider) appsFlyerProvider,
          provideBase64Provider, (Provider) featuresManagerProvider);
      // The purchased broadcasts and purchased TVOD presenter factories take the same two
      // singletons; each get() builds a new presenter.
      purchasedBroadcastsPresenterProvider = PurchasedBroadcastsPresenter_Factory.create(providePaymentApiProvider,
          provideAuthManagerProvider);
      purchasedTvodsPresenterProvider = PurchasedTvodsPresenter_Factory.create(providePaymentApiProvider,
          provideAuthManagerProvider);
      // One PlayerHolder built from the ids manager, auth manager, shared OkHttpClient and
      // preferences. MainActivity, PlaybackService, every player fragment and the broadcasts,
      // channels and serials player presenters share it.
      playerHolderProvider = DoubleCheck.provider(new PlayerHolder_Factory(provideIdsManagerProvider,
          provideAuthManagerProvider, provideOkHttpClientProvider, (Provider) preferencesProvider));
      // The cast helper and cast media holder must be assigned before the permit watcher, whose
      // factory takes both fields as arguments.
      castHelperProvider = DoubleCheck.provider(CastHelper_Factory.create(provideContextProvider));
      castMediaHolderProvider = DoubleCheck.provider(CastMediaHolder_Factory.create(provideGsonProvider));
      castPermitWatcherProvider = DoubleCheck.provider(CastPermitWatcher_Factory.create(provideAppScopeProvider,
          provideApiServiceProvider, provideAuthManagerProvider, castHelperProvider, (Provider) castMediaHolderProvider));
      // Not wrapped in DoubleCheck: each get() runs the lambda and builds a new
      // BroadcastsPlayerPresenter over the shared API, auth manager, player holder, cast permit
      // watcher and sport repositories.
      broadcastsPlayerPresenterProvider = (Provider) (Provider<BroadcastsPlayerPresenter>) () -> new BroadcastsPlayerPresenter(provideApiServiceProvider.get(),
          provideAuthManagerProvider.get(), playerHolderProvider.get(), castPermitWatcherProvider.get(), sportBroadcastDetailsRepositoryProvider.get(), sportBroadcastsRepositoryProvider.get());
      // A channel repository over the main API and auth manager, passed only into the channels
      // player presenter factory below.
      channelRepoProvider = DoubleCheck.provider(ChannelRepo_Factory.create(provideApiServiceProvider,
          provideAuthManagerProvider));
      // The ChannelPromoStreamRepository DoubleCheck is created once, with this factory, so every
      // ChannelsPlayerPresenter shares that one repository. The lambda reads the database's
      // channelPromoStreamDao only at the first get().
      channelsPlayerPresenterProvider = ChannelsPlayerPresenter_Factory.create(provideApiServiceProvider,
          provideAuthManagerProvider, featuresManagerProvider, playerHolderProvider, castPermitWatcherProvider,
          (Provider) channelsRepoProvider, (Provider) channelRepoProvider,
          (Provider) DoubleCheck.provider((Provider<tv.beltenia.app.channels.repos.ChannelPromoStreamRepository>) () -> new tv.beltenia.app.channels.repos.ChannelPromoStreamRepository(provideAppDatabaseProvider.get().channelPromoStreamDao())),
          (Provider) telecastsRepoProvider);
      // The highlights and trailers player presenters take only the main API and the cast permit
      // watcher; neither receives the player holder.
      highlightsPlayerPresenterProvider = new HighlightsPlayerPresenter_Factory(provideApiServiceProvider,
          castPermitWatcherProvider);
      // The serials API, viewing state publisher and serial details repository are assigned in
      // this order because the repository factory takes the first two as arguments.
      provideSerialsApiProvider = DoubleCheck.provider(SerialsModule_ProvideSerialsApiFactory.create(serialsModuleParam,
          provideRetrofitProvider));
      provideViewingStatePublisherProvider = DoubleCheck.provider(SerialsModule_ProvideViewingStatePublisherFactory.create(serialsModuleParam));
      provideSerialDetailsRepoProvider = DoubleCheck.provider(SerialsModule_ProvideSerialDetailsRepoFactory.create(serialsModuleParam,
          provideAppScopeProvider, provideSerialsApiProvider, provideAuthManagerProvider, (Provider) provideViewingStatePublisherProvider));
      // From here on both fields share one DoubleCheck, so a serial details repository obtained
      // through either is the same object.
      serialsDetailsRepositoryProvider = (Provider) provideSerialDetailsRepoProvider;
      // The lambda reads continueWatchingAnalyticsProvider, which initialize5 assigns. That works
      // only because the read happens at the first get(), after construction has finished.
      serialActionsProvider = DoubleCheck.provider((Provider<SerialActions>) () -> new SerialActions(provideAuthManagerProvider.get(),
          provideContinueWatchingApiProvider.get(), continueWatchingAnalyticsProvider.get(), serialsDetailsRepositoryProvider.get(),
          provideHomeFeedRepoProvider.get(), featuresManagerProvider.get()));
      // A new serials player presenter per get(). It passes the serial details repository under
      // its SerialDetailsContract.Repo field name through a raw cast.
      serialsPlayerPresenterProvider = new SerialsPlayerPresenter_Factory(provideApiServiceProvider,
          provideAuthManagerProvider, playerHolderProvider, castPermitWatcherProvider, (Provider) provideSerialDetailsRepoProvider);
      trailersPlayerPresenterProvider = new TrailersPlayerPresenter_Factory(provideApiServiceProvider,
          castPermitWatcherProvider);
      // The radio API comes from the shared Retrofit. The radio repository singleton built from it
      // is later passed to AudioPlayer and to the radio list presenters.
      provideRadioApiProvider = DoubleCheck.provider(ApiModule_ProvideRadioApiFactory.create(apiModuleParam,
          provideRetrofitProvider));
      radioRepoProvider = DoubleCheck.provider(RadioRepo_Factory.create(provideAppScopeProvider, (Provider) provideRadioApiProvider));
    }

    private void initialize4(final AppModule appModuleParam,
        final ApiModule apiModuleParam, final AuthModule authModuleParam,
        final BroadcastsModule broadcastsModuleParam, final ChannelsModule.DB dBParam,
        final HighlightsModule highlightsModuleParam, final HomeModule homeModuleParam,
        final IapModule iapModuleParam, final PaymentModule paymentModuleParam,
        final PinModule pinModuleParam, final RemindersModule remindersModuleParam,
        final SatelliteModule satelliteModuleParam, final SerialsModule serialsModuleParam,
        final LitresModule litresModuleParam, final FilterModule filterModuleParam,
        final SberApiModule sberApiModuleParam) {
      // Picasso from AppModule, one instance for every fragment and view that shows images.
      this.providePicassoProvider = DoubleCheck.provider(AppModule_ProvidePicassoFactory.create(appModuleParam));
      // The books download manager is assigned before AudioPlayer because AudioPlayer's factory
      // takes it. My downloads, book details and the fragment injectors read the same instance.
      this.booksDownloadManagerProvider = DoubleCheck.provider(BooksDownloadManager_Factory.create(provideContextProvider, provideGsonProvider, (Provider) yandexMetricaProvider));
      // One AudioPlayer over context, scope, radio repository, preferences, ids manager, auth
      // manager, YandexMetrica and downloads. MainActivity, radio and book screens, RadioService,
      // player fragments and library feed fragments share it.
      this.audioPlayerProvider = DoubleCheck.provider(new AudioPlayer_Factory(provideContextProvider, provideAppScopeProvider, (Provider) radioRepoProvider, (Provider) preferencesProvider, provideIdsManagerProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider, booksDownloadManagerProvider));
      this.radioListPresenterProvider = RadioListPresenter_Factory.create(radioRepoProvider, audioPlayerProvider);
      // One contracts repository shared by the contracts and contract details presenters, so both
      // screens read the same repository object.
      this.provideContractsRepoProvider = DoubleCheck.provider(SatelliteModule_ProvideContractsRepoFactory.create(satelliteModuleParam, provideApiServiceProvider, provideAuthManagerProvider));
      this.contractsPresenterProvider = ContractsPresenter_Factory.create(provideContractsRepoProvider);
      this.contractDetailsPresenterProvider = ContractDetailsPresenter_Factory.create(provideContractsRepoProvider);
      // The add contract and add subscription presenter factories take the same three singletons;
      // each get() builds a new presenter.
      this.addContractPresenterProvider = AddContractPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider);
      this.addSubscriptionPresenterProvider = AddSubscriptionPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, (Provider) yandexMetricaProvider);
      // Reads serialsDetailsRepositoryProvider from initialize3; each get() makes a new presenter
      // over that repository and the viewing state publisher.
      this.serialsPlayerDetailsPresenterProvider = new SerialsPlayerDetailsPresenter_Factory(serialsDetailsRepositoryProvider, provideViewingStatePublisherProvider);
      this.activateCouponPresenterProvider = ActivateCouponPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider, (Provider) appsFlyerProvider);
      // The my downloads presenter depends only on the books download manager, the same one
      // MyDownloadsFragment receives directly.
      this.myDownloadsPresenterProvider = MyDownloadsPresenter_Factory.create(booksDownloadManagerProvider);
      this.contactSupportPresenterProvider = ContactSupportPresenter_Factory.create(provideApiServiceProvider, provideAuthManagerProvider);
      // One PromoRepo over preferences and the main API, read by promoPresenter() and
      // promoRepository().
      this.promoRepoProvider = DoubleCheck.provider(PromoRepo_Factory.create((Provider) preferencesProvider, provideApiServiceProvider));
      // The shortcut manager singleton is passed to channelsPresenter, presenter9 and
      // MainActivity.
      this.shortcutManagerProvider = DoubleCheck.provider(ShortcutManager_Factory.create(provideContextProvider));
      this.telecastDetailsRepoProvider = DoubleCheck.provider(TelecastDetailsRepo_Factory.create(provideApiServiceProvider, provideAuthManagerProvider));
      // Concrete telecast details factory over the telecast details repository and reminders
      // repository. The next statement wraps it into presenterFactoryProvider for the mobile and
      // TV telecast details fragments.
      this.telecastDetailsPresenterProvider = new TelecastDetailsPresenter_Factory((Provider) telecastDetailsRepoProvider, provideRemindersRepositoryProvider);
      this.presenterFactoryProvider = TelecastDetailsContract_PresenterFactory_Impl.createFactoryProvider(telecastDetailsPresenterProvider);
      // DVR API from the shared Retrofit. The DVR feed and subcategory repository singletons,
      // dvrFeedPresenter and getDvrSubcategoriesRepository all read it.
      this.provideDvrApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideDvrApiServiceFactory.create(apiModuleParam, provideRetrofitProvider));
      this.dvrFeedRepoProvider = DoubleCheck.provider(DvrFeedRepo_Factory.create(provideDvrApiServiceProvider, provideAuthManagerProvider));
      this.dvrSubcategoriesRepoProvider = DoubleCheck.provider(DvrSubcategoriesRepo_Factory.create(provideDvrApiServiceProvider, provideAuthManagerProvider));
      this.provideHighlightsGroupedRepoProvider = DoubleCheck.provider(HighlightsModule_ProvideHighlightsGroupedRepoFactory.create(highlightsModuleParam, provideApiServiceProvider));
      // The two in-app update managers are separate singletons, and MainActivity receives both.
      // Only the Rustore variant also takes YandexMetrica.
      this.inAppUpdateManagerProvider = DoubleCheck.provider(new InAppUpdateManager_Factory(provideContextProvider, (Provider) preferencesProvider));
      this.rustoreInAppUpdateManagerProvider = DoubleCheck.provider(new RustoreInAppUpdateManager_Factory(provideContextProvider, (Provider) preferencesProvider, (Provider) yandexMetricaProvider));
      // Retrofit.create builds the notifications API from the shared Retrofit at the first get().
      // DoubleCheck keeps the repository, so MessagingService, PreferencesFragment, PushIdManager
      // and the notifications presenter share it.
      this.notificationsRepositoryProvider = DoubleCheck.provider((Provider<tv.beltenia.app.notifications.repos.NotificationsRepository>) () -> new tv.beltenia.app.notifications.repos.NotificationsRepository(provideRetrofitProvider.get().create(tv.beltenia.app.notifications.NotificationsApiContract.class), provideAuthManagerProvider.get(), provideAppScopeProvider.get()));
      // PushIdManager takes the notifications repository assigned just above, so the two
      // statements must stay in this order.
      this.pushIdManagerProvider = DoubleCheck.provider(new PushIdManager_Factory(provideAppScopeProvider, provideAuthManagerProvider, provideApiServiceProvider, (Provider<tv.beltenia.app.notifications.repos.NotificationsRepository>) notificationsRepositoryProvider));
    }

    private void initialize5(final AppModule appModuleParam, final ApiModule apiModuleParam,
        final AuthModule authModuleParam, final BroadcastsModule broadcastsModuleParam,
        final ChannelsModule.DB dBParam, final HighlightsModule highlightsModuleParam,
        final HomeModule homeModuleParam, final IapModule iapModuleParam,
        final PaymentModule paymentModuleParam, final PinModule pinModuleParam,
        final RemindersModule remindersModuleParam, final SatelliteModule satelliteModuleParam,
        final SerialsModule serialsModuleParam, final LitresModule litresModuleParam,
        final FilterModule filterModuleParam, final SberApiModule sberApiModuleParam) {
      // Continue-watching analytics over YandexMetrica. The HomeFeed fragments and the serial
      // details presenter read this singleton, and the SerialActions lambda reads it lazily.
      this.continueWatchingAnalyticsProvider = DoubleCheck.provider(new ContinueWatchingAnalytics_Factory((Provider) yandexMetricaProvider));
      // The subscription details repository is created inline and stored before the presenter
      // wraps it. The presenter is itself DoubleCheck-wrapped, so the mobile and TV
      // SubscriptionDetailsFragment both receive the same presenter instance.
      this.provideSubscriptionDetailsPresenterProvider = DoubleCheck.provider(PaymentModule_ProvideSubscriptionDetailsPresenterFactory.create(paymentModuleParam, (Provider<SubscriptionDetailsContract.Repo>) (provideSubscriptionDetailsRepoProvider = DoubleCheck.provider(PaymentModule_ProvideSubscriptionDetailsRepoFactory.create(paymentModuleParam, providePaymentApiProvider, provideAuthManagerProvider)))));
      // Reads provideSubscriptionDetailsRepoProvider, which the statement above assigned inline,
      // so these two statements cannot swap.
      this.prolongSubscriptionPresenterProvider = ProlongSubscriptionPresenter_Factory.create(provideSubscriptionDetailsRepoProvider, providePaymentApiProvider, provideAuthManagerProvider);
      this.presenterFactoryProvider2 = ProlongSubscriptionContract_PresenterFactory_Impl.createFactoryProvider(prolongSubscriptionPresenterProvider);
      // The mobile PIN dialogs manager over the PIN manager. SerialPlayerFragment,
      // LibraryFeedFragment and AgeControlSettingsFragment share it; TV screens use
      // provideTvPinDialogsManagerProvider instead.
      this.providePinDialogsManagerProvider = DoubleCheck.provider(new PinModule_ProvidePinDialogsManagerFactory(pinModuleParam, providePinManagerProvider));
      this.provideSerialDetailsAnalyticsProvider = DoubleCheck.provider(SerialsModule_ProvideSerialDetailsAnalyticsFactory.create(serialsModuleParam, (Provider) yandexMetricaProvider));
      // The Litres API and the book details repository are both created inline and stored in their
      // fields. The statements that follow read provideLitresApiProvider, so this one must come
      // first.
      this.bookDetailsPresenterProvider = BookDetailsPresenter_Factory.create((Provider<BookDetailsRepo>) (bookDetailsRepoProvider = DoubleCheck.provider(BookDetailsRepo_Factory.create((Provider<LitresApiContract>) (provideLitresApiProvider = DoubleCheck.provider(new LitresModule_ProvideLitresApiFactory(litresModuleParam, provideRetrofitProvider))), provideAuthManagerProvider))), booksDownloadManagerProvider, audioPlayerProvider);
      this.presenterFactoryProvider3 = BookDetailsContract_PresenterFactory_Impl.createFactoryProvider(bookDetailsPresenterProvider);
      // The library feed repository combines the serials, home and Litres APIs with the auth
      // manager. It needs the Litres API field assigned in the statement above.
      this.provideLibraryFeedRepoProvider = DoubleCheck.provider(SerialsModule_ProvideLibraryFeedRepoFactory.create(serialsModuleParam, provideSerialsApiProvider, provideHomeApiProvider, provideLitresApiProvider, provideAuthManagerProvider));
      // Stores one DoubleCheck in both litresFilterRepoProvider and
      // provideLitresFilterRepoProvider. The raw cast lets the LitresFilterRepo provider stand as
      // a LibraryFilterContract.Repo provider.
      this.provideLitresFilterRepoProvider = (Provider) ((Provider<LitresFilterRepo>) (litresFilterRepoProvider = DoubleCheck.provider(LitresFilterRepo_Factory.create((Provider<LitresApiContract>) provideLitresApiProvider))));
      this.provideSerialsFilterRepoProvider = (Provider) ((Provider<SerialsFilterRepo>) (serialsFilterRepoProvider = DoubleCheck.provider(SerialsFilterRepo_Factory.create((Provider<SerialsApiContract>) provideSerialsApiProvider))));
      // FilterRepoProvider receives both filter repositories, Litres first and serials second, and
      // is itself a singleton.
      this.filterRepoProvider = DoubleCheck.provider(FilterRepoProvider_Factory.create((Provider<LibraryFilterContract.Repo>) provideLitresFilterRepoProvider, (Provider<LibraryFilterContract.Repo>) provideSerialsFilterRepoProvider));
      // The two filter manager providers are not wrapped in DoubleCheck. filterManagerProvider,
      // which is wrapped, holds the single FilterManagerProvider built from them.
      this.provideLitresFilterManagerProvider = (Provider) new FilterModule_ProvideLitresFilterManagerFactory(filterModuleParam, provideGsonProvider);
      this.provideSerialsFilterManagerProvider = (Provider) new FilterModule_ProvideSerialsFilterManagerFactory(filterModuleParam, provideGsonProvider);
      this.filterManagerProvider = DoubleCheck.provider(new FilterManagerProvider_Factory((Provider) provideLitresFilterManagerProvider, (Provider) provideSerialsFilterManagerProvider));
      // The FilterRepository DoubleCheck here belongs to this factory alone, so all library filter
      // presenters share one FilterRepository. presenter13 builds a new FilterRepository on every
      // call instead.
      this.libraryFilterPresenterProvider = new LibraryFilterPresenter_Factory(DoubleCheck.provider((Provider<tv.beltenia.app.filter.FilterRepository>) () -> new tv.beltenia.app.filter.FilterRepository((LitresApiContract) provideLitresApiProvider.get(), provideSerialsApiProvider.get())), (Provider) filterManagerProvider, (Provider) yandexMetricaProvider);
      this.presenterFactoryProvider4 = LibraryFilterContract_PresenterFactory_Impl.createFactoryProvider(libraryFilterPresenterProvider);
      // The recommendations manager singleton is read by TvMainActivity and
      // RecommendationsUpdateWorker.
      this.recommendationsManagerProvider = DoubleCheck.provider(new RecommendationsManager_Factory(provideAppScopeProvider, provideAuthManagerProvider, provideHomeApiProvider, provideApiServiceProvider, provideContextProvider));
      // The TV PIN dialogs manager also takes preferences. AdultLibraryFeedFragment and
      // tvPinDialogsManager() read it.
      this.provideTvPinDialogsManagerProvider = DoubleCheck.provider(new PinModule_ProvideTvPinDialogsManagerFactory(pinModuleParam, providePinManagerProvider, (Provider) preferencesProvider));
      // The Sber device id provider over the context, read by presenter16 for site payment.
      this.provideSberDeviceIdProvider = DoubleCheck.provider(SberApiModule_ProvideSberDeviceIdProviderFactory.create(sberApiModuleParam, provideContextProvider));
    }

    private void initialize6(final AppModule appModuleParam, final ApiModule apiModuleParam,
        final AuthModule authModuleParam, final BroadcastsModule broadcastsModuleParam,
        final ChannelsModule.DB dBParam, final HighlightsModule highlightsModuleParam,
        final HomeModule homeModuleParam, final IapModule iapModuleParam,
        final PaymentModule paymentModuleParam, final PinModule pinModuleParam,
        final RemindersModule remindersModuleParam, final SatelliteModule satelliteModuleParam,
        final SerialsModule serialsModuleParam, final LitresModule litresModuleParam,
        final FilterModule filterModuleParam, final SberApiModule sberApiModuleParam) {
      // A second API contract, built through SberApiModule straight from the shared Gson and
      // OkHttpClient rather than from provideRetrofitProvider.
      this.provideApiServiceProvider2 = DoubleCheck.provider(SberApiModule_ProvideApiServiceFactory.create(sberApiModuleParam, provideGsonProvider, provideOkHttpClientProvider));
      // PayLib is created from the application context through SberApiModule and held once.
      this.providePayLibProvider = DoubleCheck.provider(SberApiModule_ProvidePayLibFactory.create(sberApiModuleParam, provideContextProvider));
      // The SportHomeRepository DoubleCheck exists only inside this factory, so every
      // SportHomePresenter shares one repository distinct from the other sport repositories.
      this.sportHomePresenterProvider = new tv.beltenia.app.sport.presenters.SportHomePresenter_Factory(DoubleCheck.provider(new tv.beltenia.app.sport.repos.SportHomeRepository_Factory(provideApiServiceProvider, provideAuthManagerProvider)));
      // The grouped highlights repository made here is separate from
      // provideHighlightsGroupedRepoProvider, so this presenter and presenter2 do not share it.
      this.highlightsPresenterProvider = new tv.beltenia.app.sport.presenters.HighlightsPresenter_Factory(DoubleCheck.provider(new tv.beltenia.app.sport.repos.HighlightsGroupedRepository_Factory(provideApiServiceProvider)));
      // The analytics argument is a bare lambda with no DoubleCheck, so each
      // NotificationsPresenter gets a new NotificationsAnalytics over the shared YandexMetrica.
      this.notificationsPresenterProvider = new tv.beltenia.app.notifications.presenters.NotificationsPresenter_Factory(notificationsRepositoryProvider, () -> new tv.beltenia.app.notifications.analytics.NotificationsAnalytics(yandexMetricaProvider.get()));
      // The ChannelsRepository and TelecastsRepository built here are held once by this factory
      // but are separate from channelsRepoProvider and telecastsRepoProvider.
      this.playerProgrammePresenterProvider = (Provider) new tv.beltenia.app.tv.player.presenters.PlayerProgrammePresenter_Factory(provideApiServiceProvider, provideAuthManagerProvider, (Provider) preferencesProvider,
          (Provider) DoubleCheck.provider(new tv.beltenia.app.channels.repos.ChannelsRepository_Factory(provideAppScopeProvider, provideApiServiceProvider, provideAuthManagerProvider, (Provider) favoritesInteractorProvider)),
          (Provider) DoubleCheck.provider(new tv.beltenia.app.channels.repos.TelecastsRepository_Factory(provideApiServiceProvider)), (Provider) favoritesInteractorProvider);
    }

    @Override
    public void inject(App target) {
      // Fills App's members from the API, scope, ids manager, analytics, theme and PIN singletons.
      // Application-level code reading those members sees the same instances as the rest of the
      // graph.
      injectApp(target);
    }

    @Override
    public void inject(LoginFragment target) {
      // The imported LoginFragment is the mobile auth one; the TV LoginFragment has its own
      // overload further down that routes to injectLoginFragment2.
      injectLoginFragment(target);
    }

    @Override
    public void inject(RecoverPasswordFragment target) {
      injectRecoverPasswordFragment(target);
    }

    @Override
    public void inject(RegisterFragment target) {
      injectRegisterFragment(target);
    }

    @Override
    public void inject(SmsCodeConfirmFragment target) {
      injectSmsCodeConfirmFragment(target);
    }

    @Override
    public void inject(PromoView target) {
      injectPromoView(target);
    }

    @Override
    public void inject(BannersRecyclerView target) {
      injectBannersRecyclerView(target);
    }

    @Override
    public void inject(ChannelInfoBannersRecyclerView target) {
      injectChannelInfoBannersRecyclerView(target);
    }

    @Override
    public void inject(BroadcastsFragment target) {
      injectBroadcastsFragment(target);
    }

    @Override
    public void inject(BroadcastsPlayerDetailsFragment target) {
      injectBroadcastsPlayerDetailsFragment(target);
    }

    @Override
    public void inject(BroadcastNotificationView target) {
      injectBroadcastNotificationView(target);
    }

    @Override
    public void inject(BroadcastsHighlightsPagerFragment target) {
      injectBroadcastsHighlightsPagerFragment(target);
    }

    @Override
    public void inject(ChannelTabsFragment target) {
      injectChannelTabsFragment(target);
    }

    @Override
    public void inject(ChannelsFragment target) {
      injectChannelsFragment(target);
    }

    @Override
    public void inject(TelecastTabsFragment target) {
      injectTelecastTabsFragment(target);
    }

    @Override
    public void inject(TelecastsFragment target) {
      injectTelecastsFragment(target);
    }

    @Override
    public void inject(TelecastDetailsFragment target) {
      injectTelecastDetailsFragment(target);
    }

    @Override
    public void inject(ChannelsPlayerDetailsFragment target) {
      injectChannelsPlayerDetailsFragment(target);
    }

    @Override
    public void inject(ChannelsPlayerOverlayView target) {
      // Delegates to injectChannelsPlayerOverlayView, which, unlike most helpers, is public and
      // overrides a component method, so callers can also invoke it directly.
      injectChannelsPlayerOverlayView(target);
    }

    @Override
    public void inject(DvrFeedFragment target) {
      injectDvrFeedFragment(target);
    }

    @Override
    public void inject(DvrCategoryFragment target) {
      injectDvrCategoryFragment(target);
    }

    @Override
    public void inject(DvrSubcategoryFragment target) {
      injectDvrSubcategoryFragment(target);
    }

    @Override
    public void inject(FavoriteView target) {
      injectFavoriteView(target);
    }

    @Override
    public void inject(MessagingService target) {
      injectMessagingService(target);
    }

    @Override
    public void inject(HighlightsFragment target) {
      injectHighlightsFragment(target);
    }

    @Override
    public void inject(HighlightsPlayerDetailsFragment target) {
      injectHighlightsPlayerDetailsFragment(target);
    }

    @Override
    public void inject(HighlightsPlayerOverlayView target) {
      injectHighlightsPlayerOverlayView(target);
    }

    /**
     * MainActivity receives thirteen members through injectMainActivity, including the cast intent
     * handler built fresh by castIntentHandler().
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(HomeFeedFragment target) {
      injectHomeFeedFragment(target);
    }

    @Override
    public void inject(OnboardingFragment target) {
      injectOnboardingFragment(target);
    }

    @Override
    public void inject(PresaleFragment target) {
      injectPresaleFragment(target);
    }

    @Override
    public void inject(PaymentFragment target) {
      injectPaymentFragment(target);
    }

    @Override
    public void inject(SubscriptionsFragment target) {
      injectSubscriptionsFragment(target);
    }

    @Override
    public void inject(SubscriptionDetailsFragment target) {
      injectSubscriptionDetailsFragment(target);
    }

    @Override
    public void inject(ProlongSubscriptionFragment target) {
      injectProlongSubscriptionFragment(target);
    }

    @Override
    public void inject(SubscriptionChannelsFragment target) {
      injectSubscriptionChannelsFragment(target);
    }

    @Override
    public void inject(PurchasedBroadcastsFragment target) {
      injectPurchasedBroadcastsFragment(target);
    }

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
        public void inject(RadioPlayerView view) {
            injectRadioPlayerView(view);
        }

        @Override
        public void inject(RadioService service) {
            injectRadioService(service);
        }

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
        public void inject(SerialPlayerOverlayView view) {
            injectSerialPlayerOverlayView(view);
        }

        @Override
        public void inject(SerialSeasonsLayout view) {
            injectSerialSeasonsLayout(view);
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
        public void inject(AgeControlSettingsFragment fragment) {
            injectAgeControlSettingsFragment(fragment);
        }

        @Override
        public void inject(ContactSupportFragment fragment) {
            injectContactSupportFragment(fragment);
        }

        @Override
        public void inject(TvLoginPasswordFragment fragment) {
            // Helper names do not always match the parameter type. TvLoginPasswordFragment goes to
            // injectEmailLoginFragment, TvRegisterPasswordFragment to injectEmailRegisterFragment,
            // and TvSmsCodeConfirmFragment to injectEnterSmsCodeFragment.
            injectEmailLoginFragment(fragment);
        }

        @Override
        public void inject(TvRegisterPasswordFragment fragment) {
            injectEmailRegisterFragment(fragment);
        }

        @Override
        public void inject(TvSmsCodeConfirmFragment fragment) {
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
        public void inject(TvRecoverPasswordFragment fragment) {
            // TvRecoverPasswordFragment goes to injectRecoveryPasswordFragment, which sets only
            // the guided-step view model factory.
            injectRecoveryPasswordFragment(fragment);
        }

        @Override
        public void inject(TvWebViewFragment fragment) {
            injectTvWebViewFragment(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.channels.fragments.TvChannelsFragment fragment) {
            // The TV channels fragment uses the suffixed helper injectChannelsFragment2, which
            // sets the rows view model factory and supplies channelsPresenter2.
            injectChannelsFragment2(fragment);
        }

        @Override
        public void inject(TvTelecastDetailsFragment fragment) {
            injectTvTelecastDetailsFragment(fragment);
        }

        @Override
        public void inject(TvChannelsGridFragment fragment) {
            // The TV grid fragment goes to injectChannelsGridFragment, which gives it the same
            // channelsPresenter used by the mobile ChannelsFragment.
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
        public void inject(tv.beltenia.app.tv.payment.fragments.ProlongSubscriptionFragment fragment) {
            injectProlongSubscriptionFragment2(fragment);
        }

        @Override
        public void inject(TVAgeConfirmFragment fragment) {
            injectTVAgeConfirmFragment(fragment);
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
        public void inject(tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment fragment) {
            injectSubscriptionDetailsFragment2(fragment);
        }

        @Override
        public void inject(SubscriptionFullDetailsFragment fragment) {
            injectSubscriptionFullDetailsFragment(fragment);
        }

        @Override
        public void inject(FirstChannelPlayerFragment fragment) {
            injectFirstChannelPlayerFragment(fragment);
        }

        @Override
        public void inject(ContentInfoView view) {
            injectContentInfoView(view);
        }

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

        @Override
        public void inject(tv.beltenia.app.tv.settings.fragments.SettingsFragment fragment) {
            // Injected inline rather than through a helper: the settings fragment receives only
            // the auth manager, features manager and PIN manager singletons, with no view model
            // factory.
            tv.beltenia.app.tv.settings.fragments.SettingsFragment_MembersInjector.injectAuthManager(fragment, provideAuthManagerProvider.get());
            tv.beltenia.app.tv.settings.fragments.SettingsFragment_MembersInjector.injectFeaturesManager(fragment, featuresManagerProvider.get());
            tv.beltenia.app.tv.settings.fragments.SettingsFragment_MembersInjector.injectPinManager(fragment, providePinManagerProvider.get());
        }

        @Override
        public void inject(tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment fragment) {
            injectSerialDetailsFragment2(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment fragment) {
            injectSerialsFilterResultsFragment2(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment fragment) {
            injectLibraryFeedFragment2(fragment);
        }

        @Override
        public void inject(AdultLibraryFeedFragment fragment) {
            injectAdultLibraryFeedFragment(fragment);
        }

        @Override
        public void inject(AdultFragment fragment) {
            injectAdultFragment(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.settings.fragments.PreferencesFragment fragment) {
            injectPreferencesFragment2(fragment);
        }

        @Override
        public void inject(tv.beltenia.app.tv.settings.fragments.ContactSupportFragment fragment) {
            injectContactSupportFragment2(fragment);
        }

        @Override
        public void inject(ThemeFragment fragment) {
            injectThemeFragment(fragment);
        }

        @Override
        public void inject(ExpandedAvailabilityFragment fragment) {
            injectExpandedAvailabilityFragment(fragment);
        }

        @Override
        public void inject(DebugFragment fragment) {
            injectDebugFragment2(fragment);
        }

        @Override
        public void inject(MyDownloadsFragment fragment) {
            injectMyDownloadsFragment(fragment);
        }

        @Override
        public FeaturesManager getFeaturesManager() {
            // The accessor methods that follow return the same DoubleCheck singletons the inject
            // helpers use. getAuthManager, authManager and provideAuthManager therefore all return
            // one object, as do preferences and getPreferences.
            return featuresManagerProvider.get();
        }

        @Override
        public AuthApiContract getAuthApi() {
            return provideAuthApiProvider.get();
        }

        @Override
        public AuthManagerContract getAuthManager() {
            return provideAuthManagerProvider.get();
        }

        @Override
        public AuthManagerContract authManager() {
            return provideAuthManagerProvider.get();
        }

        @Override
        public AppsFlyerContract getAppsFlyerService() {
            return appsFlyerProvider.get();
        }

        @Override
        public YandexMetricaContract getYandexMetric() {
            return yandexMetricaProvider.get();
        }

        @Override
        public PreferencesContract preferences() {
            return preferencesProvider.get();
        }

        @Override
        public PinManager pinManager() {
            return providePinManagerProvider.get();
        }

        @Override
        public TVPinDialogsManager tvPinDialogsManager() {
            return provideTvPinDialogsManagerProvider.get();
        }

        @Override
        public ChannelsRepo channelsRepository() {
            return channelsRepoProvider.get();
        }

        @Override
        public void injectTo(tv.beltenia.app.tv.home.HomeFeedFragment target) {
            // Same work as inject for the TV HomeFeedFragment; both call injectHomeFeedFragment2.
            injectHomeFeedFragment2(target);
        }

        @Override
        public void inject(tv.beltenia.app.sport.fragments.HighlightsFragment target) {
            // The sport HighlightsFragment's fields are assigned directly rather than through an
            // injector class; the view model factory is still set through the base fragment
            // injector first.
            BaseMvpFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            target.authManager = provideAuthManagerProvider.get();
            target.preferences = preferencesProvider.get();
            target.yandexMetrica = yandexMetricaProvider.get();
        }

        @Override
        public void inject(tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment target) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            target.authManager = provideAuthManagerProvider.get();
            target.preferences = preferencesProvider.get();
            target.remindersRepository = provideRemindersRepositoryProvider.get();
        }

        @Override
        public void inject(tv.beltenia.app.sport.views.HighlightsPlayerOverlayView target) {
            // The sport overlay gets a sport HighlightDetailsPresenter from the unscoped factory.
            // The highlights.views overlay instead gets a highlights.presenters
            // HighlightDetailsPresenter built inline in injectHighlightsPlayerOverlayView.
            target.mPresenter = highlightDetailsPresenterProvider.get();
        }

        @Override
        public void inject(tv.beltenia.app.tv.sport.fragments.TvSportFragment target) {
            MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            target.authManager = provideAuthManagerProvider.get();
            target.featuresManager = featuresManagerProvider.get();
            target.preferences = preferencesProvider.get();
        }

        @Override
        public void inject(tv.beltenia.app.tv.sport.fragments.TvSportHomeRowFragment target) {
            target.preferences = preferencesProvider.get();
            target.authManager = provideAuthManagerProvider.get();
            // Each injection creates its own SportcastsRepository over the main API, so row
            // fragments do not share that repository.
            target.sportcastsRepository = new tv.beltenia.app.sport.repos.SportcastsRepository(provideApiServiceProvider.get());
        }

        @Override
        public void inject(tv.beltenia.app.tv.sport.fragments.TvHighlightPlayerFragment target) {
            // The shared TV player base injection runs first, then a new
            // HighlightPlaybackRepository is attached for this fragment alone.
            injectTvBasePlayerFragment(target);
            target.highlightPlaybackRepository = new tv.beltenia.app.sport.repos.HighlightPlaybackRepository(provideApiServiceProvider.get());
        }

        @Override
        public void inject(tv.beltenia.app.tv.player.fragments.BasePlayerFragment target) {
            injectTvBasePlayerFragment(target);
        }

        /**
         * The common injection for TV player fragments. BasePlayerFragment, SerialPlayerFragment
         * and TvHighlightPlayerFragment call it before adding their own members, so a new base
         * member only needs adding here.
         */
        private void injectTvBasePlayerFragment(tv.beltenia.app.tv.player.fragments.BasePlayerFragment target) {
            tv.beltenia.app.tv.player.fragments.BasePlayerFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            tv.beltenia.app.tv.player.fragments.BasePlayerFragment_MembersInjector.injectPreferences(target, preferencesProvider.get());
            tv.beltenia.app.tv.player.fragments.BasePlayerFragment_MembersInjector.injectAuthManager(target, provideAuthManagerProvider.get());
            tv.beltenia.app.tv.player.fragments.BasePlayerFragment_MembersInjector.injectYandexMetrica(target, yandexMetricaProvider.get());
            tv.beltenia.app.tv.player.fragments.BasePlayerFragment_MembersInjector.injectPicasso(target, providePicassoProvider.get());
            tv.beltenia.app.tv.player.fragments.BasePlayerFragment_MembersInjector.injectAudioPlayer(target, audioPlayerProvider.get());
        }

        @Override
        public void inject(tv.beltenia.app.tv.player.fragments.SerialPlayerFragment target) {
            injectTvBasePlayerFragment(target);
            // On top of the base members, the TV serial player receives the viewing state
            // publisher singleton that the serial details repository and presenters also use.
            tv.beltenia.app.tv.player.fragments.SerialPlayerFragment_MembersInjector.injectViewingStatePublisher(target, provideViewingStatePublisherProvider.get());
        }

        @Override
        public void inject(tv.beltenia.app.radio.list.RadioListFragment target) {
            // The mobile radio list fragment takes the view model factory and the AudioPlayer
            // singleton. The TV RadioListFragment goes to injectRadioListFragment2 and receives
            // auth manager and preferences instead.
            tv.beltenia.app.radio.list.RadioListFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            tv.beltenia.app.radio.list.RadioListFragment_MembersInjector.injectAudioPlayer(target, audioPlayerProvider.get());
        }

        @Override
        public void inject(tv.beltenia.app.notifications.fragments.NotificationsFragment target) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            tv.beltenia.app.notifications.fragments.NotificationsFragment_MembersInjector.injectAuthManager(target, provideAuthManagerProvider.get());
            // Each NotificationsFragment gets a new NotificationsAnalytics over the shared
            // YandexMetrica, so it holds no state across fragments.
            tv.beltenia.app.notifications.fragments.NotificationsFragment_MembersInjector.injectAnalytics(target, new tv.beltenia.app.notifications.analytics.NotificationsAnalytics(yandexMetricaProvider.get()));
        }

        @Override
        public void inject(tv.beltenia.app.tv.notifications.fragments.TvNotificationsFragment target) {
            MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            tv.beltenia.app.tv.notifications.fragments.TvNotificationsFragment_MembersInjector.injectAuthManager(target, provideAuthManagerProvider.get());
            tv.beltenia.app.tv.notifications.fragments.TvNotificationsFragment_MembersInjector.injectAnalytics(target, new tv.beltenia.app.notifications.analytics.NotificationsAnalytics(yandexMetricaProvider.get()));
        }

        @Override
        public void inject(tv.beltenia.app.sport.fragments.SportHomeFragment target) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            tv.beltenia.app.sport.fragments.SportHomeFragment_MembersInjector.injectPreferences(target, preferencesProvider.get());
            tv.beltenia.app.sport.fragments.SportHomeFragment_MembersInjector.injectAuthManager(target, provideAuthManagerProvider.get());
            tv.beltenia.app.sport.fragments.SportHomeFragment_MembersInjector.injectYandexMetrica(target, yandexMetricaProvider.get());
            tv.beltenia.app.sport.fragments.SportHomeFragment_MembersInjector.injectFeaturesManager(target, featuresManagerProvider.get());
            tv.beltenia.app.sport.fragments.SportHomeFragment_MembersInjector.injectRemindersRepository(target, provideRemindersRepositoryProvider.get());
            tv.beltenia.app.sport.fragments.SportHomeFragment_MembersInjector.injectBannersRepository(target, bannersRepositoryProvider.get());
        }

        @Override
        public void inject(tv.beltenia.app.sport.fragments.SportHomeRowFragment target) {
            tv.beltenia.app.sport.fragments.SportHomeRowFragment_MembersInjector.injectAuthManager(target, provideAuthManagerProvider.get());
            tv.beltenia.app.sport.fragments.SportHomeRowFragment_MembersInjector.injectYandexMetrica(target, yandexMetricaProvider.get());
            tv.beltenia.app.sport.fragments.SportHomeRowFragment_MembersInjector.injectPreferences(target, preferencesProvider.get());
            tv.beltenia.app.sport.fragments.SportHomeRowFragment_MembersInjector.injectRemindersRepository(target, provideRemindersRepositoryProvider.get());
            tv.beltenia.app.sport.fragments.SportHomeRowFragment_MembersInjector.injectSportcastsRepository(target, new tv.beltenia.app.sport.repos.SportcastsRepository(provideApiServiceProvider.get()));
        }

        @Override
        public void inject(tv.beltenia.app.tv.serials.fragments.SerialsFilterFragment target) {
            tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            // The same library filter presenter factory that LibraryFilterFragment receives,
            // obtained through presenterFactoryProvider4.
            tv.beltenia.app.tv.serials.fragments.SerialsFilterFragment_MembersInjector.injectPresenterFactory(target, presenterFactoryProvider4.get());
        }

        @Override
        public void inject(tv.beltenia.app.tv.pin.TVAgeConfirmSMSCodeFragment target) {
            tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            // Receives a new presenter from presenter4, the same construction the mobile and TV
            // age confirmation screens use.
            tv.beltenia.app.tv.pin.TVAgeConfirmSMSCodeFragment_MembersInjector.injectPresenter(target, presenter4());
        }

        @Override
        public tv.beltenia.app.serials.views.SerialActions serialActions() {
            return serialActionsProvider.get();
        }

        @Override
        public PowManager powManager() {
            return providePowManagerProvider.get();
        }

        @Override
        public tv.beltenia.app.dvr.repos.DvrSubcategoriesRepository getDvrSubcategoriesRepository() {
            // Builds a new repository per call over the DVR API and auth manager singletons;
            // dvrSubcategoryPresenter relies on this to give each presenter its own repository.
            return new tv.beltenia.app.dvr.repos.DvrSubcategoriesRepository(provideDvrApiServiceProvider.get(), provideAuthManagerProvider.get());
        }

        @Override
        public void inject(tv.beltenia.app.tv.sport.fragments.TvSportHomeFragment target) {
            MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(target, viewModelFactory());
            target.preferences = preferencesProvider.get();
            target.authManager = provideAuthManagerProvider.get();
            target.yandexMetrica = yandexMetricaProvider.get();
            target.featuresManager = featuresManagerProvider.get();
            // bannersHelper() creates a new helper here, so this fragment's helper is not shared
            // with the TV channels, home feed or library feed fragments.
            target.bannersHelper = bannersHelper();
        }

        @Override
        public ApiContract provideApiService() {
            return provideApiServiceProvider.get();
        }

        @Override
        public CoroutineScope provideAppScope() {
            return provideAppScopeProvider.get();
        }

        @Override
        public IdsManagerContract provideIdsManager() {
            return provideIdsManagerProvider.get();
        }

        @Override
        public YandexMetricaContract yandexMetrica() {
            return yandexMetricaProvider.get();
        }

        @Override
        public AppsFlyerContract appsFlyer() {
            return appsFlyerProvider.get();
        }

        @Override
        public ThemeManager themeManager() {
            return themeManagerProvider.get();
        }

        @Override
        public PinManager providePinManager() {
            return providePinManagerProvider.get();
        }

        @Override
        public void inject(RemindersRescheduleReceiver target) {
            // The receiver gets the app scope and the reminders repository singleton, the same
            // repository reminder-setting screens write through.
            target.appScope = provideAppScopeProvider.get();
            target.remindersRepository = provideRemindersRepositoryProvider.get();
        }

        @Override
        public AuthManagerContract provideAuthManager() {
            return provideAuthManagerProvider.get();
        }

        @Override
        public FavoritesInteractorContract getFavoritesInteractor() {
            return favoritesInteractorProvider.get();
        }

        @Override
        public PromoContract.Repo promoRepository() {
            return promoRepoProvider.get();
        }

        @Override
        public RemindersRepository provideRemindersRepository() {
            return provideRemindersRepositoryProvider.get();
        }

        @Override
        public PreferencesContract getPreferences() {
            return preferencesProvider.get();
        }

        @Override
        public AppDatabase getAppDatabase() {
            return provideAppDatabaseProvider.get();
        }

        @Override
        public RemindersWorkerFactory remindersWorkerFactory() {
            // A new worker factory per call, but each wraps the one reminders repository
            // singleton.
            return new RemindersWorkerFactory(provideRemindersRepositoryProvider.get());
        }

        private App injectApp(App instance) {
            // Each App member comes from a DoubleCheck provider, so App holds the same API, ids
            // manager, theme manager and PIN manager objects as every other consumer.
            App_MembersInjector.injectApi(instance, provideApiServiceProvider.get());
            App_MembersInjector.injectAppScope(instance, provideAppScopeProvider.get());
            App_MembersInjector.injectIdsManager(instance, provideIdsManagerProvider.get());
            App_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            App_MembersInjector.injectAppsFlyer(instance, appsFlyerProvider.get());
            App_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
            App_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
            return instance;
        }

        private LoginFragment injectLoginFragment(LoginFragment instance) {
            // Mobile auth fragments receive only the view model factory; their presenters come
            // from the map behind it.
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

    private RecoverPasswordFragment injectRecoverPasswordFragment(
        RecoverPasswordFragment instance) {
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

    private PromoView injectPromoView(PromoView instance) {
      // Each PromoView gets its own presenter from promoPresenter() and shares the Picasso
      // singleton.
      PromoView_MembersInjector.injectPresenter(instance, promoPresenter());
      PromoView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    private BannersRecyclerView injectBannersRecyclerView(BannersRecyclerView instance) {
      BannersRecyclerView_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      // The view reads BannersRepository, not BannersRepo, so banner data comes from the same
      // repository the TV banners helper uses.
      BannersRecyclerView_MembersInjector.injectBannersRepository(instance, bannersRepositoryProvider.get());
      return instance;
    }

    @Override
    public ChannelInfoBannersRecyclerView injectChannelInfoBannersRecyclerView(
        ChannelInfoBannersRecyclerView instance) {
      ChannelInfoBannersRecyclerView_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      // Uses the channel info banners repository, which caches through the database DAO given to
      // it in initialize2.
      ChannelInfoBannersRecyclerView_MembersInjector.injectBannersRepo(instance, channelInfoBannersRepoProvider.get());
      return instance;
    }

    private BroadcastsFragment injectBroadcastsFragment(BroadcastsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      BroadcastsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      BroadcastsFragment_MembersInjector.injectRemindersRepository(instance, provideRemindersRepositoryProvider.get());
      return instance;
    }

    private BroadcastsPlayerDetailsFragment injectBroadcastsPlayerDetailsFragment(
        BroadcastsPlayerDetailsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      BroadcastsPlayerDetailsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      BroadcastsPlayerDetailsFragment_MembersInjector.injectRemindersRepository(instance, provideRemindersRepositoryProvider.get());
      return instance;
    }

    private BroadcastNotificationView injectBroadcastNotificationView(
        BroadcastNotificationView instance) {
      // presenter() builds a new notification presenter for each view, all over the one reminders
      // repository.
      BroadcastNotificationView_MembersInjector.injectPresenter(instance, presenter());
      return instance;
    }

    private BroadcastsHighlightsPagerFragment injectBroadcastsHighlightsPagerFragment(
        BroadcastsHighlightsPagerFragment instance) {
      BroadcastsHighlightsPagerFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

    private ChannelTabsFragment injectChannelTabsFragment(ChannelTabsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private ChannelsFragment injectChannelsFragment(ChannelsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // Unlike most fragments, this one gets a presenter injected directly on top of the view
      // model factory.
      ChannelsFragment_MembersInjector.injectPresenter(instance, channelsPresenter());
      ChannelsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      ChannelsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      ChannelsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private TelecastTabsFragment injectTelecastTabsFragment(TelecastTabsFragment instance) {
      TelecastTabsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      TelecastTabsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private TelecastsFragment injectTelecastsFragment(TelecastsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private TelecastDetailsFragment injectTelecastDetailsFragment(
        TelecastDetailsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // Receives the telecast details presenter factory rather than a presenter; the TV telecast
      // details fragment gets the same factory.
      TelecastDetailsFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider.get());
      TelecastDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      return instance;
    }

    private ChannelsPlayerDetailsFragment injectChannelsPlayerDetailsFragment(
        ChannelsPlayerDetailsFragment instance) {
      // Sets no members and only returns the fragment; any dependency this fragment later needs
      // would be added here.
      return instance;
    }

    @Override
    public ChannelsPlayerOverlayView injectChannelsPlayerOverlayView(
        ChannelsPlayerOverlayView instance) {
      ChannelsPlayerOverlayView_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      ChannelsPlayerOverlayView_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private DvrFeedFragment injectDvrFeedFragment(DvrFeedFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // dvrFeedPresenter builds a new presenter and DVR repository for this fragment.
      DvrFeedFragment_MembersInjector.injectPresenter(instance, dvrFeedPresenter());
      DvrFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      DvrFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      DvrFeedFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private DvrCategoryFragment injectDvrCategoryFragment(DvrCategoryFragment instance) {
      DvrCategoryFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private DvrSubcategoryFragment injectDvrSubcategoryFragment(DvrSubcategoryFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      DvrSubcategoryFragment_MembersInjector.injectPresenter(instance, dvrSubcategoryPresenter());
      DvrSubcategoryFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      DvrSubcategoryFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private FavoriteView injectFavoriteView(FavoriteView instance) {
      FavoriteView_MembersInjector.injectPresenter(instance, favoritesPresenter());
      return instance;
    }

    private MessagingService injectMessagingService(MessagingService instance) {
      MessagingService_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      MessagingService_MembersInjector.injectAppsFlyer(instance, appsFlyerProvider.get());
      MessagingService_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      // MessagingService gets the notifications repository singleton, the same one
      // PreferencesFragment, PushIdManager and the notifications presenter use.
      MessagingService_MembersInjector.injectNotificationsRepository(instance, notificationsRepositoryProvider.get());
      MessagingService_MembersInjector.injectAppScope(instance, provideAppScopeProvider.get());
      return instance;
    }

    private HighlightsFragment injectHighlightsFragment(HighlightsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // presenter2 asks highlightsModule for a new presenter over the grouped highlights
      // repository singleton.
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
      return instance;
    }

    private HighlightsPlayerOverlayView injectHighlightsPlayerOverlayView(
        HighlightsPlayerOverlayView instance) {
      // Builds a highlights.presenters HighlightDetailsPresenter inline from the HighlightsModule
      // repositories. It is not the sport presenter from highlightDetailsPresenterProvider,
      // despite the shared simple name.
      HighlightsPlayerOverlayView_MembersInjector.injectMPresenter(instance, new tv.beltenia.app.highlights.presenters.HighlightDetailsPresenter(provideHighlightDetailsRepoProvider.get(), provideHighlightsForBroadcastRepoProvider.get()));
      HighlightsPlayerOverlayView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    /**
     * MainActivity receives thirteen members, mostly singletons. The exception is
     * castIntentHandler(), which builds a new handler around the shared cast helper and media
     * holder.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      MainActivity_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      MainActivity_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      MainActivity_MembersInjector.injectCastPermitWatcher(instance, castPermitWatcherProvider.get());
      MainActivity_MembersInjector.injectCastIntentHandler(instance, castIntentHandler());
      MainActivity_MembersInjector.injectPlayerHolder(instance, playerHolderProvider.get());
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
      // The continue-watching analytics singleton is assigned in initialize5, so this helper is
      // only valid after construction, as every helper here is.
      HomeFeedFragment_MembersInjector.injectContinueWatchingAnalytics(instance, continueWatchingAnalyticsProvider.get());
      return instance;
    }

    private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
      // Sets no members and only returns the fragment.
      return instance;
    }

    private PresaleFragment injectPresaleFragment(PresaleFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // presenter3 builds a new presale presenter for this fragment, just as it does for the TV
      // presale fragment.
      PresaleFragment_MembersInjector.injectPresenter(instance, presenter3());
      PresaleFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      PresaleFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      PresaleFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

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

        private SubscriptionDetailsFragment injectSubscriptionDetailsFragment(SubscriptionDetailsFragment subscriptionDetailsFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(subscriptionDetailsFragment, viewModelFactory());
            // The presenter comes from a DoubleCheck provider, so every
            // SubscriptionDetailsFragment, mobile or TV, receives the same presenter instance.
            SubscriptionDetailsFragment_MembersInjector.injectPresenter(subscriptionDetailsFragment, provideSubscriptionDetailsPresenterProvider.get());
            SubscriptionDetailsFragment_MembersInjector.injectPicasso(subscriptionDetailsFragment, providePicassoProvider.get());
            SubscriptionDetailsFragment_MembersInjector.injectAuthManager(subscriptionDetailsFragment, provideAuthManagerProvider.get());
            SubscriptionDetailsFragment_MembersInjector.injectFeaturesManager(subscriptionDetailsFragment, featuresManagerProvider.get());
            return subscriptionDetailsFragment;
        }

        private ProlongSubscriptionFragment injectProlongSubscriptionFragment(ProlongSubscriptionFragment prolongSubscriptionFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(prolongSubscriptionFragment, viewModelFactory());
            // Gets the prolong subscription presenter factory; the TV ProlongSubscriptionFragment
            // receives the same factory object from presenterFactoryProvider2.
            ProlongSubscriptionFragment_MembersInjector.injectPresenterFactory(prolongSubscriptionFragment, presenterFactoryProvider2.get());
            return prolongSubscriptionFragment;
        }

        private SubscriptionChannelsFragment injectSubscriptionChannelsFragment(SubscriptionChannelsFragment subscriptionChannelsFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(subscriptionChannelsFragment, viewModelFactory());
            SubscriptionChannelsFragment_MembersInjector.injectPicasso(subscriptionChannelsFragment, providePicassoProvider.get());
            return subscriptionChannelsFragment;
        }

        private PurchasedBroadcastsFragment injectPurchasedBroadcastsFragment(PurchasedBroadcastsFragment purchasedBroadcastsFragment) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(purchasedBroadcastsFragment, viewModelFactory());
            return purchasedBroadcastsFragment;
        }

        private AdultWarningView injectAdultWarningView(AdultWarningView adultWarningView) {
            AdultWarningView_MembersInjector.injectFeaturesManager(adultWarningView, featuresManagerProvider.get());
            return adultWarningView;
        }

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
         * PlaybackService shares the PlayerHolder singleton with MainActivity and the player
         * fragments.
         */
        private PlaybackService injectPlaybackService(PlaybackService playbackService) {
            PlaybackService_MembersInjector.injectPreferences(playbackService, preferencesProvider.get());
            PlaybackService_MembersInjector.injectApi(playbackService, provideApiServiceProvider.get());
            PlaybackService_MembersInjector.injectAuthManager(playbackService, provideAuthManagerProvider.get());
            PlaybackService_MembersInjector.injectPlayerHolder(playbackService, playerHolderProvider.get());
            PlaybackService_MembersInjector.injectAppScope(playbackService, provideAppScopeProvider.get());
            return playbackService;
        }

        private PlayNextEpisodeView injectPlayNextEpisodeView(PlayNextEpisodeView playNextEpisodeView) {
            return playNextEpisodeView;
        }

        private PlayerFragment injectPlayerFragment(PlayerFragment playerFragment) {
            // PlayerFragment's eight members are set through PlayerFragment_MembersInjector. The
            // broadcasts, channels, highlights, serial and trailers player helpers repeat the same
            // eight calls, so a change to the base members must be made in each of them.
            PlayerFragment_MembersInjector.injectViewModelFactory(playerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(playerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(playerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(playerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(playerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(playerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(playerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(playerFragment, yandexMetricaProvider.get());
            return playerFragment;
        }

        private BroadcastsPlayerFragment injectBroadcastsPlayerFragment(BroadcastsPlayerFragment broadcastsPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(broadcastsPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(broadcastsPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(broadcastsPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(broadcastsPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(broadcastsPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(broadcastsPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(broadcastsPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(broadcastsPlayerFragment, yandexMetricaProvider.get());
            return broadcastsPlayerFragment;
        }

        private ChannelsPlayerFragment injectChannelsPlayerFragment(ChannelsPlayerFragment channelsPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(channelsPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(channelsPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(channelsPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(channelsPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(channelsPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(channelsPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(channelsPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(channelsPlayerFragment, yandexMetricaProvider.get());
            return channelsPlayerFragment;
        }

        private HighlightsPlayerFragment injectHighlightsPlayerFragment(HighlightsPlayerFragment highlightsPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(highlightsPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(highlightsPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(highlightsPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(highlightsPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(highlightsPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(highlightsPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(highlightsPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(highlightsPlayerFragment, yandexMetricaProvider.get());
            return highlightsPlayerFragment;
        }

        private SerialPlayerFragment injectSerialPlayerFragment(SerialPlayerFragment serialPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(serialPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(serialPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(serialPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(serialPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(serialPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(serialPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(serialPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(serialPlayerFragment, yandexMetricaProvider.get());
            // On top of the eight base player members, the serial player also receives the serial
            // analytics, the viewing state publisher and the mobile PIN dialogs manager.
            SerialPlayerFragment_MembersInjector.injectSerialAnalytics(serialPlayerFragment, provideSerialDetailsAnalyticsProvider.get());
            SerialPlayerFragment_MembersInjector.injectViewingStatePublisher(serialPlayerFragment, provideViewingStatePublisherProvider.get());
            SerialPlayerFragment_MembersInjector.injectPinDialogsManager(serialPlayerFragment, providePinDialogsManagerProvider.get());
            return serialPlayerFragment;
        }

        private TrailersPlayerFragment injectTrailersPlayerFragment(TrailersPlayerFragment trailersPlayerFragment) {
            PlayerFragment_MembersInjector.injectViewModelFactory(trailersPlayerFragment, viewModelFactory());
            PlayerFragment_MembersInjector.injectAuthManager(trailersPlayerFragment, provideAuthManagerProvider.get());
            PlayerFragment_MembersInjector.injectCastHelper(trailersPlayerFragment, castHelperProvider.get());
            PlayerFragment_MembersInjector.injectCastMediaHolder(trailersPlayerFragment, castMediaHolderProvider.get());
            PlayerFragment_MembersInjector.injectPlayerHolder(trailersPlayerFragment, playerHolderProvider.get());
            PlayerFragment_MembersInjector.injectPreferences(trailersPlayerFragment, preferencesProvider.get());
            PlayerFragment_MembersInjector.injectAudioPlayer(trailersPlayerFragment, audioPlayerProvider.get());
            PlayerFragment_MembersInjector.injectYandexMetrica(trailersPlayerFragment, yandexMetricaProvider.get());
            return trailersPlayerFragment;
        }

        private BrightnessVolumeOverlayView injectBrightnessVolumeOverlayView(BrightnessVolumeOverlayView brightnessVolumeOverlayView) {
            BrightnessVolumeOverlayView_MembersInjector.injectPreferences(brightnessVolumeOverlayView, preferencesProvider.get());
            return brightnessVolumeOverlayView;
        }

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
            LitresFilterResultsFragment_MembersInjector.injectPresenter(litresFilterResultsFragment, presenter8());
            LitresFilterResultsFragment_MembersInjector.injectPicasso(litresFilterResultsFragment, providePicassoProvider.get());
            LitresFilterResultsFragment_MembersInjector.injectYandexMetrica(litresFilterResultsFragment, yandexMetricaProvider.get());
            return litresFilterResultsFragment;
        }

        private BookPlayerDialogFragment injectBookPlayerDialogFragment(BookPlayerDialogFragment bookPlayerDialogFragment) {
            BookPlayerDialogFragment_MembersInjector.injectAudioPlayer(bookPlayerDialogFragment, audioPlayerProvider.get());
            BookPlayerDialogFragment_MembersInjector.injectPicasso(bookPlayerDialogFragment, providePicassoProvider.get());
            return bookPlayerDialogFragment;
        }

        private RadioPlayerDialogFragment injectRadioPlayerDialogFragment(RadioPlayerDialogFragment radioPlayerDialogFragment) {
            RadioPlayerDialogFragment_MembersInjector.injectAudioPlayer(radioPlayerDialogFragment, audioPlayerProvider.get());
            return radioPlayerDialogFragment;
        }

        private RadioPlayerView injectRadioPlayerView(RadioPlayerView radioPlayerView) {
            RadioPlayerView_MembersInjector.injectAudioPlayer(radioPlayerView, audioPlayerProvider.get());
            return radioPlayerView;
        }

        private RadioService injectRadioService(RadioService radioService) {
            RadioService_MembersInjector.injectAudioPlayer(radioService, audioPlayerProvider.get());
            return radioService;
        }

        private RemindersWorker injectRemindersWorker(RemindersWorker remindersWorker) {
            // Sets no members and only returns the worker.
            return remindersWorker;
        }

        private SearchBarView injectSearchBarView(SearchBarView instance) {
            // searchBarPresenter builds a new presenter over the AppDatabase singleton for each
            // search bar view.
            SearchBarView_MembersInjector.injectPresenter(
                    instance, searchBarPresenter());
            return instance;
        }

        private SearchFragment injectSearchFragment(SearchFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(
                    instance, viewModelFactory());
            SearchFragment_MembersInjector.injectPresenter(
                    instance, searchPresenter());
            SearchFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            return instance;
        }

        private SearchProvider injectSearchProvider(SearchProvider instance) {
            // Sets no members and only returns the provider.
            return instance;
        }

        private LibraryFeedFragment injectLibraryFeedFragment(LibraryFeedFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            // presenter9 builds a new library feed presenter for this fragment, over singletons
            // shared with the TV library feed fragments.
            LibraryFeedFragment_MembersInjector.injectPresenter(
                    instance, presenter9());
            LibraryFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            LibraryFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            LibraryFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            LibraryFeedFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            LibraryFeedFragment_MembersInjector.injectPinDialogsManager(instance, providePinDialogsManagerProvider.get());
            LibraryFeedFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
            return instance;
        }

        private SerialDetailsFragment injectSerialDetailsFragment(SerialDetailsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            // presenter10 is built fresh for this fragment from eight shared singletons.
            SerialDetailsFragment_MembersInjector.injectPresenter(
                    instance, presenter10());
            SerialDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            SerialDetailsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            SerialDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            SerialDetailsFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
            return instance;
        }

        private SerialSeasonsLayout injectSerialSeasonsLayout(SerialSeasonsLayout instance) {
            SerialSeasonsLayout_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            SerialSeasonsLayout_MembersInjector.injectSerialAnalyticsContract(instance, provideSerialDetailsAnalyticsProvider.get());
            return instance;
        }

        private SerialSeasonsDetailsFragment injectSerialSeasonsDetailsFragment(SerialSeasonsDetailsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            SerialSeasonsDetailsFragment_MembersInjector.injectAnalyticsContract(instance, provideSerialDetailsAnalyticsProvider.get());
            // The analytics contract is set before the presenter here. Both come from independent
            // providers, so the order does not change what the fragment receives.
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
            SerialSeasonEpisodesPagerFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
            SerialSeasonEpisodesPagerFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            SerialSeasonEpisodesPagerFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            return instance;
        }

        private LibraryFilterFragment injectLibraryFilterFragment(LibraryFilterFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            // Receives the library filter presenter factory from presenterFactoryProvider4, shared
            // with the TV SerialsFilterFragment.
            LibraryFilterFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider4.get());
            return instance;
        }

        private SerialsFilterResultsFragment injectSerialsFilterResultsFragment(SerialsFilterResultsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            // presenter13 gives each results fragment a new presenter, filter manager and
            // FilterRepository.
            SerialsFilterResultsFragment_MembersInjector.injectPresenter(
                    instance, presenter13());
            SerialsFilterResultsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            SerialsFilterResultsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
            return instance;
        }

        private SerialPlayerOverlayView injectSerialPlayerOverlayView(SerialPlayerOverlayView instance) {
            // serialsPlayerDetailsPresenter builds a new presenter over the serial details
            // repository and viewing state publisher singletons.
            SerialPlayerOverlayView_MembersInjector.injectMPresenter(
                    instance, serialsPlayerDetailsPresenter());
            SerialPlayerOverlayView_MembersInjector.injectPicasso(
                    instance, providePicassoProvider.get());
            SerialPlayerOverlayView_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
            return instance;
        }

        private PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
            PreferencesFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            PreferencesFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            PreferencesFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
            PreferencesFragment_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
            // PreferencesFragment reads the payment context holder, channels repository, home menu
            // repository and notifications repository, so settings screens act on the same
            // singletons the rest of the app uses.
            PreferencesFragment_MembersInjector.injectPaymentContextHolder(instance, providePaymentContextHolderProvider.get());
            PreferencesFragment_MembersInjector.injectChannelsRepo(instance, channelsRepoProvider.get());
            PreferencesFragment_MembersInjector.injectHomeMenuRepo(instance, provideCategoriesRepoProvider.get());
            PreferencesFragment_MembersInjector.injectNotificationsRepository(instance, notificationsRepositoryProvider.get());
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

        private DebugPreferencesFragment injectDebugPreferencesFragment(DebugPreferencesFragment instance) {
            DebugPreferencesFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            // The debug preferences screen receives the payment API and payment context holder
            // singletons along with preferences and auth manager.
            DebugPreferencesFragment_MembersInjector.injectPaymentApi(instance, providePaymentApiProvider.get());
            DebugPreferencesFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            DebugPreferencesFragment_MembersInjector.injectPaymentContextHolder(instance, providePaymentContextHolderProvider.get());
            return instance;
        }

        private ActivateCouponFragment injectActivateCouponFragment(ActivateCouponFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private ChannelsLogoSettingsFragment injectChannelsLogoSettingsFragment(ChannelsLogoSettingsFragment instance) {
            ChannelsLogoSettingsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        private AgeControlSettingsFragment injectAgeControlSettingsFragment(AgeControlSettingsFragment instance) {
            BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            // Age control settings receives the PIN manager and mobile PIN dialogs manager along
            // with a new presenter from presenter14.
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

        private tv.beltenia.app.tv.channels.fragments.TvChannelsFragment injectChannelsFragment2(tv.beltenia.app.tv.channels.fragments.TvChannelsFragment instance) {
            MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            // channelsPresenter2 builds the TV channels presenter fresh for this fragment.
            TvChannelsFragment_MembersInjector.injectPresenter(
                    instance, channelsPresenter2());
            TvChannelsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
            TvChannelsFragment_MembersInjector.injectBannersHelper(instance, bannersHelper());
            TvChannelsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        private TvLoginPasswordFragment injectEmailLoginFragment(TvLoginPasswordFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private TvRegisterPasswordFragment injectEmailRegisterFragment(TvRegisterPasswordFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private TvSmsCodeConfirmFragment injectEnterSmsCodeFragment(TvSmsCodeConfirmFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private tv.beltenia.app.tv.auth.fragments.LoginFragment injectLoginFragment2(tv.beltenia.app.tv.auth.fragments.LoginFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            // The TV LoginFragment injector class shares its simple name with the mobile one, and
            // the TV one is imported. tvLoginPresenter builds a new presenter per injection.
            LoginFragment_MembersInjector.injectPresenter(
                    instance, tvLoginPresenter());
            LoginFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            return instance;
        }

        private LoginYandexFragment injectLoginYandexFragment(LoginYandexFragment instance) {
            // Unlike the other TV auth fragments, the Yandex login fragment receives no view model
            // factory, only its presenter and Picasso.
            LoginYandexFragment_MembersInjector.injectPresenter(
                    instance, yandexLoginPresenter());
            LoginYandexFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
            return instance;
        }

        private TvRecoverPasswordFragment injectRecoveryPasswordFragment(TvRecoverPasswordFragment instance) {
            BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        private TvWebViewFragment injectTvWebViewFragment(TvWebViewFragment instance) {
            TvWebViewFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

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

    private TvTelecastDetailsFragment injectTvTelecastDetailsFragment(
        TvTelecastDetailsFragment instance) {
      // Receives the same telecast details presenter factory as the mobile
      // TelecastDetailsFragment, from presenterFactoryProvider.
      TvTelecastDetailsFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider.get());
      TvTelecastDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      TvTelecastDetailsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      TvTelecastDetailsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      TvTelecastDetailsFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

    private TvChannelsGridFragment injectChannelsGridFragment(TvChannelsGridFragment instance) {
      // The TV grid receives channelsPresenter, the same presenter type the mobile
      // ChannelsFragment gets.
      TvChannelsGridFragment_MembersInjector.injectPresenter(instance, channelsPresenter());
      TvChannelsGridFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      TvChannelsGridFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment injectDvrFeedFragment2(
        tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment instance) {
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // The TV DVR feed gets its own presenter and repository from dvrFeedPresenter, independent
      // of the mobile feed's.
      tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment_MembersInjector.injectPresenter(instance, dvrFeedPresenter());
      tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private DvrGridFragment injectDvrGridFragment(DvrGridFragment instance) {
      // dvrSubcategoryPresenter gives the grid a new presenter with its own subcategories
      // repository.
      DvrGridFragment_MembersInjector.injectPresenter(instance, dvrSubcategoryPresenter());
      DvrGridFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.home.HomeFeedFragment injectHomeFeedFragment2(
        tv.beltenia.app.tv.home.HomeFeedFragment instance) {
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // presenter15 builds a new TV home feed presenter, and bannersHelper supplies a new helper,
      // both over shared singletons.
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectPresenter(instance, presenter15());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectBannersHelper(instance, bannersHelper());
      tv.beltenia.app.tv.home.HomeFeedFragment_MembersInjector.injectContinueWatchingAnalytics(instance, continueWatchingAnalyticsProvider.get());
      return instance;
    }

    private TvMainActivity injectTvMainActivity(TvMainActivity instance) {
      TvMainActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      TvMainActivity_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      TvMainActivity_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      // The recommendations manager is the same singleton RecommendationsUpdateWorker receives.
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
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // Same presenter construction as the mobile presale fragment, through presenter3.
      tv.beltenia.app.tv.payment.fragments.PresaleFragment_MembersInjector.injectPresenter(instance, presenter3());
      tv.beltenia.app.tv.payment.fragments.PresaleFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.payment.fragments.PresaleFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.payment.fragments.PresaleFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.payment.fragments.ProlongSubscriptionFragment injectProlongSubscriptionFragment2(
        tv.beltenia.app.tv.payment.fragments.ProlongSubscriptionFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // Receives presenterFactoryProvider2's factory, the same one the mobile
      // ProlongSubscriptionFragment gets.
      tv.beltenia.app.tv.payment.fragments.ProlongSubscriptionFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider2.get());
      return instance;
    }

    private TVAgeConfirmFragment injectTVAgeConfirmFragment(TVAgeConfirmFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // presenter4 supplies the age confirmation presenter, also used by the mobile dialog and the
      // SMS code fragment.
      TVAgeConfirmFragment_MembersInjector.injectPresenter(instance, presenter4());
      return instance;
    }

    private TVSetPinFragment injectTVSetPinFragment(TVSetPinFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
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
      // Site payment gets presenter16 only, with no view model factory.
      SitePaymentFragment_MembersInjector.injectPresenter(instance, presenter16());
      return instance;
    }

    private tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment injectSubscriptionDetailsFragment2(
        tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment instance) {
      // Reads the DoubleCheck subscription details presenter, so this TV fragment shares its
      // presenter with the mobile SubscriptionDetailsFragment.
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

    private FirstChannelPlayerFragment injectFirstChannelPlayerFragment(
        FirstChannelPlayerFragment instance) {
      // The first channel player fragment receives only the auth manager.
      FirstChannelPlayerFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      return instance;
    }

    private ContentInfoView injectContentInfoView(ContentInfoView instance) {
      // Sets no members and only returns the view.
      return instance;
    }

    private ExpandedAvailabilityFragment injectExpandedAvailabilityFragment(ExpandedAvailabilityFragment instance) {
      ExpandedAvailabilityFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      return instance;
    }

    private MyDownloadsFragment injectMyDownloadsFragment(MyDownloadsFragment instance) {
      BaseMvpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      MyDownloadsFragment_MembersInjector.injectBooksDownloadManager(instance, booksDownloadManagerProvider.get());
      MyDownloadsFragment_MembersInjector.injectPicassoContract(instance, providePicassoProvider.get());
      return instance;
    }

    @Override
    public void inject(tv.beltenia.app.main.fragments.MainFragment target) {
    }

    private RecommendationsUpdateWorker injectRecommendationsUpdateWorker(RecommendationsUpdateWorker instance) {
      // The worker gets the recommendations manager singleton shared with TvMainActivity.
      RecommendationsUpdateWorker_MembersInjector.injectRecommendationsManager(instance, recommendationsManagerProvider.get());
      return instance;
    }

    private RadioPlayerFragment injectRadioPlayerFragment(RadioPlayerFragment instance) {
      RadioPlayerFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      // The TV radio player fragment shares the AudioPlayer singleton with radio views, services
      // and MainActivity.
      RadioPlayerFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.radio.RadioListFragment injectRadioListFragment2(tv.beltenia.app.tv.radio.RadioListFragment instance) {
      // The TV radio list receives the view model factory, auth manager and preferences but not
      // the AudioPlayer the mobile radio list gets.
      tv.beltenia.app.tv.radio.RadioListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.radio.RadioListFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.radio.RadioListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment injectSerialDetailsFragment2(tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment instance) {
      // presenter10 builds a new serial details presenter, constructed the same way as for the
      // mobile fragment.
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectPresenter(instance, presenter10());
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectFeaturesManager(instance, featuresManagerProvider.get());
      tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment_MembersInjector.injectSerialDetailsAnalytics(instance, provideSerialDetailsAnalyticsProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment injectSerialsFilterResultsFragment2(tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment instance) {
      // presenter13 gives the TV results fragment a new presenter with its own filter manager and
      // FilterRepository.
      tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment_MembersInjector.injectPresenter(instance, presenter13());
      tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment_MembersInjector.injectYandexMetrica(instance, yandexMetricaProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment injectLibraryFeedFragment2(tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment instance) {
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // presenter9 and bannersHelper each build a new object for this fragment; the other members
      // are singletons.
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPresenter(instance, presenter9());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectBannersHelper(instance, bannersHelper());
      return instance;
    }

    private AdultLibraryFeedFragment injectAdultLibraryFeedFragment(AdultLibraryFeedFragment instance) {
      // Repeats the TV LibraryFeedFragment injection through that fragment's injector class, then
      // adds the two adult-specific members below. A change to TV library feed injection needs
      // making in both helpers.
      MvpRowsSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPresenter(instance, presenter9());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment_MembersInjector.injectBannersHelper(instance, bannersHelper());
      // The adult feed uses the TV PIN dialogs manager, while the mobile library feed uses the
      // mobile one.
      AdultLibraryFeedFragment_MembersInjector.injectPinManager(instance, providePinManagerProvider.get());
      AdultLibraryFeedFragment_MembersInjector.injectPinDialogsManager(instance, provideTvPinDialogsManagerProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.settings.fragments.PreferencesFragment injectPreferencesFragment2(tv.beltenia.app.tv.settings.fragments.PreferencesFragment instance) {
      // The TV preferences fragment receives only the preferences singleton, unlike the mobile
      // PreferencesFragment.
      tv.beltenia.app.tv.settings.fragments.PreferencesFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private tv.beltenia.app.tv.settings.fragments.ContactSupportFragment injectContactSupportFragment2(tv.beltenia.app.tv.settings.fragments.ContactSupportFragment instance) {
      BaseGuidedStepSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      tv.beltenia.app.tv.settings.fragments.ContactSupportFragment_MembersInjector.injectAuthManager(instance, provideAuthManagerProvider.get());
      return instance;
    }

    private AdultFragment injectAdultFragment(AdultFragment instance) {
      AdultFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      // The adult settings fragment reads the shared channels repository along with preferences.
      AdultFragment_MembersInjector.injectChannelsRepo(instance, channelsRepoProvider.get());
      return instance;
    }

    private ThemeFragment injectThemeFragment(ThemeFragment instance) {
      ThemeFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      ThemeFragment_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
      return instance;
    }

    private DebugFragment injectDebugFragment2(DebugFragment instance) {
      DebugFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      // The debug fragment receives the ids manager and the main API contract singletons along
      // with preferences.
      DebugFragment_MembersInjector.injectIdsManager(instance, provideIdsManagerProvider.get());
      DebugFragment_MembersInjector.injectApiContract(instance, provideApiServiceProvider.get());
      return instance;
    }
    }
}
