/*
 * Shows and hides a player splash. Both calls take an OnSplashListener, whose onSplashHid reports
 * that the splash is gone. showSplash also receives the content, the video and flags for prior
 * initialization and content change.
 */
package ru.valvonex.player.flow;

import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;

public interface PlayerSplashController {
    void hideSplash(OnSplashListener onSplashListener);

    void showSplash(final boolean contentWasInitialized,
                    final IContent contentInfo,
                    final Video video,
                    final boolean isContentChanged,
                    OnSplashListener onSplashListener);

    interface OnSplashListener {
        void onSplashHid();
    }
}
