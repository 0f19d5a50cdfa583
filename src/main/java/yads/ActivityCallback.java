/*
 * Receives notice when an Android activity starts or stops.
 */
package yads;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);
}
