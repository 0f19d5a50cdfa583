/*
 * Recognises segment requests for one representation by turning its init and media templates into
 * regular expressions over request paths. The constructors only store inputs. compilePatterns must
 * run afterwards to resolve each template against the base uri, substitute the id and bandwidth,
 * and turn number or time placeholders into digit runs. Until then, and for any missing template,
 * matching returns false. A matched request keeps the template uri's scheme and authority but uses
 * its own path and query.
 */
package com.dorsaren.sdk.playlists.dash.specs;

import android.net.Uri;

import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.dash.UriUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SegmentTemplateSpec implements SegmentSpecification, Cloneable{

    /**
     * The match is greedy: it runs from $Number to the last following $, so a format suffix such
     * as $Number%05d$ is covered too.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("\\$Number.*\\$");
    public static final Pattern TIME_PATTERN = Pattern.compile("\\$Time.*\\$");
    public String representationId;

    @Override
    public String toString() {
        return "SegmentTemplateSpec{" +
                "representationId='" + representationId + '\'' +
                ", baseUri=" + baseUri +
                ", quality=" + quality +
                ", type=" + type +
                ", bandwidth=" + bandwidth +
                ", initTemplate=" + initPattern +
                ", mediaTemplate=" + mediaPattern +
                ", initUri=" + initUri +
                ", mediaUri=" + mediaUri +
                '}';
    }

    public final Uri baseUri;

    public final Quality quality;
    public final SegmentType type;

    public final long bandwidth;
    public final SegmentTemplate template;
    public Pattern initPattern;
    public Pattern mediaPattern;

    public Uri initUri;
    public Uri mediaUri;

    public SegmentTemplateSpec(String representationId, String baseUrl, Quality quality, SegmentType type, long bandwidth, SegmentTemplate template) {
        this.representationId = representationId;
        this.baseUri = Uri.parse(baseUrl);
        this.quality = quality;
        this.type = type;
        this.bandwidth = bandwidth;
        this.template = template;
    }

    /**
     * Copies the shared settings only. The uris and patterns start null, so compilePatterns must
     * be called again for this representation id.
     */
    public SegmentTemplateSpec(String representationId, SegmentTemplateSpec base) {
        this.representationId = representationId;
        this.baseUri = base.baseUri;
        this.quality = base.quality;
        this.type = base.type;
        this.bandwidth = base.bandwidth;
        this.template = base.template;
    }

    /**
     * Uses find(), so the pattern may match anywhere inside the path, not only the whole path.
     */
    public final boolean matchesInitTemplate(String dynamicUri) {
        if (initPattern != null) {
            Matcher matcher = initPattern.matcher(dynamicUri);
            boolean matched = matcher.find();
            return matched;
        }
        return false;
    }

    public final boolean matchesMediaTemplate(String dynamicUri) {

        if (mediaPattern != null) {
            Matcher matcher = mediaPattern.matcher(dynamicUri);
            boolean matched = matcher.find();
            return  matched;
        }
        return false;
    }

    public final String expandTemplate(String rawUrl) {
        // A null or empty path gives an empty regex, and find() with that regex succeeds on every
        // input.
        if (rawUrl == null || rawUrl.isEmpty()) return "";
        rawUrl = rawUrl.replace("$RepresentationID$", representationId).replace("$Bandwidth$", String.valueOf(bandwidth));
        // Example: id "v1" with "/dash/seg-$RepresentationID$-$Number$.m4s" becomes
        // "/dash/seg-v1-[0-9]*.m4s", which finds "/dash/seg-v1-12.m4s".
        rawUrl = NUMBER_PATTERN.matcher(rawUrl).replaceFirst("[0-9]*");
        rawUrl = TIME_PATTERN.matcher(rawUrl).replaceFirst("[0-9]*");
        return rawUrl;
    }
    
    public void compilePatterns() {
        String tempUrl;
        String initTemplate = this.template.getInitTemplate();
        if (initTemplate != null && !initTemplate.isEmpty()) {
            // Resolving first puts the base uri's directory into the pattern, so a relative
            // template still matches full request paths.
            this.initUri = UriUtil.resolveToUri(baseUri.toString(), initTemplate);
            tempUrl = expandTemplate(this.initUri.getPath());
            this.initPattern = Pattern.compile(tempUrl);
        }
        String mediaTemplate = this.template.getMediaTemplate();
        if (mediaTemplate != null && !mediaTemplate.isEmpty()) {
            this.mediaUri = UriUtil.resolveToUri(baseUri.toString(), mediaTemplate);
            tempUrl = expandTemplate(this.mediaUri.getPath());
            this.mediaPattern = Pattern.compile(tempUrl);
        }
    }

    @Override
    public Segment getSegmentMeta(Id idObj) {
        Uri.Builder builder = null;
        String segId = idObj.getUri().getPath();
        // Media is tried before init, so a path matching both is served from the media template's
        // scheme and authority.
        if (mediaUri != null && matchesMediaTemplate(segId)) {
            builder = mediaUri.buildUpon();
        } else if (initUri != null && matchesInitTemplate(segId)) {
            builder = initUri.buildUpon();
        } else {
            // An unrecognised request falls back to the base uri's scheme and authority.
            builder = new Uri.Builder().scheme(baseUri.getScheme()).encodedAuthority(baseUri.getAuthority());
        }
        Uri requestedUrl = idObj.getUri();

        // Only the request's path and query are used here. The chosen uri supplies the scheme, the
        // authority and any fragment.
        builder.encodedPath(requestedUrl.getPath()).encodedQuery(requestedUrl.getEncodedQuery());

        return new Segment(builder.build(), quality, type);
    }

    @Override
    public boolean isCurrentRepresentation(Id idObj) {
        String segId = idObj.getUri().getPath();
        // This stays false until compilePatterns has run, since both patterns are null before
        // then.
        return (matchesMediaTemplate(segId) || matchesInitTemplate(segId));
    }
}
