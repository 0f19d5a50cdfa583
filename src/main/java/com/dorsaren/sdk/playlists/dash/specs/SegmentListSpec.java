/*
 * Resolves each listed segment URL against the base URL once, at construction, and indexes the
 * results by path. Lookups and membership tests then use the Id's id string as that path key.
 */
package com.dorsaren.sdk.playlists.dash.specs;

import android.net.Uri;

import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.dash.UriUtil;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SegmentListSpec implements SegmentSpecification {

    public Map<String, Uri> segmentUris;

    public Quality quality;
    public SegmentType type;

    public SegmentListSpec(String baseUrl, List<String> segmentUrls, Quality quality, SegmentType type) {
        this.quality = quality;
        this.type = type;

        segmentUris = new HashMap<>();

        for (int i = 0; i < segmentUrls.size(); i++) {
            Uri resolved = UriUtil.resolveToUri(baseUrl, segmentUrls.get(i));
            segmentUris.put(resolved.getPath(), resolved);
        }
    }

    @Override
    public Segment getSegmentMeta(Id idObj) throws MalformedURLException {
        String id = idObj.getId();
        Uri uri = segmentUris.get(id);
        if(uri != null) {
           return new Segment(uri, quality, type);
        }
        // An unknown id yields null rather than an exception, so callers must check the result.
        return null;
    }

    @Override
    public boolean isCurrentRepresentation(Id idObj) {
        String id = idObj.getId();
        return segmentUris.containsKey(id);
    }
}
