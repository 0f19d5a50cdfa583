package ru.welsavia.channelone.tv1player.ui

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.media3.ui.PlayerView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView
import ru.valvoro.tvis.views.TvisContainerView

class ValvoroTVPlayerViewModel @JvmOverloads constructor(
    private val dispatcherProvider: CoroutineDispatcherProvider = CoroutineDispatcherProvider()
) : ViewModel(), CompletionCallbacks {

    val state = _state.asStateFlow()
    
    /**
     * Starts as the empty program, so the first real program received counts as a change.
     */
    private val _currentProgram = MutableStateFlow(Program.emptyProgram())
    
    private val contentModeManager = ContentModeManager(dispatcherProvider)
    
    private var livePauseState: LivePauseState? = null
    
    private val _needToShowPreRoll = AtomicBoolean()
    
    private var epgProvider: EpgProvider? = null
    
    var vodPrograms: List<Program?> = emptyList()

    fun switchToLive(isCanceledChannelSwitch: Boolean) {
        // A pre-roll is shown only when the switch to live was not a canceled channel switch
        _needToShowPreRoll.set(!isCanceledChannelSwitch)
        vodPrograms = emptyList()
        livePauseState = null
        // Already live: restart the player instead of switching modes. Program lists and pause
        // state are cleared above, so this path also runs without them.
        if (contentModeManager.currentMode is ContentMode.Live) {
            startPlayer(true, false)
            return
        }
        // The shared selected VOD program is reset only when an EPG provider has been set.
        if (epgProvider != null) {
            EpgProvider.selectedVodProgram = Program.emptyProgram()
        }
        switchContentMode(ContentMode.Live)
    }

    fun updateProgramIfChanged(program: Program?) {
        val prevProgram = _currentProgram.value
        // Null, empty, and same-id programs are ignored, so a repeated update of the current
        // program never restarts its processing.
        if (program != null && 
            program != Program.emptyProgram() && 
            program.programId != prevProgram.programId) {
            _currentProgram.value = program
            processNewProgramStart(program, false)
        }
    }
    
    companion object
    
    data class FragmentViewParams(
        val liveStreamVideoPanel: LiveStreamControlsView,
        val adContainerViewGroup: ViewGroup,
        val tvisContainer: TvisContainerView,
        val videoContainer: PlayerView,
        val playerInitStartTime: Long
    )
    
    data class LivePauseState(
        val realWorldPauseTimestampMs: Long,
        val liveStreamPauseTimestampMs: Long,
        val liveOffsetAtPauseMs: Long
    )
}
