/*
 * Models the closed set of events aimed at the player UI: dialogs, blackout start and finish,
 * stream UI enable and disable, feedback, quality, mute, content mode and ad clicks. Because the
 * class is sealed, a `when` over it can be exhaustive, so a new subtype must be handled by every
 * such `when`. Events without data are singleton objects, and events with data are data classes.
 */
package ru.welsavia.channelone.tv1player.player.model

import ru.welsavia.channelone.tv1player.entities.FeedbackResult
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.VideoProperties
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.ui.ContentMode

sealed class PlayerUiEvent {
    object ShowRecordedBroadcasts : PlayerUiEvent()
    object NexVodProgram : PlayerUiEvent()

    data class UpdatePrograms(val programs: List<Program?>) : PlayerUiEvent()

    object FeedbackButtonEnable : PlayerUiEvent()
    object FeedbackButtonDisable : PlayerUiEvent()
    data class ShowFeedbackResultInfo(val isSuccess: Boolean, val extras: String) : PlayerUiEvent()

    object CatchupIsUnAvailable : PlayerUiEvent()

    /**
     * Data-class equality includes primaryAction, and lambdas compare by identity, so two warnings
     * that differ only in their callback instances are unequal.
     */
    data class ShowWarningDialog(
        val warningId: WarningId,
        val primaryAction: (() -> Unit),
        val messageIfNoFirstPlayOrAdText: String?,
    ) : PlayerUiEvent()

    data class ShowErrorDialog(
        val errorId: ErrorId,
        val individualErrorCode: String?,
        val isCloseActivityWhenNegative: Boolean,
    ) : PlayerUiEvent()

    data class BlackoutStart(
        val isNeedDefaultBlackoutMessage: Boolean,
    ) : PlayerUiEvent()

    data class BlackoutFinish(
        val isNeedHideBlackoutMessage: Boolean,
    ) : PlayerUiEvent()

    object FinishActivity : PlayerUiEvent()

    object HideValvoroWelcomeMessage : PlayerUiEvent()

    data class ShowQualityDialog(
        val availableQualities: List<VideoProperties>,
        val currentQuality: Quality,
    ) : PlayerUiEvent()

    object ShowProgressBar : PlayerUiEvent()
    data class DisableStreamPlayerUi(val showProgressBar: Boolean) : PlayerUiEvent()
    object EnableStreamPlayerUi : PlayerUiEvent()

    data class ShowFeedbackDialog(val primaryAction: (FeedbackResult) -> Unit) : PlayerUiEvent()
    object DismissDialog : PlayerUiEvent()

    data class UpdateMuteState(val isMuted: Boolean) : PlayerUiEvent()

    data class ContentModeChanged(val contentMode: ContentMode) : PlayerUiEvent()

    /**
     * The ad target is carried as a raw string, and nothing here checks that it is a valid URL.
     */
    data class AdClick(val url: String) : PlayerUiEvent()
}
