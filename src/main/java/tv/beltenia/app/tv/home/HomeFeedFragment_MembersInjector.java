package tv.beltenia.app.tv.home;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalyticsContract;
import tv.beltenia.app.tv.banners.BannersHelper;

/**
 * Fills the TV home feed fragment's injected fields directly. The fragment keeps no image loader
 * of its own, so injectPicasso takes the value and stores nothing.
 */
public final class HomeFeedFragment_MembersInjector {
  public static void injectPresenter(HomeFeedFragment instance, HomeFeedContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAuthManager(HomeFeedFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPicasso(HomeFeedFragment instance, PicassoContract picasso) {
  }

  public static void injectPreferences(HomeFeedFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectBannersHelper(HomeFeedFragment instance, BannersHelper bannersHelper) {
    instance.bannersHelper = bannersHelper;
  }

  public static void injectContinueWatchingAnalytics(HomeFeedFragment instance,
      ContinueWatchingAnalyticsContract continueWatchingAnalytics) {
    instance.continueWatchingAnalytics = continueWatchingAnalytics;
  }
}
