/*
 * Extends VideoView into an ad video player with its own PLAYING/PAUSED/STOPPED state in
 * mVastPlayerState, guarded by playerStateLock, and passes playback events to registered
 * PlayerCallback objects and one optional state listener. init() installs the completion, error
 * and prepared handlers through super, and the public setOnCompletionListener/setOnErrorListener
 * overrides throw, so those handlers cannot be swapped out. pause() records where to return to and
 * resume() restarts from there, using a one-shot prepared listener if the source is prepared
 * again. setVideoPath clears saved positions, and stopPlayback hides the view and returns to
 * STOPPED.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import nsk.ads.sdk.library.common.logs.NLog;

/**
 * VideoPlayer implementation. Based on (is an extended version of) the standard VideoView
 */
public class EasyVideoPlayer extends VideoView implements VideoPlayer {

    /**
     * Milliseconds added to the saved position on every resume seek.
     */
    private static final int SEEK_TO_POSITION_OFFSET = 500;
    /**
     * Guards mVastPlayerState and the position fields. The completion handler notifies callbacks
     * after leaving this lock.
     */
    private final Object playerStateLock = new Object(); // Замок для синхронизации состояния плеера и позиций
    private Handler progressHandler;
    private Runnable progressRunnable;

    private MediaController mediaController;
    private IEasyVideoPlayerStateListener iEasyVideoPlayerStateListener;
    private MediaPlayer.OnPreparedListener basePreparedListener;
    /**
     * Position that resume() seeks to; set by pause() and cleared by play(), stopPlayback() and
     * setVideoPath().
     */
    private int savedPosition = 0;
    /**
     * Fallback position used by pause() when the live position is 0 or the player is already
     * paused; set by saveCurrentPosition and saveVideoPosition.
     */
    private int fixedBeforePausePosition = 0;

    private String containerName;


    /**
     * Decides whether the re-prepare listener in resume() restarts playback after seeking.
     */
    private boolean wasPlayingBeforePause = false;

    // MediaPlayer STATE versions
    protected VastPlayerState mVastPlayerState = VastPlayerState.STOPPED;
    /**
     * Callbacks are called in registration order on play, pause, resume, completion and error.
     */
    private final List<PlayerCallback> videoPlayerCallbacks = new ArrayList<PlayerCallback>(1);

    /**
     * containerName appears only in log lines; the two constructors that take attributes leave it
     * null.
     */
    public EasyVideoPlayer(Context context, String containerName) {
        super(context);
        this.containerName = containerName;
        init();
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Moves to STOPPED and notifies onError only once. An error arriving when already STOPPED, for
     * example after completion, is logged without notifying anyone.
     */
    private boolean handlePlayerError(int what, int extra) {
        NLog.printAdsLog("### EasyVideoPlayer ERROR!!! what=" + what + " extra=" + extra + ", " + containerName);

        synchronized (playerStateLock) {
            if (mVastPlayerState == VastPlayerState.STOPPED) {
                NLog.printAdsLog(">>> ALARM!!! Error at the end of playing!" + containerName);
            } else {
                mVastPlayerState = VastPlayerState.STOPPED;

                for (PlayerCallback videoPlayerCallback : videoPlayerCallbacks)
                    videoPlayerCallback.onError();
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow it with a
        // completion callback.
        return true;
    }

    private void init() {

        mVastPlayerState = VastPlayerState.STOPPED;

        setBackgroundColor(Color.TRANSPARENT);

        // The controller is attached but kept GONE; it appears only through
        // enablePlaybackControls.
        mediaController = new MediaController(getContext());
        mediaController.setAnchorView(this);
        mediaController.setVisibility(View.GONE);
        setMediaController(mediaController);

        // Registered through super because the public override throws. The state is set under the
        // lock, but callbacks run after it is released.
        super.setOnCompletionListener(mp -> {
            NLog.printAdsLog("### EasyVideoPlayer COMPLETED!!!");

            synchronized (playerStateLock) {
                mVastPlayerState = VastPlayerState.STOPPED;
            }

            for (PlayerCallback videoPlayerCallback : videoPlayerCallbacks) {
                videoPlayerCallback.onComplete();
            }
            if (iEasyVideoPlayerStateListener != null) {
                iEasyVideoPlayerStateListener.onPlayerCompleted();
            }
        });

        // Also routed through super for the same reason; all errors go to handlePlayerError.
        super.setOnErrorListener((mp, what, extra) -> handlePlayerError(what, extra));

        // Kept in a field so resume() can call it from its one-shot listener and reinstall it
        // afterwards.
        basePreparedListener = mp -> {
            NLog.printAdsLog("### EasyVideoPlayer onPrepared! " + containerName + ", media duration = " + mp.getDuration() / 1000.0);

            if (iEasyVideoPlayerStateListener != null) {
                iEasyVideoPlayerStateListener.onMediaPlayerPrepared();
            }

            mp.setOnInfoListener((mp1, what, extra) -> {

                // Clears the background again once the first video frame renders.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            });

            final AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

            mp.setVolume(15.0f, 15.0f);

            mp.setScreenOnWhilePlaying(false);
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            mp.setOnBufferingUpdateListener(
                    (mp1, percent) -> NLog.printAdsLog("### EasyVideoPlayer BufferingUpdate, " + containerName + " -> " + percent));
        };
        // super is used only for symmetry; the public setOnPreparedListener override just adds a
        // log line.
        super.setOnPreparedListener(basePreparedListener);

        // A VideoView-level info listener that consumes all events; the one set in onPrepared is
        // attached to the MediaPlayer itself.
        super.setOnInfoListener((mp, what, extra) -> true);
    }

    // Callback Interface methods
    @Override
    public void addPlayerCallback(PlayerCallback playerCallback) {
        videoPlayerCallbacks.add(playerCallback);
    }

    @Override
    public void disablePlaybackControls() {
        mediaController.hide();
    }

    @Override
    public void enablePlaybackControls(int hideTimeoutMS) {
        mediaController.show(hideTimeoutMS);
    }

    @Override
    public int getDuration() {
        // A STOPPED player reports 0 without touching MediaPlayer; the lock is released before
        // super.getDuration().
        synchronized (playerStateLock) {
            if (mVastPlayerState == VastPlayerState.STOPPED) return 0;
        }

        // Any exception from the underlying player also yields 0.
        try {
            return super.getDuration();
        } catch (Exception initException) {
            NLog.printAdsLog(">>> EasyVideoPlayer MediaPlayer state ERROR! " + initException);
            Log.e("logos", initException.toString());
        }

        return 0;
    }

    @Override
    public int getVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Music-stream volume as a whole percentage, truncated: 7 of 15 gives 46.67, returned
            // as 46.
            double currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Guards against division by zero.
            if (maxVolume <= 0) return 0;
            return (int) ((currentVolume / maxVolume) * 100);
        }
        return 0;
    }

    public boolean isVideoPlayerStopped() {
        synchronized (playerStateLock) {
            return mVastPlayerState == VastPlayerState.STOPPED;
        }
    }

    @Override
    public void pause() {
        synchronized (playerStateLock) {
            NLog.printAdsLog("### EasyVideoPlayer pause() called, current state: " + mVastPlayerState);
            
            // Обработка сохранения позиции в зависимости от состояния
            if (mVastPlayerState == VastPlayerState.PLAYING || mVastPlayerState == VastPlayerState.PAUSED) {
                try {
                    wasPlayingBeforePause = mVastPlayerState == VastPlayerState.PLAYING;
                    // PLAYING with a live position above 0 saves that position. An already PAUSED
                    // player, or a position of 0, falls back to fixedBeforePausePosition.
                    savedPosition = wasPlayingBeforePause && getCurrentPosition() > 0 ?
                            getCurrentPosition() :
                            fixedBeforePausePosition;
                    NLog.printAdsLog("### EasyVideoPlayer pause() - saved position: " + savedPosition +
                            ", wasPlayingBeforePause: " + wasPlayingBeforePause);
                } catch (Exception e) {
                    NLog.printAdsLog(">>> EasyVideoPlayer pause() - failed to get position: " + e.getMessage());
                    savedPosition = 0;
                    wasPlayingBeforePause = false;
                }
            } else if (mVastPlayerState == VastPlayerState.STOPPED) {
                NLog.printAdsLog("### EasyVideoPlayer pause() - already STOPPED, no action needed.");
                return;
            }

            // Only a PLAYING player is paused and fires onPause, so pausing twice notifies once.
            if (mVastPlayerState == VastPlayerState.PLAYING) {
                super.pause();
                mVastPlayerState = VastPlayerState.PAUSED;

                for (PlayerCallback videoPlayerCallback : videoPlayerCallbacks) {
                    videoPlayerCallback.onPause();
                }
                NLog.printAdsLog("### EasyVideoPlayer PAUSED successfully.");
            } else {
                NLog.printAdsLog("### EasyVideoPlayer pause() - not in PLAYING state, no actual super.pause() performed.");
            }
        }
    }

    @Override
    public void play() {
        // Starts from any state and discards any saved resume point. Callbacks fire before the
        // state becomes PLAYING, all under the lock.
        synchronized (playerStateLock) {
            super.requestFocus();
            super.start();

            savedPosition = 0;
            wasPlayingBeforePause = false;

            for (PlayerCallback videoPlayerCallback : videoPlayerCallbacks) {
                videoPlayerCallback.onPlay();
            }

            mVastPlayerState = VastPlayerState.PLAYING;
        }
    }

    @Override
    public void removePlayerCallback(PlayerCallback playerCallback) {
        videoPlayerCallbacks.remove(playerCallback);
    }

    @Override
    public void resume() {
        synchronized (playerStateLock) {
            NLog.printAdsLog("### EasyVideoPlayer resume() called, current state: " + mVastPlayerState + 
                    ", savedPosition: " + savedPosition);

            // resume() acts only from PAUSED or STOPPED; a PLAYING player is left alone.
            if(mVastPlayerState == VastPlayerState.PAUSED || mVastPlayerState == VastPlayerState.STOPPED) {
                // With a saved position, a one-shot prepared listener is installed. It runs the
                // base setup, seeks to the saved position plus the offset, restarts only if
                // playback had been active, then puts the base listener back.
                if (savedPosition > 0) {
                    NLog.printAdsLog("### EasyVideoPlayer resume() - restoring from STOPPED state");
                    // A one-shot prepared listener covers the case where the source is
                    // re-prepared. It seeks and restarts only if playback was active, then
                    // restores the base listener.
                    setOnPreparedListener(mp -> {
                        basePreparedListener.onPrepared(mp);
                        try {
                            NLog.printAdsLog(">>> EasyVideoPlayer try seekTo() " + savedPosition);
                            // Example: saved 12000 ms gives a seek to 12500 ms.
                            seekTo( savedPosition + SEEK_TO_POSITION_OFFSET);
                        } catch (IllegalStateException e) {
                            NLog.printAdsLog(">>> EasyVideoPlayer resume() - seekTo failed: " + e.getMessage());
                        }
                        if (wasPlayingBeforePause) {
                            start(); // Возобновляем воспроизведение ТОЛЬКО если оно было активно
                        }
                        // Reinstalling the base listener keeps a later prepare from seeking again.
                        setOnPreparedListener(basePreparedListener); // Сбрасываем, чтобы не обрабатывать повторно
                    });
                    try {
                        // getDuration() returns 0 while the state is STOPPED, so this immediate
                        // start needs a PAUSED player with a prepared source.
                        if (getDuration() > 0) {
                            if (mVastPlayerState == VastPlayerState.STOPPED) {
                                seekTo(savedPosition + SEEK_TO_POSITION_OFFSET);
                            }
                            start();
                        }

                    } catch (IllegalStateException e) {
                        NLog.printAdsLog(">>> EasyVideoPlayer resume() - seekTo failed: " + e.getMessage());
                    }
                }

                // Runs whether or not a position was saved, so every accepted resume() calls start
                // and fires onResume.
                super.start();

                for (PlayerCallback videoPlayerCallback : videoPlayerCallbacks) {
                    videoPlayerCallback.onResume();
                }

                mVastPlayerState = VastPlayerState.PLAYING;

                // The flag is consumed here so a later re-prepare does not use it.
                if (wasPlayingBeforePause) {
                    wasPlayingBeforePause = false;
                    NLog.printAdsLog("### EasyVideoPlayer RESUMED from SAVED position: " + savedPosition);
                } else {
                    NLog.printAdsLog("### EasyVideoPlayer RESUMED from position: " + getCurrentPosition());
                }
            } else {
                NLog.printAdsLog("### EasyVideoPlayer resume() - wrong state: " + mVastPlayerState);
            }
        }
    }

    // Сохраняет текущую позицию воспроизведения, если плеер играет или на паузе
    public void saveCurrentPosition() {
        synchronized (playerStateLock) {
            if (mVastPlayerState == VastPlayerState.PLAYING || mVastPlayerState == VastPlayerState.PAUSED) {
                try {
                    // Writes only the fallback position; savedPosition is set by pause().
                    fixedBeforePausePosition = getCurrentPosition();
                    wasPlayingBeforePause = mVastPlayerState == VastPlayerState.PLAYING;
                    NLog.printAdsLog("### EasyVideoPlayer saveCurrentPosition() - saved position: " + savedPosition +
                            ", wasPlaying: " + wasPlayingBeforePause);
                } catch (Exception e) {
                    NLog.printAdsLog(">>> EasyVideoPlayer saveCurrentPosition() - failed: " + e.getMessage());
                }
            }
        }
    }

    // Явным образом устанавливает сохраненную позицию
    public void saveVideoPosition(int position) {
        synchronized (playerStateLock) {
            // Negative positions are rejected and nothing changes.
            if (position >= 0) {
                fixedBeforePausePosition = position;
                wasPlayingBeforePause = mVastPlayerState == VastPlayerState.PLAYING;
                NLog.printAdsLog("### EasyVideoPlayer saveVideoPosition() - saved position: " + savedPosition +
                        ", wasPlaying: " + wasPlayingBeforePause + ", " + containerName);
            } else {
                NLog.printAdsLog(">>> EasyVideoPlayer saveVideoPosition() - invalid position: "  + position + ", " + containerName);
            }
        }
    }

    public void setMaxVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Flags 0 set the music stream to its maximum without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        }
    }

    @Override
    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        // Completion handling is fixed in init() and cannot be replaced.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        // Passes straight to VideoView, so a caller here replaces the base prepared handler until
        // resume() reinstalls it.
        super.setOnPreparedListener(listener);
        NLog.printAdsLog("### EasyVideoPlayer setOnPreparedListener!!! " + ((listener != null) ? "NEW" : "null"));
    }

    public void setPlayerStateListener(final IEasyVideoPlayerStateListener stateListener) {
        this.iEasyVideoPlayerStateListener = stateListener;
    }

    @Override
    public void setVideoPath(String url) {
        synchronized (playerStateLock) {
            // A new source discards both resume positions before loading, so no offset from the
            // previous media carries over.
            savedPosition = 0;
            fixedBeforePausePosition  = 0;
        }

        super.setVideoPath(url);
    }

    public void simulatePlayerError() {
        NLog.printAdsLog(">>> DEBUG: simulatePlayerError() on " + containerName);
        // Follows the real error path, so it notifies callbacks only if the player is not already
        // STOPPED.
        handlePlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1);
    }

    @Override
    public void stopPlayback() {
        synchronized (playerStateLock) {
            NLog.printAdsLog(">>> EasyVideoPlayer stopPlayback()");
            // The view is hidden on every call, even when already STOPPED.
            super.setVisibility(View.INVISIBLE);
            // Only a non-stopped player is released, and fixedBeforePausePosition is kept; only
            // setVideoPath clears it.
            if (mVastPlayerState != VastPlayerState.STOPPED) {
                super.stopPlayback();
                mVastPlayerState = VastPlayerState.STOPPED;

                savedPosition = 0;
                wasPlayingBeforePause = false;
            }
        }
    }
}
