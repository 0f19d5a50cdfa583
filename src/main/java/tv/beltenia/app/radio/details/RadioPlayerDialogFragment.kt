/*
 * Shows the current radio station, track and artist in a full-height bottom sheet, with previous,
 * play/pause and next controls and a volume slider for the music stream. An injected AudioPlayer
 * feeds the views through audioPlayerCallback, which is registered in onResume and removed in
 * onPause. Before registering, onResume pushes the player's current metadata and playback state
 * into the same callback, so the views are filled before any update arrives. The slider is seeded
 * from AudioManager and writes changes back through StreamVolumeChangeListener. Constraints are
 * rewritten in code for the orientation, splitting the sheet around a center guideline in
 * landscape.
 */
package tv.beltenia.app.radio.details

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil3.load
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.utils.defaultPlaceholder
import tv.beltenia.app.databinding.FragmentRadioPlayerBinding
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.radio.player.AudioPlayer

class RadioPlayerDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentRadioPlayerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    internal val binding: FragmentRadioPlayerBinding get() = _binding!!

    @Inject
    lateinit var audioPlayer: AudioPlayer

    override fun getTheme(): Int {
        return R.style.Ntv_BottomSheetDialogTheme
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so audioPlayer is set before any later lifecycle
        // step uses it.
        App.component.inject(this)

        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The bottom sheet container can only be looked up once the dialog is shown.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheet.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging down skips the collapsed state and the sheet
                // hides directly.
                skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRadioPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. The callback was already removed in onPause, which runs
        // before this, so it never touches a null binding.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        audioPlayer.removeCallback(audioPlayerCallback)
    }

    override fun onResume() {
        super.onResume()
        // Replays the current state because changes made while paused were not delivered, as no
        // callback was registered then.
        audioPlayerCallback.onMetadataChanged(audioPlayer.metadata)
        audioPlayerCallback.onPlaybackStateChanged(audioPlayer.playbackState)
        audioPlayer.addCallback(audioPlayerCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Starts the StreamVolumePoller block each time the fragment reaches RESUMED and
            // cancels it when it drops below that state.
            lifecycle.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                StreamVolumePoller(this@RadioPlayerDialogFragment)
            )
        }

        binding.arrowButton.setOnClickListener(RadioPlayerDismissClickListener(this))
        binding.previousButton.setOnClickListener { audioPlayer.skipToPrevious(YandexMetrica.RadioPlaybackSource.PLAYER) }
        binding.playButton.setOnClickListener(RadioPlayPauseClickListener(this))
        binding.nextButton.setOnClickListener(RadioSkipToNextClickListener(this))

        // Fill SeekBar with initial value
        val audioManager = view.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The slider range matches the stream's steps. For example, a maximum of 15 gives a range
        // of 0f to 15f, and the value is the current step.
        binding.volumeSeekBar.valueTo = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        binding.volumeSeekBar.value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        binding.volumeSeekBar.addOnChangeListener(StreamVolumeChangeListener(audioManager))

        updateLayout(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    private val audioPlayerCallback = object : AudioPlayer.Callback {
        override fun onForbiddenListener() {
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Null metadata leaves the previously shown station and track unchanged.
            metadata ?: return
            binding.logoImageView.load(metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI)) {
                defaultPlaceholder()
            }

            binding.stationNameTextView.text = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
            binding.coverImageView.load(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)) {
                defaultPlaceholder()
            }
            binding.trackTextView.text = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
            binding.artistTextView.text = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state and every state other than playing show the play icon; buffering, for
            // example, shows play.
            val isPlaying = state?.state == PlaybackStateCompat.STATE_PLAYING
            binding.playButton.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        }

        override fun onStopPlayback() {
        }
    }

    /**
     * In these constraints 0 is ConstraintLayout's PARENT_ID and UNSET (-1) clears the constraint.
     * In landscape the cover and station name sit left of guidelineCenter and the texts and
     * controls start at it; in portrait they span the parent.
     */
    private fun updateLayout(isLandscape: Boolean) {
        binding.stationNameTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            endToEnd = if (isLandscape) binding.guidelineCenter.id else 0
        }

        binding.coverShadowView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // dp values are converted to whole pixels; if the fragment has no activity, the margin
            // falls back to 0.
            bottomMargin = if (isLandscape) activity?.dipF(4)?.toInt() ?: 0 else 0
            endToEnd = if (isLandscape) binding.guidelineCenter.id else 0
            bottomToBottom = if (isLandscape) 0 else ConstraintLayout.LayoutParams.UNSET
        }

        binding.trackTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = if (!isLandscape) activity?.dipF(48)?.toInt() ?: 0 else 0
            startToStart = if (isLandscape) binding.guidelineCenter.id else 0
            // Landscape aligns the track's top with the cover beside it; portrait places the track
            // below the cover with a 48dp gap.
            topToTop = if (isLandscape) binding.coverShadowView.id else ConstraintLayout.LayoutParams.UNSET
            topToBottom = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else binding.coverShadowView.id
        }
        binding.artistTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = if (isLandscape) binding.guidelineCenter.id else 0
        }

        binding.previousButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = if (isLandscape) binding.guidelineCenter.id else 0
        }

        binding.playButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = if (!isLandscape) activity?.dipF(40)?.toInt() ?: 0 else 0
            // Landscape pins the play button to the parent's bottom; portrait stacks it 40dp below
            // the artist text.
            topToBottom = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else binding.artistTextView.id
            bottomToBottom = if (isLandscape) 0 else ConstraintLayout.LayoutParams.UNSET
        }

        binding.volumeSeekBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The slider gets a 16dp top margin in landscape and 48dp in portrait.
            topMargin = if (isLandscape) activity?.dipF(16)?.toInt() ?: 0 else activity?.dipF(48)?.toInt() ?: 0
        }
    }
}
