/*
 * Abstracts a video player that plays a path, seeks, reports position, duration and volume, and
 * toggles playback controls; PlayerCallback receives its play, pause, resume, completion and error
 * notices, and callbacks are added and removed by instance.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

public interface VideoPlayer {
    public interface PlayerCallback {
        void onPlay();

        void onPause();

        void onResume();

        void onComplete();

        void onError();
    }

    void enablePlaybackControls(int accessFlags);

    void disablePlaybackControls();

    void seekTo(int milliSeconds);

    void setVideoPath(String path);

    int getCurrentPosition();

    int getVolume();

    int getDuration();

    void stopPlayback();

    void play();

    void pause();

    void resume();

    void addPlayerCallback(PlayerCallback callback);

    void removePlayerCallback(PlayerCallback callback);

}
