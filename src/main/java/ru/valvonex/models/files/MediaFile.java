/*
 * Extends ContentFile with offline-storage fields, DRM identifiers and a lazily created session
 * id, and builds the VideoUrl for playback. makeVideoUrl appends a sessionID query parameter to
 * remote URLs and picks VideoUrl.newPath for local files or newUrl otherwise. The two shorter
 * overloads never skip the session id.
 */
package ru.valvonex.models.files;

import java.util.UUID;

import ru.valvonex.processor.Value;

public final class MediaFile extends ContentFile {

    // Offline content.
    @Value
    public boolean isLocal = false;

    @Value
    public String sessionId;

    @Value
    public String cachePath;

    @Value
    public String relativePath;

    @Value(jsonKey = "licence_server_url")
    public String licence_server_url;

    @Value(jsonKey = "drm_asset_id")
    public String drm_asset_id;

    @Value(jsonKey = "mdrm_asset_id")
    public String mdrm_asset_id;

    public MediaFile() {
        super();
    }

    public MediaFile(final String url, final String contentFormat) {
        super(url, contentFormat);
    }

    public String getLicenseServerUrl() {
        return licence_server_url;
    }

    public String getDrmAssetId() {
        // Prefers mdrm_asset_id and falls back to drm_asset_id only when it is null.
        return mdrm_asset_id == null ? drm_asset_id : mdrm_asset_id;
    }

    public String getSessionId() {
        // The id is generated on first call and reused afterwards, so every URL built from this
        // instance carries the same id.
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public VideoUrl makeVideoUrl(boolean skipSessionId, final String language,
                                 final String cachePath, boolean useDownloadsDb,
                                 final int localizationId, final int subtitlesId) {
        // A null url is treated as empty, so the builder and contains() calls below work.
        final String fileUrl = this.url == null ? "" : this.url;
        final StringBuilder stringBuilder = new StringBuilder(fileUrl);
        if (!skipSessionId && !isLocal) {
            final String separator = fileUrl.contains("?") ? "&" : "?";
            stringBuilder.append(separator).append("sessionID=").append(getSessionId());
        }
        final VideoUrl videoUrl;
        if (this.isLocal) {
            // Local files pass offset 0, which makes VideoUrl.isLocal true. Remote URLs get offset
            // -1 through newUrl.
            videoUrl = VideoUrl.newPath(stringBuilder.toString(), this.content_format, 0, language, cachePath, useDownloadsDb);
        } else {
            videoUrl = VideoUrl.newUrl(stringBuilder.toString(), this.content_format, language);
        }
        videoUrl.localizationId = localizationId;
        videoUrl.subtitlesId = subtitlesId;
        return videoUrl;
    }

    public VideoUrl makeVideoUrl(final String language, final String cachePath, boolean useDownloadsDb) {
        return makeVideoUrl(false, language, cachePath, useDownloadsDb, -1, -1);
    }

    public VideoUrl makeVideoUrl(final String language, final String cachePath, boolean useDownloadsDb, final int locId, final int subtId) {
        return makeVideoUrl(false, language, cachePath, useDownloadsDb, locId, subtId);
    }
}
