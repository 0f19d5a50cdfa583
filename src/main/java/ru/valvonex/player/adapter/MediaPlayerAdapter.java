/*
 * Drives an Android MediaPlayer through the hooks of the surfaced adapter base class. initInner
 * turns the video URL into a Uri or an open file descriptor, initPlayer creates the MediaPlayer
 * and registers this object for every callback, and prepare sets the data source and starts
 * asynchronous preparation. Each step checks state the earlier one set, so they must run in that
 * order. MediaPlayer callbacks take mLock and reach the base class process methods only when they
 * come from the current mPlayer, so late callbacks from a released player are dropped. doneInner
 * releases the player, and destroyInner also closes the file stream that keeps the descriptor
 * valid.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import ru.valvonex.logging.L;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.error.ExceptionPlayerError;
import ru.valvonex.player.error.MediaPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.VideoPlayerErrorCode;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.utils.Assert;

/**
 * Simple adapter for Android MediaPlayer
 */
public class MediaPlayerAdapter extends BaseSurfacedMediaAdapter implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener{

	private static final String TAG = "MediaPlayerAdapter";

	/**
	 * Volatile so that a player cleared in doneInner is seen at once by callbacks and isReleased,
	 * which compare against it.
	 */
	private volatile MediaPlayer mPlayer = null;
	/**
	 * Descriptor, its owning stream and the byte count to play, set only for local files;
	 * mFileLength is -1 when no local file is open.
	 */
	private FileDescriptor mFileDescriptor;
	private FileInputStream mFileInputStream;
	private long mFileLength;
	/**
	 * Parsed address, used only for non-local video URLs.
	 */
	private Uri mUri;
	private final DrmInitializer mDrmInitializer;

    public MediaPlayerAdapter(@NonNull final Context context,
                              DrmInitializer drmInitializer,
                              VideoCacheProvider videoCacheProvider, PlayerSettings playerSettings) {
        super(context, videoCacheProvider, playerSettings);
        L.l6();
        mDrmInitializer = drmInitializer;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean initInner(final Context context) {
        super.initInner(context);

        final VideoUrl videoUrl = getVideoUrl();
        L.l6(videoUrl);

        Assert.assertNotNull(videoUrl);
        // A remote URL needs only a parsed Uri; a local path needs an open descriptor and a
        // length, both set in the else branch.
        if (!videoUrl.isLocal()) {
            mFileDescriptor = null;
            mFileLength = -1;
            mUri = Uri.parse(videoUrl.url);
        } else {
            final File file = new File(videoUrl.url);
            try {
                // The stream is kept open so the descriptor stays valid when prepare later passes
                // it to setDataSource; it is closed when replaced or at destroy.
                final FileInputStream fis = new FileInputStream(file);
                try {
                    mFileDescriptor = fis.getFD();
                } catch (IOException ioe) {
                    fis.close();
                    throw ioe;
                }
                // Closes any stream left from an earlier init before keeping the new one, so at
                // most one stream is held at a time.
                closeFileStream();
                mFileInputStream = fis;
                // The bytes to play start at the URL offset, so a 10,000-byte file with offset
                // 1,000 gives 9,000, which prepare passes to setDataSource together with the
                // offset.
                mFileLength = file.length() - videoUrl.offset;
            } catch (Exception e) {
                L.ee(e);
                eventError(ExceptionPlayerError.get(e), null, "Error when set video path to MediaPlayer; File path: " + videoUrl, true);
                mFileDescriptor = null;
                mFileLength = -1;
                return false;
            }
        }
        return super.initInner(context);
    }

    @Override
	protected void doneInner() {
        // Clears mPlayer before releasing, so callbacks that still arrive from the old player fail
        // their mp == mPlayer check and isReleased turns true at once.
        final MediaPlayer oldPlayer = mPlayer;
        L.l6(mPlayer);
        mPlayer = null;
		if (oldPlayer != null) {
			// Exceptions from reset and release are swallowed, so a failing reset does not skip
			// release.
			try {
				oldPlayer.reset();
			} catch (Exception ex) {
			}
			try {
				oldPlayer.release();
			} catch (Exception ex) {
			}
		}
	}

	@Override
    protected void destroyInner() {
        // Releases the player before closing the stream, because the player may still be using the
        // descriptor taken from that stream.
        super.destroyInner();
        doneInner();
        closeFileStream();
    }

    private void closeFileStream() {
        final FileInputStream fis = mFileInputStream;
        mFileInputStream = null;
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException ignore) {
            }
        }
    }

    @Override
    protected DrmInitializer getDrmInitializer(final Context context) {
        return mDrmInitializer;
    }

    @Override
    protected boolean initPlayer(Context context) {
        L.l6();
        if(!super.initPlayer(context)) {
            return false;
        }

        // Fails without creating a player when initInner produced neither a Uri nor a descriptor.
        if (mUri == null && mFileDescriptor == null) {
            L.dTag("Back", "We have not video source!");
            return false;
        }

        // A new MediaPlayer is made on each call, and this adapter is registered for every
        // callback handled below.
        mPlayer = new MediaPlayer();

        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setScreenOnWhilePlaying(true);

        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);

        return true;
    }

    @Override
    public boolean isReleased() {
        return mPlayer == null;
    }

    @Override
    protected PlayerError prepare(Context context, int deviceType) throws IOException, IllegalStateException {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);

        final VideoUrl videoUrl = getVideoUrl();
        // Chooses the data source by the same isLocal test as initInner, so each branch uses the
        // field that init filled.
        if (!videoUrl.isLocal()) {
            Assert.assertNotNull(mUri);
            mPlayer.setDataSource(context, mUri);
        } else {
            Assert.assertNotNull(mFileDescriptor);
            mPlayer.setDataSource(mFileDescriptor, videoUrl.offset, mFileLength);
        }

        // Preparation runs asynchronously; null is returned here, and the outcome arrives later
        // through onPrepared or onError.
        mPlayer.prepareAsync();
        return null;
    }

    @Override
    protected void afterPrepare() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        // Copies size and duration into the base class fields before the base afterPrepare runs,
        // so it sees the prepared values.
        mVideoWidth = mPlayer.getVideoWidth();
        mVideoHeight = mPlayer.getVideoHeight();
        mDuration = mPlayer.getDuration();
        super.afterPrepare();
    }

    @Override
    protected boolean isPlayingInner() {
        Assert.assertNotNull(mPlayer);
        return mPlayer.isPlaying();
    }

    @Override
    protected int getCurrentPositionMsInner() {
        Assert.assertNotNull(mPlayer);
        return mPlayer.getCurrentPosition();
    }


    @Override
	protected void startInner() {
        L.l6(mPlayer);
        startInner(-1);
    }

    @Override
    protected void startBufferingInnerInner() {

    }

    @Override
    protected void startInnerInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        // A failed start is not thrown to the caller; it is reported through notifyError as a
        // critical native playback error.
        try {
            mPlayer.start();
        } catch (Exception ex) {
            final ExceptionPlayerError error = ExceptionPlayerError.get(ex);
            final PlaybackEvent playbackEvent = createPlaybackProblemEvent(
                    error,
                    PlaybackEvent.Error.Severity.CRITICAL_ERROR,
                    PlaybackEvent.Error.Scope.PLAYBACK,
                    PlaybackEvent.Error.Origin.NATIVE,
                    VideoPlayerErrorCode.MEDIAPLAYER_ADAPTER_ERROR
            );

            notifyError(error, createErrorEventCustomParams(), playbackEvent, true);
        }
    }

    @Override
	protected void pauseInnerInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        mPlayer.pause();
    }

    @Override
	protected void seekToInnerInner(int offsetMs) {
        L.l6(mPlayer, offsetMs);
        Assert.assertNotNull(mPlayer);
        mPlayer.seekTo(offsetMs);
	}

    @Override
	protected void stopInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        try {
            mPlayer.stop();
        } catch (Exception ex) {//if stop() called before start() mediaplayer throw IllegalStateException
        }
    }

    @Override
    protected void updateSurface(final PlayerView view) {
        L.l6(view, mPlayer);
        if (mPlayer != null) {
            // A null view passes a null holder, which detaches the display; setDisplay failures
            // are printed and ignored.
            final SurfaceHolder surfaceHolder = view == null ? null : view.getHolder();
            try {
                mPlayer.setDisplay(surfaceHolder);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
            // An attached surface that is not yet valid is only logged, and the holder stays set.
            if(surfaceHolder != null && !surfaceHolder.getSurface().isValid()) {
                logSurfaceProblem("MediaPlayerAdapter. updateSurface " + surfaceHolder);
            }
        }
    }

    @Override
    protected void setPlayerAwaitSurface() {
        L.l6(mPlayer);
        // Detaches the display while no surface is available, and does nothing once the player is
        // released.
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        L.l6(mPlayer);
        synchronized (mLock) {
            // Preparation and the first video size are reported only for the current player,
            // checked under mLock so the check cannot interleave with other code locked on it.
            if (mp == mPlayer) {
                processPrepared();
                updateVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        L.l6(mPlayer, percent, mp.isPlaying(), mp.getCurrentPosition());
        synchronized (mLock) {
            if (mp == mPlayer) {
                processBufferingUpdate(percent);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        L.l6(mPlayer, width, height);
        synchronized (mLock) {
            if (mp == mPlayer) {
                updateVideoSize(width, height);
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        L.l6(mPlayer);
        synchronized (mLock) {
            if (mp == mPlayer) {
                processSeekComplete();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        L.l6(mPlayer);
        synchronized (mLock) {
            if (mp == mPlayer) {
                processCompletion();
            }
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        synchronized (mLock) {
            // Handles only buffering start and end and returns true for them; every other info
            // code returns false.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    L.l6("buf start");
                    processBufferingStart();
                    return true;
                }
                case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    L.l6("buf end");
                    processBufferingEnd();
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        L.l6(what, extra);
        synchronized (mLock) {
            // A current-player error becomes a critical native playback error, and returning true
            // tells MediaPlayer the error was handled, so it does not go on to call onCompletion;
            // a stale player's error returns false.
            if (mp == mPlayer) {
                final MediaPlayerError error = MediaPlayerError.get(what, extra);
                final PlaybackEvent playbackEvent = createPlaybackProblemEvent(
                        error,
                        PlaybackEvent.Error.Severity.CRITICAL_ERROR,
                        PlaybackEvent.Error.Scope.PLAYBACK,
                        PlaybackEvent.Error.Origin.NATIVE,
                        VideoPlayerErrorCode.MEDIAPLAYER_ADAPTER_ERROR
                );

                notifyError(error, createErrorEventCustomParams(), playbackEvent, true);
                return true;
            }
        }
        return false;
    }
}
