/*
 * Immutable holder that bundles what the player needs for one item: the media file, its resolved
 * video URL, content id, title, poster and thumbnail URLs, and the subtitle list with the chosen
 * subtitle.
 */
package ru.valvonex.player.adapter.adaptermodel;

import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;

public class PlayerContentData {

    public final MediaFile file;
    public final VideoUrl url;
    public final int contentId;
    public final String title;
    public final String posterUrl;
    public final String thumbUrl;
    public final int selectedSubtitle;
    public final Subtitle[] subtitles;

    /**
     * Fields are assigned exactly as passed, so the subtitles array is the caller's own array, and
     * the postUrl argument ends up in posterUrl.
     */
    public PlayerContentData(MediaFile file, VideoUrl url, int contentId, String title, String postUrl, String thumbUrl, int selectedSubtitle, Subtitle[] subtitles) {
        this.file = file;
        this.url = url;
        this.contentId = contentId;
        this.title = title;
        this.posterUrl = postUrl;
        this.thumbUrl = thumbUrl;
        this.selectedSubtitle = selectedSubtitle;
        this.subtitles = subtitles;
    }

}
