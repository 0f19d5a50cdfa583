/*
 * Shows a bottom-sheet audiobook player that mirrors the injected AudioPlayer and sends the user's
 * actions back to it. While the fragment is resumed, an AudioPlayer.Callback pushes the cover,
 * title, artist, play state and speed into the view binding. updateProgress refreshes the time
 * labels and the 0..1000 seek slider, and keeps itself running by posting a delayed SEEKBAR_UPDATE
 * message to LocalHandler; each playerFlow emission also triggers it. The shared flags
 * isUserSeeking and progressFromUser hold off progress updates and rewinds until the user releases
 * the slider thumb. updateLayout swaps constraints and margins between portrait and landscape.
 */
package tv.beltenia.app.litres.playerdialog

import tv.beltenia.app.base.utils.PicassoContract

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.C

import coil3.load
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.Slider

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import java.lang.ref.WeakReference
import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.databinding.FragmentBookPlayerBinding
import tv.beltenia.app.player.views.PlayerUtil
import tv.beltenia.app.radio.player.AudioPlayer

class BookPlayerDialogFragment : BottomSheetDialogFragment() {

  @Inject
  lateinit var picasso: PicassoContract


  internal var _binding: FragmentBookPlayerBinding? = null
  /**
   * Throws outside the span from onCreateView to onDestroyView, which is why onDestroyView cancels
   * any pending SEEKBAR_UPDATE before clearing _binding.
   */
  private val binding get() = _binding!!

  @Inject
  lateinit var audioPlayer: AudioPlayer

  /**
   * Refreshed from the player on every playback state change, falling back to C.TIME_UNSET when
   * there is no player.
   */
  internal var duration: Long = 0L

  private val localHandler = LocalHandler(this)

  /**
   * Set while a finger is on the progress slider; updateProgress then leaves the thumb and the
   * position text alone, and rewind does nothing.
   */
  internal var isUserSeeking: Boolean = false

  /**
   * -1 means the slider was never moved by the user, so releasing it without dragging triggers no
   * seek.
   */
  internal var progressFromUser = -1f

  /**
   * Used by updateProgress to shorten the refresh interval at higher speeds.
   */
  private var playbackSpeed = 1f

  private val audioPlayerCallback = object : AudioPlayer.Callback {

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
      metadata?.let { m ->
        binding.coverImageView.load(m.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)) {
          // With no activity attached, the corner radius falls back to 0.
          transformations(RoundedCornersTransformation(activity?.dipF(8) ?: 0f))
        }
        binding.trackTextView.text = m.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        binding.artistTextView.text = m.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
      }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
      val playing = state?.state == PlaybackStateCompat.STATE_PLAYING
      binding.playButton.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
      // A null state still switches the icon to play, but it leaves the speed label unchanged.
      state?.let { updatePlaybackSpeed(it.playbackSpeed) }

      duration = audioPlayer.player?.duration ?: C.TIME_UNSET
    }

    override fun onStopPlayback() {
    }

    override fun onForbiddenListener() {
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    updateLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
  }

  override fun getTheme(): Int {
    return R.style.Ntv_BottomSheetDialogTheme
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate, so the lateinit fields are set before any later
    // lifecycle step uses them.
    App.component.inject(this)
    super.onCreate(savedInstanceState)
    Crashlytics.trackScreen(this)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?) =
    super.onCreateDialog(savedInstanceState).apply {
      this as BottomSheetDialog
      // Forces the sheet fully open once shown, instead of stopping at the collapsed peek height.
      setOnShowListener {
        BottomSheetBehavior.from(
          requireViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        ).state = BottomSheetBehavior.STATE_EXPANDED
      }
    }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = FragmentBookPlayerBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    localHandler.removeMessages(SEEKBAR_UPDATE)
    _binding = null
  }

  override fun onPause() {
    super.onPause()
    audioPlayer.removeCallback(audioPlayerCallback)
  }

  override fun onResume() {
    super.onResume()
    // Pushes the current metadata and state first so the view is filled at once, and only then
    // subscribes for later changes; onPause unsubscribes again.
    audioPlayerCallback.apply {
      onMetadataChanged(audioPlayer.metadata)
      onPlaybackStateChanged(audioPlayer.playbackState)
      audioPlayer.addCallback(this)
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Only collects while RESUMED; each emission refreshes the labels and reschedules the
        // handler loop.
        audioPlayer.playerFlow.collectLatest {
          updateProgress()
        }
      }
    }

    binding.seekbar.setLabelFormatter {
      val player = audioPlayer.player ?: return@setLabelFormatter ""
      val currentDuration = player.duration
      // Shows the gap between the thumb's time and the current position, e.g. value 500, duration
      // 120000 and position 30000 give 30000 ms.
      PlayerUtil.getCurrentTimeForStaticTimeline(
        (((it / 1000) * currentDuration) - player.currentPosition).toLong()
      )
    }

    binding.seekbar.addOnChangeListener { _, value, fromUser ->
      if (fromUser) progressFromUser = value
    }

    binding.seekbar.setOnSeekListener {
      progressFromUser.takeIf { progress -> progress >= 0f }?.let { progress ->
        audioPlayer.player?.run {
          val currentDuration = duration
          // Maps the 0..1000 slider back to milliseconds, e.g. 250 of a 120000 ms track seeks to
          // 30000.
          seekTo(((progress / 1000) * currentDuration).toLong())
        }
      }
      isUserSeeking = false
    }

    binding.seekbar.valueTo = 1000f

    binding.arrowButton.setOnClickListener { dismiss() }

    binding.rewindBackwardButton.setOnClickListener { rewind(-5000L) }

    binding.playButton.setOnClickListener { audioPlayer.play() }

    binding.rewindForwardButton.setOnClickListener { rewind(10000L) }

    updateProgress()

    val audioManager = view.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    binding.volumeSeekBar.apply {
      // The slider range follows the device's music stream range, so each step is one system
      // volume step.
      valueTo = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
      value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
      addOnChangeListener { _, value, _ ->
        audioManager.setStreamVolume(
          AudioManager.STREAM_MUSIC,
          value.toInt(),
          AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
        )
      }
    }

    updateLayout(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
  }

  // Marks the user as seeking while the slider is touched and runs the callback on release.
  private fun Slider.setOnSeekListener(callback: () -> Unit) {
    addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
      override fun onStartTrackingTouch(slider: Slider) {
        isUserSeeking = true
      }

      override fun onStopTrackingTouch(slider: Slider) {
        callback()
      }
    })
  }

  fun updateLayout(isLandscape: Boolean) {
    val isTablet = resources.getBoolean(R.bool.isTablet)
    // True only on a device without the isTablet flag held in landscape; it selects the tighter
    // vertical margins below.
    val isTabletLandscape = isTablet.not() && isLandscape

    binding.apply {
      coverShadowView.updateLayoutParams<ConstraintLayout.LayoutParams> {
        // In landscape the cover sits left of landscapeVerticalBarrier and the details sit to its
        // right. In portrait the cover is stacked above detailsLayout at full width.
        if (isLandscape) {
          bottomToTop = ConstraintLayout.LayoutParams.UNSET
          bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          endToStart = R.id.landscapeVerticalBarrier
        } else {
          bottomToBottom = ConstraintLayout.LayoutParams.UNSET
          bottomToTop = R.id.detailsLayout
          endToStart = ConstraintLayout.LayoutParams.UNSET
          endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }

        marginStart = (if (isLandscape) activity?.dipF(32)?.toInt() else 0) ?: 0
        marginEnd = (if (isLandscape) activity?.dipF(32)?.toInt() else 0) ?: 0
        bottomMargin = (if (isLandscape) activity?.dipF(28)?.toInt() else 0) ?: 0
      }

      detailsLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
        if (isLandscape) {
          topToBottom = R.id.arrowButton
          startToStart = ConstraintLayout.LayoutParams.UNSET
          startToEnd = R.id.landscapeVerticalBarrier
        } else {
          topToBottom = ConstraintLayout.LayoutParams.UNSET
          startToEnd = ConstraintLayout.LayoutParams.UNSET
          startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        }
      }

      trackTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
        topMargin =
          ((if (isTabletLandscape) activity?.dipF(16)?.toInt() else activity?.dipF(32)?.toInt())
            ?: 0)
      }

      playButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
        topMargin =
          ((if (isTabletLandscape) activity?.dipF(20)?.toInt() else activity?.dipF(40)?.toInt())
            ?: 0)
      }

      volumeSeekBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
        topMargin =
          ((if (isTabletLandscape) activity?.dipF(16)?.toInt() else activity?.dipF(48)?.toInt())
            ?: 0)
      }

      seekbar.updateLayoutParams<ConstraintLayout.LayoutParams> {
        topMargin =
          ((if (isTabletLandscape) activity?.dipF(8)?.toInt() else activity?.dipF(48)?.toInt())
            ?: 0)
      }

      contentConstraint.updatePadding(
        bottom = if (isTabletLandscape) 0 else activity?.dipF(40)?.toInt() ?: 0
      )
    }
  }

  fun updatePlaybackSpeed(speed: Float) {
    playbackSpeed = speed
    binding.playbackSpeedTextView.text =
      getString(R.string.playback_speed_x, speed.toString().replace(".0", ""))
    binding.playbackSpeedTextView.setOnClickListener {
      val playbackSpeeds = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f, 2.5f)
      // A speed that is not in the list gives -1 and wraps to 0.5; 2.5 steps to index 0 as well.
      // The new speed comes back through onPlaybackStateChanged, which rebinds this listener.
      val index = playbackSpeeds.indexOf(speed)
      val newIndex = (index + 1).rem(playbackSpeeds.size)
      audioPlayer.setPlaybackSpeed(playbackSpeeds[newIndex])
    }
  }

  fun updateProgress() {
    val duration = audioPlayer.player?.duration ?: C.TIME_UNSET
    // Position is clamped into 0..duration so the remaining time never goes negative. When
    // duration is C.TIME_UNSET, which is negative, only the lower clamp applies and the remaining
    // time shows 0.
    val currentPosition =
      (audioPlayer.player?.currentPosition ?: 0L).coerceAtLeast(0L)
        .let { if (duration == C.TIME_UNSET) it else it.coerceAtMost(duration) }

    binding.durationTextView.text =
      PlayerUtil.getCurrentTimeForStaticTimeline(
        if (duration == C.TIME_UNSET) 0L else duration - currentPosition
      )

    if (isUserSeeking.not()) {
      binding.currentPositionTextView.text =
        PlayerUtil.getCurrentTimeForStaticTimeline(currentPosition)
      binding.seekbar.value =
        when (val d = audioPlayer.player?.duration) {
          C.TIME_UNSET, null -> 0f
          else -> {
            if (d == 0L) 0f else (1000 * currentPosition / d).toInt().toFloat()
          }
        }
    }

    localHandler.apply {
      // Clearing first keeps at most one pending update, since both the handler and playerFlow
      // call this method.
      removeMessages(SEEKBAR_UPDATE)
      val playbackState = audioPlayer.playbackState?.state ?: PlaybackStateCompat.STATE_STOPPED
      // Stopping here ends the self-rescheduling loop until something else calls updateProgress
      // again.
      if (playbackState == PlaybackStateCompat.STATE_STOPPED
        || playbackState == PlaybackStateCompat.STATE_FAST_FORWARDING
      ) return@apply
      // e.g. at speed 2 the delay is 500 ms. At position 1234 it becomes 500 - 234 = 266 ms; a
      // remainder under 10 ms keeps the full 500.
      var delayMs = (1000 / playbackSpeed).toLong()
      val isPlaying = audioPlayer.player?.playWhenReady ?: false
      if (isPlaying && playbackState == PlaybackStateCompat.STATE_PLAYING) {
        // Align the next update with the next whole step of playback position.
        val delayToNextStep = delayMs - currentPosition % delayMs
        if (delayToNextStep >= 10) delayMs = delayToNextStep
      }
      sendEmptyMessageDelayed(SEEKBAR_UPDATE, delayMs)
    }
  }

  private fun rewind(millis: Long) {
    audioPlayer.run {
      if (isUserSeeking.not()) {
        val position = player?.currentPosition ?: C.TIME_UNSET
        if (position == C.TIME_UNSET) return@run
        // Clamped at the start, e.g. position 3000 with -5000 seeks to 0. updateProgress then
        // refreshes the view without waiting for the next tick.
        val seekPosition = (position + millis).coerceAtLeast(0)
        seekTo(seekPosition)
        updateProgress()
      }
    }
  }

  /**
   * Runs on the main looper so updates touch views on the UI thread, and holds the fragment weakly
   * so queued messages do not keep it alive.
   */
  class LocalHandler(fragment: BookPlayerDialogFragment) :
    Handler(Looper.getMainLooper()) {
    private val ownerReference = WeakReference(fragment)
    override fun handleMessage(msg: Message) {
      ownerReference.get()?.let {
        when (msg.what) {
          SEEKBAR_UPDATE -> {
            it.updateProgress()
          }
        }
      }
    }
  }

  private companion object {
    const val SEEKBAR_UPDATE: Int = 100
  }
}
