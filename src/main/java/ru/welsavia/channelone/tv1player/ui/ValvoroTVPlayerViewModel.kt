package ru.welsavia.channelone.tv1player.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.StreamInfoProvider
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.entities.ProgramInfo
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManagerFactory
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.player.LiveStreamInfoResolver
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.OnChromeCastStateChangedListener
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.VideoPanelPresenter
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.ConfigParser
import ru.welsavia.channelone.tv1player.util.PreferencesHelper

class ValvoroTVPlayerViewModel : ViewModel(), CompletionCallbacks {

    companion object {
    }

    /**
     * Each Job is kept so it can be cancelled or replaced later. Null means no job is assigned.
     */
    var playerSetupFullJob: Job? = null

    var beforeForceCappingCheckJob: Job? = null

    var bufferingTimeoutCheckerJob: Job? = null

    var forceCappingCheckerJob: Job? = null

    var reserveFlagCheckerJob: Job? = null

    var livePauseState: LivePauseState? = null

    var pendingFragmentViewParams: FragmentViewParams? = null

    var retrofit: Retrofit? = null

    /**
     * This delay is in milliseconds and is 0 until assigned.
     */
    var liveStreamDelayMs: Long = 0L

    var liveStreamInfoResolver: LiveStreamInfoResolver? = null

    var videoPanelPresenter: VideoPanelPresenter? = null

    val applicationContext: Context

    val configParser: ConfigParser

    val apiMustacheResolver: ApiMustacheResolver

    var currentActualConfigUrl: String? = null

    val preferencesHelper: PreferencesHelper

    val trackerManager: StatisticTrackerManager

    val contentModeManager: ContentModeManager

    val videoPlayer: CommonPlayerInterface

    val featureCheckerManager: FeatureCheckerManager

    val userFrequencyManagerFactory: UserFrequencyManagerFactory

    val whiteListChecker: WhiteListChecker

    var epgProvider: EpgProvider? = null

    /**
     * Reading any lateinit property here before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vodPrograms: Any

    lateinit var rawInitialConfigUrlFromArgs: String

    var currentStreamInfoProvider: StreamInfoProvider? = null

    var vlightTokenFromArgs: String? = null

    var orbitDependentlyDataSource: OrbitDependentlyDataSource? = null

    var geoInfo: GeoInfo? = null

    var drmInfo: DrmInfo? = null

    var playerConfiguration: PlayerConfiguration? = null

    var userFrequencyManager: UserFrequencyManager? = null

    var onChromeCastStateChangedListener: OnChromeCastStateChangedListener? = null

    lateinit var externalListeners: ValvoroTVPlayerFragmentListeners

    lateinit var apiVodUrl: String

    var feedbackButtonDelayMs: Long = 0L

    var isRestoring: Boolean = false

    val defaultAdClickListener: DefaultAdClickListener

    val valvoroTVPlayerErrorHandlerDefault: ValvoroTVPlayerErrorHandlerDefault

    val secondaryApiErrorListener: SecondaryApiErrorListener

    val catchUpPositionManager: CatchUpPositionManager

    var isPlayAfterInit: Boolean = false

    /**
     * A member named viewModelScope takes precedence over any extension property of the same name,
     * so uses inside this class resolve to this field.
     */
    val viewModelScope: CoroutineScope

    /**
     * Writes go through the mutable flows; state and uiEvents expose only the read-only StateFlow
     * and SharedFlow types. A StateFlow always holds a current value and replays it to new
     * collectors.
     */
    val _state: MutableStateFlow<ValvoroTVPlayerState>
    val state: StateFlow<ValvoroTVPlayerState>
    val _uiEvents: MutableSharedFlow<UiEvent>
    val uiEvents: SharedFlow<UiEvent>

    var valvoroTVPlayer: ModernValvoroTVPlayer? = null

    /**
     * Each AtomicBoolean flag can be read, set or test-and-set through compareAndSet from several
     * threads or coroutines without extra locking.
     */
    val _isFirstPlayOrAd: AtomicBoolean

    val _isFirstPlayMainContent: AtomicBoolean

    val _needToShowPreRoll: AtomicBoolean

    val _needToShowCatchupPreRoll: AtomicBoolean

    val _isHidden: AtomicBoolean

    val _isPictureInPicture: AtomicBoolean

    val _isFeedbackDisabled: AtomicBoolean

    val _isConfigLoading: AtomicBoolean

    /**
     * Null means no program is set.
     */
    val _currentProgram: MutableStateFlow<ProgramInfo?>

    val currentProgram: StateFlow<ProgramInfo?>

    val _currentTimestamp: MutableSharedFlow<Long>

    val currentTimestamp: SharedFlow<Long>

    /**
     * The view size stays 0 by 0 until it is assigned.
     */
    var viewWidth: Int = 0

    var viewHeight: Int = 0

    val contentSwitcher: ContentSwitcher
}
