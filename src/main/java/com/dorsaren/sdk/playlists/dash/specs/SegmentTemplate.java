/*
 * Immutable pair of raw media and initialization template strings. Either may be null, and
 * SegmentTemplateSpec treats a null or empty one as absent.
 */
package com.dorsaren.sdk.playlists.dash.specs;

public class SegmentTemplate {
    public final String mediaTemplate;
    public final String initTemplate;

    public SegmentTemplate(String mediaTemplate, String initTemplate) {
        this.mediaTemplate = mediaTemplate;
        this.initTemplate = initTemplate;
    }

    public String getInitTemplate() {
        return initTemplate;
    }

    public String getMediaTemplate() {
        return mediaTemplate;
    }
}
