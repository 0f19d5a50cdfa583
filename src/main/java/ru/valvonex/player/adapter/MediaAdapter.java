/*
 * Declares the contract a media backend fulfils on top of MediaPlayerProxy. It covers lifecycle
 * control (init, start, pause, stop and destroy), seeking and playback speed, and listener
 * registration for preparation, buffering, errors, ABR quality, video size, completion, timed text
 * and playback. It also covers getters for playback statistics, such as buffered duration, dropped
 * frames and network and format bitrates, plus a flag telling whether the backend is remote.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.model.PlayerView;

public interface MediaAdapter extends MediaPlayerProxy {

    void startBuffering();

    void init(PlayerContentData contentData, int playPosition);

    void destroy();

    void start();

    void start(int playPosition);

    void pause();

    void stop();

    void setPlayerView(PlayerView playerView);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnStartPreparingListener(OnStartPreparingListener listener);

    void setOnEventErrorListener(OnEventErrorListener listener);

    void setOnAbrQualityChangedListener(OnAbrQualityChangedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnVideoSizeUpdateListener(OnVideoSizeUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setTimedTextListener(OnTimedTextListener onTimedTextListener);

    void setPlaybackListener(PlaybackListener playbackListener);

    void setSeekListener(final SeekListener seekListener);

    void seekTo(int msec);

    void setBufferingListener(BufferingListener bufferingListener);

    long getTotalBufferedDurationMs();

    int getTotalDroppedFramesCount();

    long getAvgNetworkBitrate();

    long getAvgFormatBitrate();

    long getLastFormatBitrate();

    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    void setOnPlaybackSpeedChangedListener(OnPlaybackSpeedChangedListener listener);

    boolean isRemote();

}
