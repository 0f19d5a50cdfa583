/*
 * Assigns an analytics object and a presenter to the seasons details fragment's fields. The
 * presenter is kept as its contract type, so no cast happens and any implementation is accepted.
 */
package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.contracts.SerialSeasonsDetailsContract;

public final class SerialSeasonsDetailsFragment_MembersInjector {
  public static void injectAnalyticsContract(SerialSeasonsDetailsFragment instance,
      SerialDetailsAnalyticsContract analyticsContract) {
    instance.analyticsContract = analyticsContract;
  }

  public static void injectPresenter(SerialSeasonsDetailsFragment instance,
      SerialSeasonsDetailsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
