/*
 * Callback set through which a player reports what happens during playback: seeking, tick
 * position, start, stop with a finished flag, pause, resume, errors, buffering progress, timed
 * text, advertising and session-stage changes, splash visibility and surface destruction.
 */
package ru.valvonex.sdk.player;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.player.session.SessionStage;

public interface IviPlayerListener {
    void onSeek(IviPlayer player, int fromPos);

    void onTick(IviPlayer player, int tickPosInSec);

    void onStart(IviPlayer player);

    void onStop(IviPlayer player, boolean isFinished);

    void onResume(IviPlayer player);

    void onPause(IviPlayer player);

    void onError(IviPlayer player, IviPlayerError error);

    void onPlayerSurfaceDestroyed();

    void onAdvStart(Adv adv);

    void onSessionStageChanged(SessionStage stage, Adv adv);

    void onTimedText(IviPlayer player, CharSequence text);

    void onStartBuffering(IviPlayer player);

    void onSingleEndBuffering(IviPlayer player);

    void onEndBuffering(IviPlayer player);

    void onBuffering(IviPlayer player, int percent);

    void onSplashHid(IviPlayer player);

    void onSplashShowed(IviPlayer player);
}
