/*
 * Serves segments from one fixed uri. A request's path and encoded query replace those of the
 * stored uri, while its scheme, authority and fragment are kept. Whether a request belongs here is
 * decided by plain string equality between the Id's id string and the stored uri's path.
 */
package com.dorsaren.sdk.playlists.dash.specs;

import android.net.Uri;

import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;

import java.net.MalformedURLException;
import java.util.Objects;

public class SegmentBaseSpec implements SegmentSpecification {
    public final Uri uri;

    public final Quality quality;
    public final SegmentType type;

    public SegmentBaseSpec(String uri, Quality quality, SegmentType type) {
        this.uri = Uri.parse(uri);
        this.quality = quality;
        this.type = type;
    }

    @Override
    public Segment getSegmentMeta(Id idObj) throws MalformedURLException {
        Uri segmentId = idObj.getUri();

        Uri uriToUse = uri.buildUpon().encodedPath(segmentId.getPath()).encodedQuery(segmentId.getEncodedQuery()).build();

        return new Segment(uriToUse, quality, type);
    }

    @Override
    public boolean isCurrentRepresentation(Id idObj) {
        String segmentId = idObj.getId();
        // A null path matches only a null id.
        return Objects.equals(segmentId, uri.getPath());
    }
}
