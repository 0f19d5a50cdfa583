/*
 * Sets a BroadcastNotificationView's presenter field from outside the class, overwriting any value
 * it already held.
 */
package tv.beltenia.app.broadcasts.views;

import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationContract;

public final class BroadcastNotificationView_MembersInjector {
  public static void injectPresenter(BroadcastNotificationView instance,
      BroadcastNotificationContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
