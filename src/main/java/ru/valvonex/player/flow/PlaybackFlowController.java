/*
 * Contract for driving playback over an output data type O, through a player surface setter and
 * nested callback interfaces. OnErrorListener covers media player, initialization, cast, offline
 * file and reload failures. OnPlayListener follows initialization, the step before the next item,
 * play and the empty case. OnRefreshListener pushes title, video and advertisement position
 * updates. ContentSettingsListener receives a settings controller together with a
 * HolderSettingsProvider, and ConnectionCheckListener reports the result of a check. Three nested
 * interfaces declare no methods.
 */
package ru.valvonex.player.flow;

import androidx.annotation.NonNull;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.settings.ContentSettingsController;

public interface PlaybackFlowController<O extends VideoOutputData> {
    void setPlayerSurface(PlayerView playerSurface);

    interface OnErrorListener {
        void onMediaPlayerError(IContent video, @NonNull PlayerError playerError, boolean showBackWay);

        void onVideoInitializingFailed(ErrorObject error, String locator);

        void onVideoFilesForCastUnavailable(String message);

        void onOfflineFileBadFormatError(OfflineFile offlineFile);

        void onCheckContentForCastFailed();

        void onError(boolean needCloseSilent,  boolean needLogout, String message);

        /**
         * Carries the same content, error and back-way flag as onMediaPlayerError, plus an error
         * code, version info and a URL.
         */
        void onReloadVideoError(int errorCode, VersionInfo versionInfo, IContent video, @NonNull PlayerError playerError, boolean showBackWay, String url);
    }

    interface OnPlayListener<D extends VideoOutputData> {
        /**
         * The data passed here may already hold the subtitled playback type for offline content,
         * chosen in the InitializedContentData constructor.
         */
        void onInitialize(InitializedContentData initializedData);

        void beforePlayNext(IContent video);

        void onPlay(Video video);

        void onNothingToPlay();
    }

    interface OnRefreshListener {
        void onTitleRefresh(Video video);

        /**
         * Gets the session controller and the current playback state alongside position values.
         * hasNext tells the receiver whether a following item exists.
         */
        void onVideoRefresh(IContent contentInfo, PlaybackSessionController sessionController, boolean hasNext, int min, int sec, int index, PlaybackInfoProvider.PlaybackState playbackState);

        void onAdvRefresh(IContent contentInfo, PlaybackSessionController sessionController, int min, int sec, int index);
    }

    interface VideoPositionListener {
    }

    interface ContentSettingsListener {
        void onContentSettings(ContentSettingsController contentSettingsController, HolderSettingsProvider holderSettingsProvider);
    }

    interface FlowEpisodesProviderFactory {
    }

    interface FlowWatchElseProviderFactory {
    }

    interface ConnectionCheckListener {
        void onChecked(boolean needShowUiErrorBox);
    }
}
