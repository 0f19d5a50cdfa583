/*
 * Maps a requested Id to a Segment and reports whether this specification covers that Id.
 */
package com.dorsaren.sdk.playlists.dash.specs;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;

import java.net.MalformedURLException;

public interface SegmentSpecification {
    public Segment getSegmentMeta(Id idObj) throws MalformedURLException;
    public boolean isCurrentRepresentation(Id idObj);
}
