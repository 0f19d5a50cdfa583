/*
 * Receives playback session events: progress ticks with position, duration and stage, buffer fill
 * and loading, stage changes with the current ad and version info, seeks and marathon skips,
 * skip-button showing and hiding, end screen, next-content preload and start, playback finish and
 * error reset.
 */
package ru.valvonex.player.session;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.DescriptorSkipType;

public interface ControllerListener {
    void onTick(int currentPos, int duration, SessionStage sessionStage);

    void onFilledBuffer();

    void onSessionStageChanged(SessionStage sessionStage, Adv currentAdv, VersionInfo versionInfo, boolean statsOnly);

    void onLoad(SessionStage sessionStage, boolean load);

    void onMarathonSkipped(boolean forward, boolean isTouch);

    void onFinish(boolean error);

    void playNext();

    void onSeekCompleted();

    void showSkipButton(DescriptorSkipType skipState, boolean withAnim);

    void hideSkipButton();

    void showEndScreen();

    void preloadNextContent();

    void onSeek(int posPre, int posAfter, boolean isTouch, boolean withTick);

    void onErrorReset();

    void notifyStartContent(boolean isNotifyContentEnd);
}
