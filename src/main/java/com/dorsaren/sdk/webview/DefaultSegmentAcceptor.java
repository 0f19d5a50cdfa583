/*
 * Accepts a segment when its URI path ends in .ts, .m4v, .m4a, .m4s or .mp4, matched by a
 * case-sensitive regex anchored at the end.
 */
package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.model.Segment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultSegmentAcceptor implements SegmentAcceptor {
    public final Pattern segmentPattern = Pattern.compile("\\.ts$|\\.m4v$|\\.m4a$|\\.m4s$|\\.mp4$");

    @Override
    public boolean acceptSegment(Segment segment) {
        try {
            final String path = segment.getSegmentUri().getPath();
            final Matcher matcher = segmentPattern.matcher(path);

            // find with the $ anchor checks only the path's ending, e.g. '/v/seg1.m4s' matches and
            // '/v/seg1.m4s/x' does not.
            return matcher.find();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return false;
    }
}
