/*
 * Callback pair reporting that configuration finished, or that it failed with an error message.
 */
package nsk.ads.sdk.library.configurator.interfaces;

public interface IConfPrepared {

    void onConfigurationDone();

    void onConfigurationError(String error);
}
