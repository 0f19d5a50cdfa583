package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.contracts.SerialSeasonEpisodesPagerContract$Presenter;

/**
 * Three independent field writes with no null checks. The fragment's picasso,
 * serialDetailsAnalytics and presenter fields must remain non-private.
 */
public final class SerialSeasonEpisodesPagerFragment_MembersInjector {
  public static void injectPicasso(SerialSeasonEpisodesPagerFragment instance,
      PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectSerialDetailsAnalytics(SerialSeasonEpisodesPagerFragment instance,
      SerialDetailsAnalyticsContract serialDetailsAnalytics) {
    instance.serialDetailsAnalytics = serialDetailsAnalytics;
  }

  public static void injectPresenter(SerialSeasonEpisodesPagerFragment instance,
      SerialSeasonEpisodesPagerContract$Presenter presenter) {
    instance.presenter = presenter;
  }
}
