/*
 * Stateless Runnable that passes each run to the static ManifestManager.runPendingTask.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

public final class PendingTaskRunnable implements Runnable {
    @Override
    public final void run() {
        ManifestManager.runPendingTask();
    }
}
