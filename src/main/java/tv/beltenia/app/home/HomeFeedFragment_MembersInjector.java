package tv.beltenia.app.home;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalyticsContract;
import tv.beltenia.app.features.FeaturesManager;

public final class HomeFeedFragment_MembersInjector {
  public static void injectFeaturesManager(HomeFeedFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectAuthManager(HomeFeedFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPicasso(HomeFeedFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectPreferences(HomeFeedFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectContinueWatchingAnalytics(HomeFeedFragment instance, ContinueWatchingAnalyticsContract continueWatchingAnalytics) {
    instance.continueWatchingAnalytics = continueWatchingAnalytics;
  }
}
