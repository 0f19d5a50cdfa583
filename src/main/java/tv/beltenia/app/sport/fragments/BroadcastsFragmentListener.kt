/*
 * One listener object serves three unrelated callbacks, and each casts the shared target to the
 * type it needs. Failed update-info lookups of a RuStore in-app update manager are reported and
 * logged, and swipe-refresh reloads a BroadcastsFragment. Playback-settings results for a player
 * fragment are also handled here. Calling a callback whose target is of another type throws
 * ClassCastException at the cast. The result handler applies subtitle, quality and speed choices
 * from the bundle, then, depending on whether and how the settings closed, restores focus and the
 * fade timer of the controls overlay.
 */
package tv.beltenia.app.sport.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.TrackSelectionOverride
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.rustore.sdk.core.tasks.OnFailureListener
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager
import tv.beltenia.app.player.models.PlaybackSpeed
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment

class BroadcastsFragmentListener(val target: Any) :
    OnFailureListener, SwipeRefreshLayout.OnRefreshListener, FragmentResultListener {

    override fun onFailure(throwable: Throwable) {
        val rustoreInAppUpdateManager = target as RustoreInAppUpdateManager
        // An analytics event tagged "getAppUpdateInfo"/"failure" is sent with parameters built
        // from the throwable, and the error is then logged at debug and verbose level.
        rustoreInAppUpdateManager.reportRustoreUpdateSdkEvent(
            "getAppUpdateInfo",
            "failure",
            RustoreInAppUpdateManager.toAnalyticsParameters(throwable)
        )
        Timber.d(throwable, "[RustoreUpdate] getAppUpdateInfo fail")
        Timber.v(throwable)
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val basePlayerFragment = target as BasePlayerFragment
        if (bundle.containsKey("playback_settings_subtitle")) {
            val player = basePlayerFragment.player
            if (player != null) {
                val subtitleIndex = bundle.getInt("playback_settings_subtitle")
                val exoPlayer = player.player
                if (exoPlayer != null) {
                    // An index outside the list gives null, which disables that track type after
                    // its overrides are cleared; for example, index 5 with three tracks turns
                    // subtitles off.
                    val subtitleTrack = player.subtitleTracks.getOrNull(subtitleIndex)
                    val builder = exoPlayer.trackSelectionParameters.buildUpon()
                        .clearOverridesOfType(3)
                        .setTrackTypeDisabled(3, subtitleTrack == null)
                    if (subtitleTrack != null) {
                        // The pair's first value is the track group and its second the track index
                        // within it.
                        builder.setOverrideForType(
                            TrackSelectionOverride(subtitleTrack.first, subtitleTrack.second)
                        )
                    }
                    exoPlayer.trackSelectionParameters = builder.build()
                }
            }
        }

        // A missing key or a value of another type gives null, and quality is left unchanged.
        val quality = bundle.getSerializable("playback_settings_quality") as? Quality
        if (quality != null) {
            basePlayerFragment.setQuality(quality)
        }

        val requestedSpeed = bundle.getSerializable("playback_settings_speed") as? PlaybackSpeed
        if (requestedSpeed != null) {
            // The speed is applied only when the fragment reports speed as available; then the
            // player model, the media player's parameters and both controls views are updated.
            val playbackSpeed = if (basePlayerFragment.isPlaybackSpeedAvailable) requestedSpeed else null
            if (playbackSpeed != null) {
                val player = basePlayerFragment.player
                if (player != null) {
                    player.selectedPlaybackSpeed = playbackSpeed
                    player.player?.playbackParameters = PlaybackParameters(playbackSpeed.value)
                    val callback = player.callback
                    callback.playbackControlsView.setSpeed(playbackSpeed, callback.isPlaybackSpeedAvailable)
                }
                basePlayerFragment.playbackControlsView.setSpeed(
                    playbackSpeed,
                    basePlayerFragment.isPlaybackSpeedAvailable
                )
            }
        }

        // While settings are still open, the fade timer stops so the overlay stays, and the
        // closing steps below are skipped.
        if (!bundle.getBoolean("playback_settings_closed")) {
            basePlayerFragment.stopFadeTimer()
            return
        }
        basePlayerFragment.isPlaybackSettingsVisible = false
        val idleTimeout = bundle.getBoolean("playback_settings_idle_timeout")
        // Without a view there is no controls view to refocus, so only the visibility flag is
        // reset.
        if (basePlayerFragment.view == null) {
            return
        }
        val focusView = basePlayerFragment.playbackControlsView.findViewById<View>(basePlayerFragment.settingsFocusId)
        if (focusView != null) {
            val settingsFocusId = basePlayerFragment.settingsFocusId
            // The quality and speed buttons lose their selected look once settings close.
            if (settingsFocusId == R.id.qualityButton || settingsFocusId == R.id.speedButton) {
                focusView.isSelected = false
            }
            // Focus returns to the settings button only when the user closed settings, the overlay
            // is showing, playback is not loading and the button is visible.
            if (!idleTimeout && basePlayerFragment.isControlsOverlayVisible &&
                !basePlayerFragment.isPlaybackLoading && focusView.isShown
            ) {
                focusView.requestFocus()
            }
        }
        // An idle timeout hides the overlay at once; otherwise a 10000 ms fade is restarted while
        // the overlay is visible and not loading.
        if (idleTimeout) {
            basePlayerFragment.hideControlsOverlay()
        } else if (basePlayerFragment.isControlsOverlayVisible && !basePlayerFragment.isPlaybackLoading) {
            basePlayerFragment.startFadeTimer(10000L)
        }
    }

    override fun onRefresh() {
        val broadcastsFragment = target as BroadcastsFragment
        // This matches the fragment's own swipe listener and reloads with the flag set to true.
        broadcastsFragment.presenter.load(broadcastsFragment.date, true)
    }
}
