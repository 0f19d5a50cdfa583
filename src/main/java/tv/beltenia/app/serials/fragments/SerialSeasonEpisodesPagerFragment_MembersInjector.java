/*
 * Writes dependencies into the fragment that shows a serial's season episodes: analytics, a
 * presenter, a features manager, Metrica and the auth manager each land in a field, and only the
 * image loader argument goes unused.
 */
package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.contracts.SerialSeasonEpisodesPagerContract;
import tv.beltenia.app.serials.presenters.SerialSeasonEpisodesPagerPresenter;

/**
 * Independent field writes with no null checks. The fragment's serialDetailsAnalytics and
 * presenter fields must remain non-private; it keeps no image loader, so injectPicasso stores
 * nothing.
 */
public final class SerialSeasonEpisodesPagerFragment_MembersInjector {
  public static void injectPicasso(SerialSeasonEpisodesPagerFragment instance,
      PicassoContract picasso) {
  }

  public static void injectSerialDetailsAnalytics(SerialSeasonEpisodesPagerFragment instance,
      SerialDetailsAnalyticsContract serialDetailsAnalytics) {
    instance.serialDetailsAnalytics = serialDetailsAnalytics;
  }

  public static void injectPresenter(SerialSeasonEpisodesPagerFragment instance,
      SerialSeasonEpisodesPagerContract.Presenter presenter) {
    // The presenter arrives typed as the contract but is stored as the concrete
    // SerialSeasonEpisodesPagerPresenter. Binding any other implementation of the contract makes
    // this cast throw ClassCastException at injection time, while a null passes the cast and is
    // stored.
    instance.presenter = (SerialSeasonEpisodesPagerPresenter) presenter;
  }

  public static void injectFeaturesManager(SerialSeasonEpisodesPagerFragment instance,
      FeaturesManager featuresManager) {
    // This setter and the two after it assign without a cast, so any implementation of their
    // declared types is accepted.
    instance.featuresManager = featuresManager;
  }

  public static void injectYandexMetrica(SerialSeasonEpisodesPagerFragment instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }

  public static void injectAuthManager(SerialSeasonEpisodesPagerFragment instance,
      AuthManagerContract authManager) {
    instance.authManager = authManager;
  }
}
