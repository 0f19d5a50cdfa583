/*
 * Singleton handler that passes each reported throwable to every registered handler in the order
 * they were added. The String overload wraps a detail message into a bundle with a fixed default
 * message and then takes the same path. With no handlers registered, a report does nothing.
 */
package ru.valvonex.logging.applog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExceptionManager implements ExceptionHandler {

    /**
     * LinkedHashMap keeps insertion order for dispatch and allows one handler per class key.
     */
    private final Map<Class<?>, ExceptionHandler> mHandlers = new LinkedHashMap<>();

    private static volatile ExceptionManager sInstance;
    private static final Object LOCK = new Object();

    protected ExceptionManager() {
    }

    /**
     * Double-checked locking: sInstance is volatile, so a thread that sees it non-null also sees a
     * fully built manager.
     */
    public static ExceptionManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ExceptionManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void handleException(@NonNull Throwable e,
                                int userId,
                                int recommendedContentIndex,
                                Bundle bundle) {

        for (Map.Entry<Class<?>, ExceptionHandler> entry : mHandlers.entrySet()) {
            final ExceptionHandler handler = entry.getValue();
            // Every handler gets the same bundle instance, so one handler's changes to it are
            // visible to the handlers after it.
            handler.handleException(e, userId, recommendedContentIndex, bundle);
        }
    }

    public void handleException(Throwable e,
                                int userId,
                                int recommendedContentIndex,
                                String detailMessage){

        handleException(e, userId, recommendedContentIndex, buildContentInfoParams(detailMessage));
    }

    private static Bundle buildContentInfoParams(final String detailMessage) {
        final Bundle params = new Bundle();
        params.putString("message", "Player default message");
        // A null or empty detail adds nothing, so the bundle has only "message"; "timeout" also
        // adds detail_message "timeout".
        if (!TextUtils.isEmpty(detailMessage)) {
            params.putString("detail_message", detailMessage);
        }
        return params;
    }
}
