/*
 * Shows a full-screen radio player for TV and drives a shared AudioPlayer from it. onCreate starts
 * or resumes a station from the fragment arguments. onCreateView builds the leanback playback
 * layout, adding the logo, spinner and error text by hand, and onViewCreated adds the single
 * controls row. While the fragment is resumed, audioPlayerCallback turns player metadata and state
 * changes into logo, title and play/pause updates. Key events caught on the rows grid go through
 * onInterceptInputEvent and dispatchAction, which turn them into player calls.
 */
package tv.beltenia.app.tv.radio

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.view.InputEvent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Row
import androidx.leanback.widget.VerticalGridView

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.placeholder
import coil3.request.target

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.tv.player.actions.PlayPauseAction
import tv.beltenia.app.tv.player.actions.SkipNextAction
import tv.beltenia.app.tv.player.actions.SkipPreviousAction
import tv.beltenia.app.tv.player.views.PlaybackControlsRowPresenter

class RadioPlayerFragment : Fragment() {

    companion object {

        private const val RADIO_STATION_ID_EXTRA = "RADIO_STATION_ID_EXTRA"
        private const val RADIO_PLAYBACK_SOURCE_EXTRA = "RADIO_PLAYBACK_SOURCE_EXTRA"
        private const val RESUME_IF_SAME_STATION_EXTRA = "RESUME_IF_SAME_STATION_EXTRA"

        /**
         * Packs the launch options into the arguments bundle. With the default null station id or
         * source, onCreate starts nothing and the screen only follows whatever the player is
         * already doing.
         */
        fun create(
            radioStationId: String? = null,
            radioPlaybackSource: YandexMetrica.RadioPlaybackSource? = null,
            resumeIfSameStation: Boolean = false,
        ): RadioPlayerFragment {
            return RadioPlayerFragment().apply {
                arguments = bundleOf(
                    RADIO_STATION_ID_EXTRA to radioStationId,
                    RADIO_PLAYBACK_SOURCE_EXTRA to radioPlaybackSource,
                    RESUME_IF_SAME_STATION_EXTRA to resumeIfSameStation,
                )
            }
        }
    }

    // Both fall back to 0 when the fragment is detached and has no activity.
    private val otherRowsCenterToBottom: Int by lazy(LazyThreadSafetyMode.NONE) {
        activity?.dimen(R.dimen.lb_playback_other_rows_center_to_bottom) ?: 0
    }

    private val paddingBottom: Int by lazy(LazyThreadSafetyMode.NONE) {
        activity?.dimen(R.dimen.lb_playback_controls_padding_bottom) ?: 0
    }

    private val radioStationId: String? by BundleExtractorDelegate(RadioStationIdExtraReader())
    private val radioPlaybackSource: YandexMetrica.RadioPlaybackSource? by BundleExtractorDelegate(
        RadioPlaybackSourceExtraReader(),
    )
    private val resumeIfSameStation: Boolean by BundleExtractorDelegate(
        ResumeIfSameStationExtraReader(),
    )
    /**
     * Leanback's ProgressBarManager shows the spinner only if show() is not followed by hide()
     * within 500 ms, so short buffering gaps do not flash it.
     */
    private val progressBarManager = ProgressBarManager().apply { setInitialDelay(500) }
    private val rowPresenterSelector = ClassPresenterSelector()
    /**
     * Row presenters are looked up by class; the Row class is mapped to controlsRowPresenter in
     * onViewCreated.
     */
    private val rowsAdapter = ArrayObjectAdapter(rowPresenterSelector)

    /**
     * Both are expected to be filled by the inject call at the top of onCreate, before any of the
     * code below reads them.
     */
    lateinit var preferences: PreferencesContract
    lateinit var audioPlayer: AudioPlayer
    private lateinit var backgroundView: View
    private lateinit var rowsSupportFragment: RowsSupportFragment
    private val controlsRow = Row()
    /**
     * Clicked actions reach dispatchAction with a null key event, which it treats as a plain
     * toggle or skip.
     */
    internal val controlsRowPresenter = PlaybackControlsRowPresenter(
        RadioControlsKeyListener(this),
        OnActionClickedListener { action -> dispatchAction(action, null) },
        // A radio stream has no timeline to seek.
        { _, _ -> },
    )
    private lateinit var progressBar: ProgressBar
    private lateinit var errorTextView: TextView
    /**
     * -1 means the value has not been captured yet, so onDestroyView restores it only after
     * onViewCreated has saved it.
     */
    private var initialSystemUiVisibility = -1
    /**
     * Remembers the last art URI so repeated metadata for the same station does not reload the
     * logo. It is cleared in onDestroyView so a new view loads the logo again.
     */
    private var lastLogoUrl: String? = null
    private lateinit var logoImageView: ImageView

    internal val audioPlayerCallback = object : AudioPlayer.Callback {

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            val artUri = metadata?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
            // A change to null also counts, so losing the art sends a new request with null data
            // into the same view.
            if (artUri != lastLogoUrl) {
                lastLogoUrl = artUri
                val imageLoader = SingletonImageLoader.get(logoImageView.context)
                val request = ImageRequest.Builder(logoImageView.context)
                    .data(artUri)
                    .target(logoImageView)
                    .crossfade(false)
                    .placeholder(R.color.grey)
                    .build()
                imageLoader.enqueue(request)
            }

            // Each block sets its flags and then calls update(). viewHolder is null while the row
            // is not bound, and then every block is skipped. The row is always marked live-like,
            // with no seeking, DVR or duration.
            controlsRowPresenter.viewHolder?.apply {
                isDynamic = false
                isSeekable = false
                isDvr = false
                update()
            }
            controlsRowPresenter.viewHolder?.apply {
                durationMs = 0L
                update()
            }
            controlsRowPresenter.viewHolder?.updateControls(336)
            controlsRowPresenter.viewHolder?.apply {
                isQualityButtonVisible = false
                update()
            }
            controlsRowPresenter.viewHolder?.apply {
                isScaleToWidthButtonVisible = false
                update()
            }

            // Falls back to the album name when there is no title. Metadata with album "A" and no
            // title shows "A". Null metadata gives null for both and clears the title.
            var title = metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
            if (title == null) {
                title = metadata?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
            }
            controlsRowPresenter.viewHolder?.titleTextView?.text = title
            val subtitle = metadata?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
            controlsRowPresenter.viewHolder?.subtitleTextView?.showIfTextNotNullOrEmpty(subtitle)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // Only STATE_BUFFERING shows the spinner; every other state, and a null state, hides
            // it and cancels a pending delayed show.
            if (state?.state == PlaybackStateCompat.STATE_BUFFERING) {
                progressBarManager.show()
            } else {
                progressBarManager.hide()
            }

            // Index 1 is chosen only for STATE_PLAYING. populate() must run after the index
            // changes or the button keeps its old look.
            val playPauseIndex =
                if (state?.state == PlaybackStateCompat.STATE_PLAYING) 1 else 0
            controlsRowPresenter.viewHolder?.apply {
                playPauseAction.index = playPauseIndex
                playPauseButton.populate(playPauseAction)
            }
        }

        override fun onForbiddenListener() {
            // The check keeps the back stack from being popped for a fragment that is no longer
            // attached.
            if (isAdded) {
                activity?.popBackStack()
            }
        }

        override fun onStopPlayback() = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)

        super.onCreate(savedInstanceState)

        // A non-null saved state means the fragment is being recreated, so playback is not started
        // a second time.
        if (savedInstanceState == null) {
            if (radioStationId != null && radioPlaybackSource != null) {
                // Resumes only when asked to and the player already holds this same station;
                // otherwise start() is called with the requested station.
                if (resumeIfSameStation && audioPlayer.currentRadioStationId == radioStationId) {
                    audioPlayer.resumeInternal(radioPlaybackSource!!, requestAudioFocus = true)
                } else {
                    audioPlayer.start(
                        radioStationId = radioStationId!!,
                        radioPlaybackSource = radioPlaybackSource!!,
                    )
                }
            }
        }

        // The result listener is set on the activity with the fixed key "tv_login_request_key" on
        // every onCreate.
        activity?.setFragmentResultListener("tv_login_request_key", RadioLoginResultListener(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        with(inflater) {
            val root = inflate(R.layout.lb_playback_fragment, container, false)
            backgroundView = root.findViewById(R.id.playback_fragment_background)
            backgroundView.setBackgroundColor(
                getColorCompat(R.color.lb_playback_controls_background_dark),
            )
            rowsSupportFragment = RowsSupportFragment()
            // The controls dock is filled with a new RowsSupportFragment on every view creation.
            // allowStateLoss lets the commit go through even when the state has already been
            // saved.
            childFragmentManager.commit(allowStateLoss = true) {
                replace(R.id.playback_controls_dock, rowsSupportFragment)
            }
            // rowsAdapter outlives the view, and onViewCreated adds controlsRow each time. Without
            // the clear, a recreated view would show the row twice.
            rowsAdapter.clear()
            rowsSupportFragment.adapter = rowsAdapter
            rowsSupportFragment.onItemViewSelectedListener = NoOpItemSelectedListener()
            rowsSupportFragment.onItemViewClickedListener = RadioControlsClickListener(this@RadioPlayerFragment)

            val rootView = (root as ViewGroup).also { progressBarManager.setRootView(it) }
            // A hidden, centred error label, 40 sp with 120 dp side margins, added directly to the
            // root view.
            errorTextView = TextView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER,
                ).apply {
                    marginStart = activity?.dipF(120)?.toInt() ?: 0
                    marginEnd = activity?.dipF(120)?.toInt() ?: 0
                }
                setTextColor(getColorCompat(R.color.primary_inverse_text))
                textSize = 40F
                gone()
                rootView.addView(this)
            }

            val rootFrameLayout = rootView.findViewById<FrameLayout>(R.id.playback_fragment_root)
            // The logo is a 200 dp square, centred horizontally and 80 dp from the top, grey until
            // an image loads.
            rootView.context.apply {
                logoImageView = ImageView(this).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        context.dip(200),
                        context.dip(200),
                        Gravity.CENTER_HORIZONTAL or Gravity.TOP,
                    ).apply {
                        setMargins(0, context.dip(80), 0, 0)
                    }
                    setBackgroundResource(R.color.grey)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    rootFrameLayout.addView(this)
                }

                progressBar = ProgressBar(
                    this,
                    null,
                    android.R.attr.progressBarStyle,
                ).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER,
                    )
                    // SRC_IN keeps the spinner's shape and replaces its colour with the tint.
                    indeterminateDrawable.colorFilter =
                        PorterDuffColorFilter(
                            this@RadioPlayerFragment.getColorCompat(R.color.green_official),
                            PorterDuff.Mode.SRC_IN,
                        )
                }
                rootFrameLayout.addView(progressBar)
            }

            // Points the manager at this bar instead of one it would create inside the root view.
            progressBarManager.setProgressBarView(progressBar)

            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lastLogoUrl = null
        if (initialSystemUiVisibility != -1) {
            requireActivity().window.decorView.systemUiVisibility = initialSystemUiVisibility
        }
    }

    /**
     * With a null key event, the action toggles: it pauses if playing, otherwise it resumes.
     * MEDIA_PAUSE while stopped does nothing, because doPlay is false. MEDIA_PLAY while already
     * playing still calls resumeInternal. Skips always report PLAYER as the source, and other
     * actions are ignored.
     */
    fun dispatchAction(action: Action?, keyEvent: KeyEvent?) {
        if (action is PlayPauseAction) {
            val doPlay =
                keyEvent == null || keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
            if ((keyEvent == null || keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) && audioPlayer.isPlaying) {
                audioPlayer.pause()
            } else if (doPlay) {
                audioPlayer.resumeInternal(YandexMetrica.RadioPlaybackSource.PLAYER, requestAudioFocus = true)
            }
        } else if (action is SkipNextAction) {
            audioPlayer.skipToNext(YandexMetrica.RadioPlaybackSource.PLAYER)
        } else if (action is SkipPreviousAction) {
            audioPlayer.skipToPrevious(YandexMetrica.RadioPlaybackSource.PLAYER)
        }
    }

    /**
     * Returns true to consume the event. A key mapped to an action is consumed on both down and
     * up, but dispatched only on down, so one press fires once. Non-key events keep
     * KEYCODE_UNKNOWN and are not consumed.
     */
    fun onInterceptInputEvent(event: InputEvent): Boolean {
        var keyCode = KeyEvent.KEYCODE_UNKNOWN
        var keyAction = KeyEvent.ACTION_DOWN
        var handled = false

        if (event is KeyEvent) {
            keyCode = event.keyCode
            keyAction = event.action
            val action = controlsRowPresenter.getActionForKeyCode(keyCode)
            if (action != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    dispatchAction(action, event)
                }
                handled = true
            }
        }
        // Page and channel keys switch stations.
        if (keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            handled = true
            if (keyAction == KeyEvent.ACTION_DOWN) {
                audioPlayer.skipToNext(YandexMetrica.RadioPlaybackSource.PLAYER)
            }
        } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            if (keyAction == KeyEvent.ACTION_DOWN) {
                audioPlayer.skipToPrevious(YandexMetrica.RadioPlaybackSource.PLAYER)
            }
            handled = true
        }

        return handled
    }

    override fun onPause() {
        super.onPause()

        // Paired with the posted attach in onResume, so the callback only touches the views while
        // the fragment is resumed.
        audioPlayer.removeCallback(audioPlayerCallback)
    }

    override fun onResume() {
        super.onResume()

        // Both listeners feed onInterceptInputEvent; they are installed here because the grid
        // belongs to the child fragment.
        rowsSupportFragment.verticalGridView.setOnTouchInterceptListener { onInterceptInputEvent(it) }
        rowsSupportFragment.verticalGridView.setOnKeyInterceptListener { onInterceptInputEvent(it) }

        // The callback attach is posted to the view's message queue instead of being done inline.
        requireView().post(AttachAudioPlayerCallbackRunnable(this))
    }

    override fun onStart() {
        super.onStart()

        // Pins the controls row near the bottom edge. For example, with otherRowsCenterToBottom
        // 100 px and paddingBottom 48 px, the row's centre (50%) is offset 52 px and the window
        // offset is -48 px.
        rowsSupportFragment.verticalGridView?.apply {
            windowAlignmentOffset = -this@RadioPlayerFragment.paddingBottom
            windowAlignmentOffsetPercent = VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
            itemAlignmentOffset = otherRowsCenterToBottom - this@RadioPlayerFragment.paddingBottom
            itemAlignmentOffsetPercent = 50f
            setPadding(paddingLeft, paddingTop, paddingRight, this@RadioPlayerFragment.paddingBottom)
            windowAlignment = VerticalGridView.WINDOW_ALIGN_HIGH_EDGE
        }
    }

    override fun onStop() {
        super.onStop()

        // Playback continues after the screen stops only when background playback is enabled in
        // preferences.
        if (!preferences.getIsBackgroundPlayback()) {
            audioPlayer.pause()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saves the current flags before switching to full screen, so onDestroyView can put them
        // back.
        initialSystemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        // The row goes in before its presenter is registered; both happen before the grid binds
        // anything.
        rowsAdapter.add(controlsRow)
        rowPresenterSelector.addClassPresenter(controlsRow.javaClass, controlsRowPresenter)

        view.setBackgroundColor(getColorCompat(R.color.black))
    }
}
