package ru.welsavia.channelone.tv1player.player

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.valvoro.tvis.views.TvisContainerView
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.api.RetrofitOkHttpClient
import ru.welsavia.channelone.tv1player.cast.ChromeCastIsAvailableListener
import ru.welsavia.channelone.tv1player.cast.ChromeCastService
import ru.welsavia.channelone.tv1player.di.component.ValvoroDIFragmentComponent
import ru.welsavia.channelone.tv1player.di.module.FragmentModuleImpl
import ru.welsavia.channelone.tv1player.dialog.ErrorDialogBuilder
import ru.welsavia.channelone.tv1player.player.listeners.OnBufferingPlayerListener
import ru.welsavia.channelone.tv1player.player.listeners.OnFetchAvailableQualitiesListener
import ru.welsavia.channelone.tv1player.player.listeners.OnStateChangedListener
import ru.welsavia.channelone.tv1player.player.model.Content
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent
import ru.welsavia.channelone.tv1player.ui.ValvoroTVPlayerViewModel
import ru.welsavia.channelone.tv1player.ui.ValvoroTVPlayerViewModelOnFragmentViewsReadyClosure
import ru.welsavia.channelone.tv1player.ui.ValvoroTVPlayerViewModelRetryPlayerSetupClosure2
import ru.welsavia.channelone.tv1player.ui.ViewModelState
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView

/**
 * The live player screen: it hosts the player view, the controls, the ad and TVIS containers, and
 * drives them through ValvoroTVPlayerViewModel. Listeners set before the view model exists are kept
 * and handed over when it is made.
 */
class ValvoroTVPlayerFragment : BaseFragment() {

    private val diComponent = ValvoroDIFragmentComponent()

    private var viewModel: ValvoroTVPlayerViewModel? = null

    private var videoPlayer: VideoPlayerImpl? = null

    private var listeners = ValvoroTVPlayerFragmentListeners()

    internal var chromeCastService: ChromeCastService? = null
        private set

    var chromeCastIsAvailableListener: ChromeCastIsAvailableListener = ChromeCastIsAvailableListener.Empty

    var dialogButtonListener: DialogButtonListener? = null

    fun setValvoroTVPlayerListener(listener: ValvoroTVPlayerListener) {
        updateListeners(listeners.copy(valvoroTVPlayerListener = listener))
    }

    fun setPlayerStateListener(listener: OnStateChangedListener?) {
        updateListeners(listeners.copy(playerStateListener = listener))
    }

    fun setOnFetchAvailableQualityListener(listener: OnFetchAvailableQualitiesListener?) {
        updateListeners(listeners.copy(fetchAvailableQualitiesListener = listener))
    }

    fun setBufferingPlayerListener(listener: OnBufferingPlayerListener?) {
        updateListeners(listeners.copy(bufferingPlayerListener = listener))
    }

    private fun updateListeners(newListeners: ValvoroTVPlayerFragmentListeners) {
        listeners = newListeners
        viewModel?.externalListeners = newListeners
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        val fragmentModule = diComponent.modules.filterIsInstance<FragmentModuleImpl>().first()
        // The factory is used only when no view model is kept yet; a kept one goes on with its player.
        fragmentModule.videoPlayer = VideoPlayerImpl(
            requireContext().applicationContext,
            args.getBoolean(ARG_IS_TUNNELING_ENABLED, false)
        )
        val model = ViewModelProvider(this, diComponent.viewModelFactory)[ValvoroTVPlayerViewModel::class.java]
        videoPlayer = model.videoPlayer as? VideoPlayerImpl
        model.externalListeners = listeners
        model.isRestoring = savedInstanceState != null
        model.rawInitialConfigUrlFromArgs = args.getString(ARG_REMOTE_CONFIG_URL).orEmpty()
        // The builder's arguments go into the configuration that the remote config then fills in.
        val configuration = model.playerConfiguration ?: PlayerConfiguration.createConfiguration()
        configuration.isTv(args.getBoolean(ARG_IS_TV, false))
        args.getString(ARG_GOOGLE_AD_ID)?.let { configuration.googleAdId = it }
        model.playerConfiguration = configuration
        viewModel = model
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.valvoro_tv_player_fragment, container, false)
        val controlsLayout = root.findViewById<FrameLayout>(R.id.controls_layout)
        val controlsRes = arguments?.getInt(ARG_RES_LIVE_STREAM_CONTROLS, 0) ?: 0
        // The host may give its own controls layout; it must hold a LiveStreamControlsView with the
        // id live_stream_controls, or be one. Without it the kit's own controls view is used.
        if (controlsRes != 0) {
            inflater.inflate(controlsRes, controlsLayout, true)
        } else {
            controlsLayout.addView(LiveStreamControlsView(inflater.context).apply { id = R.id.live_stream_controls })
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel ?: return
        model.pendingFragmentViewParams = ValvoroTVPlayerViewModel.FragmentViewParams(
            liveStreamVideoPanel = view.findViewById(R.id.live_stream_controls),
            adContainerViewGroup = view.findViewById(R.id.ad_container),
            tvisContainer = view.findViewById<TvisContainerView>(R.id.tvis_container),
            videoContainer = view.findViewById<PlayerView>(R.id.player_view),
            playerInitStartTime = SystemClock.elapsedRealtime()
        )
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            model.viewWidth = v.width
            model.viewHeight = v.height
        }

        viewLifecycleOwner.lifecycleScope.launch {
            model.uiEvents.collect { event -> onUiEvent(event) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            model.state.collect { state ->
                if (state is ViewModelState.Ready) {
                    setupChromeCast(state)
                    // With the config applied, the live content starts (a kept player goes on),
                    // and the host gets the player.
                    if (model.valvoroTVPlayer == null) {
                        // The kit's API client, with the timeouts of the applied config.
                        val configuration = model.playerConfiguration
                        model.retrofit = RetrofitOkHttpClient.getClient(
                            requireContext().applicationContext,
                            configuration.connectTimeout,
                            configuration.readTimeout
                        )
                        model.contentSwitcher.onSwitchContentMode(Content.LIVE())
                    }
                    // Dispatched, so it runs after the switch has made the player.
                    launch(Dispatchers.Main, block = ValvoroTVPlayerViewModelOnFragmentViewsReadyClosure(model))
                }
            }
        }
        if (!model.isRestoring || model.valvoroTVPlayer == null) {
            model.getConfiguration()
        }
    }

    private fun setupChromeCast(state: ViewModelState.Ready) {
        if (chromeCastService != null) return
        val cafSender = state.data.cafSender ?: return
        val service = ChromeCastService(cafSender)
        service.onDeviceListChangedListener = { devices ->
            chromeCastIsAvailableListener.onChromeCastIsAvailableListener(devices.isNotEmpty())
        }
        chromeCastService = service
        val wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        @Suppress("DEPRECATION")
        val ip = wifiManager?.connectionInfo?.ipAddress ?: 0
        // Discovery needs the device's own address on the local network; without Wi-Fi there is none.
        if (ip != 0) {
            val bytes = byteArrayOf(
                (ip and 0xff).toByte(), (ip shr 8 and 0xff).toByte(),
                (ip shr 16 and 0xff).toByte(), (ip shr 24 and 0xff).toByte()
            )
            service.startDiscovery(InetAddress.getByAddress(bytes))
        }
    }

    private fun onUiEvent(event: PlayerUiEvent) {
        when (event) {
            is PlayerUiEvent.ShowErrorDialog -> {
                // A host error handler takes over the error dialog.
                if (listeners.errorHandler != null) return
                val context = context ?: return
                val builder = ErrorDialogBuilder(context, event.errorId, event.individualErrorCode)
                builder.onClickRetryButton = { retry() }
                builder.onClickExitButton = {
                    dialogButtonListener?.onNegativePressed()
                    if (event.isCloseActivityWhenNegative) activity?.finish()
                }
                showDialogSafely(builder.build())
            }
            is PlayerUiEvent.DisableStreamPlayerUi ->
                view?.findViewById<PlayerView>(R.id.player_view)?.videoSurfaceView?.visibility = View.INVISIBLE
            PlayerUiEvent.EnableStreamPlayerUi ->
                view?.findViewById<PlayerView>(R.id.player_view)?.videoSurfaceView?.visibility = View.VISIBLE
            PlayerUiEvent.FinishActivity -> activity?.finish()
            else -> Unit
        }
    }

    /**
     * Sets the player up again from the config URL in use.
     */
    fun retry() {
        val model = viewModel ?: return
        model.viewModelScope.launch(block = ValvoroTVPlayerViewModelRetryPlayerSetupClosure2(model))
    }

    override fun onStart() {
        super.onStart()
        val model = viewModel ?: return
        model._isHidden.set(false)
        model.valvoroTVPlayer?.setHiddenState(false)
        model.valvoroTVPlayer?.resumeFromBackground(model.playerConfiguration?.isPlayingInBackground == true)
    }

    override fun onStop() {
        val model = viewModel
        if (model != null) {
            model._isHidden.set(true)
            model.valvoroTVPlayer?.setHiddenState(true)
            model.valvoroTVPlayer?.hidePlayer(model.playerConfiguration?.isPlayingInBackground == true)
        }
        super.onStop()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        val model = viewModel ?: return
        model._isPictureInPicture.set(isInPictureInPictureMode)
        model.valvoroTVPlayer?.setIsInPictureOnPicture(isInPictureInPictureMode)
    }

    override fun onDestroyView() {
        viewModel?.pendingFragmentViewParams = null
        viewModel?.releasePlayer()
        super.onDestroyView()
    }

    override fun onDestroy() {
        chromeCastService?.stop()
        chromeCastService = null
        // Across a configuration change the view model and its player are kept for the new fragment.
        if (activity?.isChangingConfigurations != true) {
            viewModel?.release()
            videoPlayer?.release()
        }
        videoPlayer = null
        super.onDestroy()
    }

    companion object {
        const val ARG_REMOTE_CONFIG_URL = "arg_remote_config_url"
        const val ARG_IS_TV = "arg_is_tv"
        const val ARG_GOOGLE_AD_ID = "arg_google_ad_id"
        const val ARG_IS_TUNNELING_ENABLED = "is_tunneling_enabled"
        const val ARG_RES_LIVE_STREAM_CONTROLS = "arg_res_live_stream_controls"
    }
}
