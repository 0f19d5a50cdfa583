/*
 * Keeps the latest Activity in a static WeakReference, so holding it does not keep that Activity
 * alive.
 */
package com.misavel.prevention;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    public static WeakReference activityRef;

    public static final ActivityHolder instance = new ActivityHolder();

    public final void setActivity(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    /**
     * Returns null before any setActivity call, or once the Activity has been garbage collected.
     */
    public static Activity currentActivity() {
        WeakReference weakReference = activityRef;
        if (weakReference != null) {
            return (Activity) weakReference.get();
        }
        return null;
    }
}
