package tv.beltenia.app.sport.views;

import tv.beltenia.app.sport.contracts.BroadcastNotificationContract;

/**
 * Field injector setting presenter on BroadcastNotificationView.
 */
public final class BroadcastNotificationView_MembersInjector {
    public static void injectPresenter(BroadcastNotificationView instance, BroadcastNotificationContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
