package tv.beltenia.app.player.fragments;

import tv.beltenia.app.pin.PinDialogsManager;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;

/**
 * Field injector for the members only the serial player has.
 */
public final class SerialPlayerFragment_MembersInjector {
    public static void injectSerialAnalytics(SerialPlayerFragment instance, SerialDetailsAnalyticsContract serialAnalytics) {
        instance.serialAnalytics = serialAnalytics;
    }

    public static void injectViewingStatePublisher(SerialPlayerFragment instance, ViewingStatePublisherContract viewingStatePublisher) {
        instance.viewingStatePublisher = viewingStatePublisher;
    }

    public static void injectPinDialogsManager(SerialPlayerFragment instance, PinDialogsManager pinDialogsManager) {
        instance.pinDialogsManager = pinDialogsManager;
    }
}
