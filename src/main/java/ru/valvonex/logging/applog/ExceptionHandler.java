/*
 * Callback for reporting a throwable with a user id, a content index and extra bundle data.
 */
package ru.valvonex.logging.applog;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface ExceptionHandler {
    void handleException(@NonNull Throwable e,
                         int userId,
                         int recommendedContentIndex,
                         Bundle bundle);
}
