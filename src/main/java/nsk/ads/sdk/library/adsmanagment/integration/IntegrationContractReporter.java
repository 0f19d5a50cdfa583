package nsk.ads.sdk.library.adsmanagment.integration;

import nsk.ads.sdk.library.common.CollectionsCompat;
import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MonitoringError;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

/**
 * Reports host-integration contract violations as error events to the
 * NSK tracker and to the host application's monitoring callback.
 */
public final class IntegrationContractReporter {

    private static final String ERROR_TITLE = "INTEGRATION_CONTRACT_VIOLATION";
    private static final String CONTAINER_NOT_VISIBLE_MESSAGE =
            "Integration error: midroll container not visible";
    private static final String PLAYER_NOT_READY_MESSAGE =
            "Integration error: midroll player not ready";

    private IntegrationContractReporter() {}

    /**
     * Gives the same text as reportMidrollPlayerNotReady would send, so callers can reuse it
     * elsewhere. A null detail shows up as "null".
     */
    public static String buildPlayerNotReadyMessage(String detail) {
        return PLAYER_NOT_READY_MESSAGE + " (" + detail + ")";
    }

    /**
     * Sends the violation as an `ERROR` tracker event and as a monitoring error
     * callback. Each delivery is isolated in its own try/catch, so a failure in one
     * does not prevent the other, and a failure in both does not propagate.
     */
    private static void report(String message) {
        try {
            // The error text goes in under the "error_message" key, added to the ERROR tracker
            // event.
            ExtendedEventParams extended = new ExtendedEventParams();
            extended.setParamsForAppend(
                    CollectionsCompat.mapOf("error_message", message));
            NskConfiguration.sendEventWithExtraParams(
                    TrackerEnum.ERROR, extended, null);
        } catch (RuntimeException e) {
            NLog.printAdsLog(
                    "Integration contract tracker reporting failed: " + e.getMessage());
        }
        // This runs even when the tracker send threw, because that exception was caught above.
        // Only RuntimeException is caught, so an Error still propagates.
        try {
            NskConfiguration.makeMonitoringErrorCallback(
                    null, new MonitoringError(ERROR_TITLE, message));
        } catch (RuntimeException e) {
            NLog.printAdsLog(
                    "Integration contract monitoring callback failed: " + e.getMessage());
        }
    }

    /** Reports that the midroll container is not visible. */
    public static void reportMidrollContainerNotVisible(String detail) {
        report(CONTAINER_NOT_VISIBLE_MESSAGE + " (" + detail + ")");
    }

    /** Reports that the midroll player is not ready. */
    public static void reportMidrollPlayerNotReady(String detail) {
        report(PLAYER_NOT_READY_MESSAGE + " (" + detail + ")");
    }
}
