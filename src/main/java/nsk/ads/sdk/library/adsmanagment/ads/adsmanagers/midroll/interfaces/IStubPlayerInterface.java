/*
 * Callbacks for a stub player: prepared, started and completed; error and timeout reports, each
 * carrying a message and a type; and the start and end of a single stub, given with source and
 * type names.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces;

public interface IStubPlayerInterface {
    void onStubPrepared();
    void onStubPlayingStarted();
    void onStubPlayingComplete();
    void notifyAboutStubPlayingError(String error, String errorType);
    void notifyAboutStubTimeoutError(String error, String errorType);
    void notifyAboutSingleStubStart(String source, String typeName);
    void notifyAboutSingleStubEnd(String source, String typeName);
}
