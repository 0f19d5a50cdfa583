package tv.beltenia.app.serials.views.serialSeasons;

import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;

/**
 * Sets the layout's analytics directly. The layout keeps no image loader, so injectPicasso stores
 * nothing.
 */
public final class SerialSeasonsLayout_MembersInjector {
  public static void injectPicasso(SerialSeasonsLayout instance, PicassoContract picasso) {
  }

  public static void injectSerialAnalyticsContract(SerialSeasonsLayout instance,
      SerialDetailsAnalyticsContract serialAnalyticsContract) {
    instance.serialAnalyticsContract = serialAnalyticsContract;
  }
}
