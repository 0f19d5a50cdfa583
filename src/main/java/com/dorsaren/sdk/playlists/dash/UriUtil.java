package com.dorsaren.sdk.playlists.dash;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Static helpers for splitting and resolving uri strings by index, without building Uri objects
 * until the end.
 */
public final class UriUtil {

    /**
     * Removes dot-segments from the path of a uri.
     *
     * @param uriPath A builder holding the uri.
     * @param offset The offset of the path component in {@code uriPath}.
     * @param limit The limit of the path component in {@code uriPath}.
     * @return The uri with dot-segments removed from its path.
     */
    public static String removeDotSegments(StringBuilder uriPath, int offset, int limit) {
        if (offset >= limit) {
            return uriPath.toString(); // There can't be any dot segments.
        }
        if (uriPath.charAt(offset) == '/') {
            // The leading '/' is never removed.
            offset++;
        }
        // Earliest first character of a segment not yet traversed by the dot segment removal process.
        int segmentStart = offset;
        // Index just past the current segment, including its trailing '/'.
        int afterSegmentStart;
        // The loop runs one past the last character so the final segment, which has no trailing
        // '/', is still examined.
        for (int i = offset; i <= limit; i++) {
            // Identify any segments that need removing.
            if (i == limit) {
                afterSegmentStart = i;
            } else if (uriPath.charAt(i) == '/') {
                afterSegmentStart = i + 1;
            } else {
                continue;
            }
            // A lone "." segment: delete it with its trailing '/', shrink the limit, and rescan
            // from the same start.
            if (i == segmentStart + 1 && uriPath.charAt(segmentStart) == '.') {
                uriPath.delete(segmentStart, afterSegmentStart);
                limit -= afterSegmentStart - segmentStart;
                // Set to one before segmentStart because the loop increment brings i back to
                // segmentStart.
                i = segmentStart - 1;
            } else if (i == segmentStart + 2
                    && uriPath.charAt(segmentStart) == '.'
                    && uriPath.charAt(segmentStart + 1) == '.') {
                // Searching from segmentStart - 2 skips the '/' that ends the previous segment, so
                // this finds the slash before that segment. For "a/b/../c" with segmentStart 4, it
                // finds index 1, so "b/../" is removed and "a/c" is left.
                int previousSegmentIndex = uriPath.lastIndexOf("/", segmentStart - 2) + 1;
                // Clamped to offset so "..", when there is nothing above it, never eats the
                // leading '/' or any text before the path.
                int startOfSequenceToRemove = previousSegmentIndex > offset ? previousSegmentIndex : offset;
                uriPath.delete(startOfSequenceToRemove, afterSegmentStart);
                limit -= afterSegmentStart - startOfSequenceToRemove;
                segmentStart = previousSegmentIndex;
                i = previousSegmentIndex - 1;
            } else {
                // Just advance through the next segment.
                segmentStart = i + 1;
            }
        }
        return uriPath.toString();
    }

    /**
     * Checks if a uri string has a scheme.
     *
     * @param uri The uri to check.
     * @return True if the uri has a scheme. False otherwise.
     */
    public static boolean isAbsolute(String uri) {
        // A null uri counts as not absolute.
        return uri != null && indexUriComponents(uri)[0] != -1;
    }

    /**
     * Resolves a uri string given a base uri string.
     *
     * @param baseUri The base uri.
     * @param referenceUri A uri that is to be resolved against {@code baseUri}.
     * @return A resolved uri.
     */
    public static String resolve(String baseUri, String referenceUri) {
        StringBuilder uri = new StringBuilder();

        // Map null onto empty string, to make the following logic simpler.
        baseUri = baseUri != null ? baseUri : "";
        referenceUri = referenceUri != null ? referenceUri : "";

        int[] refUriComponentIndices = indexUriComponents(referenceUri);
        // A reference with its own scheme ignores the base entirely and only has its path
        // normalised.
        if (refUriComponentIndices[0] != -1) {
            // The reference has a scheme.
            uri.append(referenceUri);
            removeDotSegments(
                    uri, refUriComponentIndices[1], refUriComponentIndices[2]);
            return uri.toString();
        }

        int[] baseUriComponentIndices = indexUriComponents(baseUri);
        // Only a fragment: keep everything of the base before its own fragment.
        if (refUriComponentIndices[3] == 0) {
            // Fragment-only reference.
            uri.append(baseUri, 0, baseUriComponentIndices[3]).append(referenceUri);
            return uri.toString();
        }

        // Only a query: keep the base up to its query, dropping the base's query and fragment.
        if (refUriComponentIndices[2] == 0) {
            // Query-only reference.
            uri.append(baseUri, 0, baseUriComponentIndices[2]).append(referenceUri);
            return uri.toString();
        }

        // A non-zero path start with no scheme means the reference begins with "//" and carries
        // its own authority.
        if (refUriComponentIndices[1] != 0) {
            // Network-path reference: only the scheme of the base is kept.
            int schemeEnd = baseUriComponentIndices[0] + 1; // + 1 for :
            uri.append(baseUri, 0, schemeEnd).append(referenceUri);
            return removeDotSegments(
                    uri,
                    refUriComponentIndices[1] + schemeEnd,
                    schemeEnd + refUriComponentIndices[2]);
        }

        // Reached only when the reference starts with its path at index 0.
        if (referenceUri.charAt(refUriComponentIndices[1]) == '/') {
            // Absolute path reference.
            uri.append(baseUri, 0, baseUriComponentIndices[1]).append(referenceUri);
            int basePathStart = baseUriComponentIndices[1];
            return removeDotSegments(
                    uri, basePathStart, refUriComponentIndices[2] + basePathStart);
        }

        // Check if the base uri has an authority component and an empty path.
        int baseOffset = baseUriComponentIndices[0] + 2; // + 2 for the ':' and the first '/'
        // Here the base has an authority but an empty path, so a '/' is inserted between them. The
        // extra character is why the limit below adds 1.
        if (baseOffset < baseUriComponentIndices[1]
                && baseUriComponentIndices[1] == baseUriComponentIndices[2]) {
            uri.append(baseUri, 0, baseUriComponentIndices[1])
                    .append('/')
                    .append(referenceUri);
            int basePathStart = baseUriComponentIndices[1];
            return removeDotSegments(
                    uri,
                    basePathStart,
                    refUriComponentIndices[2] + basePathStart + 1);
        }

        int lastSlashIndex = baseUri.lastIndexOf('/', baseUriComponentIndices[2] - 1);
        int baseLimit = lastSlashIndex == -1
                ? baseUriComponentIndices[1] : lastSlashIndex + 1;
        uri.append(baseUri, 0, baseLimit).append(referenceUri);
        return removeDotSegments(
                uri,
                baseUriComponentIndices[1],
                baseLimit + refUriComponentIndices[2]);
    }

    /**
     * @see #resolve(String, String)
     */
    public static Uri resolveToUri(String baseUri, String referenceUri) {
        return Uri.parse(resolve(baseUri, referenceUri));
    }

    /**
     * Returns indices of uri components.
     *
     * @param uri The uri to parse.
     * @return The indices in the order {scheme colon, path start, query start, fragment start}. The
     *     scheme colon index is -1 when there is no scheme. For an empty uri the first element is -1
     *     and all others are 0.
     */
    public static int[] indexUriComponents(String uri) {
        // Unset entries stay 0, which the empty-uri case relies on.
        int[] indices = new int[4];
        if (TextUtils.isEmpty(uri)) {
            indices[0] = -1;
            return indices;
        }

        int length = uri.length();
        int fragmentIndex = uri.indexOf('#');
        if (fragmentIndex == -1) {
            fragmentIndex = length;
        }
        int queryIndex = uri.indexOf('?');
        // A '?' that only appears inside the fragment does not start a query.
        if (queryIndex == -1 || queryIndex > fragmentIndex) {
            queryIndex = fragmentIndex;
        }
        int pathIndex = uri.indexOf('/');
        if (pathIndex == -1 || pathIndex > queryIndex) {
            pathIndex = queryIndex;
        }
        int schemeIndexLimit = pathIndex;
        int schemeIndex = uri.indexOf(':');
        // A ':' after the first '/', '?' or '#' belongs to a later component, not a scheme, so
        // "a/b:c" has no scheme.
        if (schemeIndex > schemeIndexLimit) {
            schemeIndex = -1;
        }

        // With no scheme, schemeIndex is -1, so this checks whether the uri itself starts with
        // "//".
        boolean hasAuthority = (schemeIndex + 2) < queryIndex
                && uri.charAt(schemeIndex + 1) == '/' && uri.charAt(schemeIndex + 2) == '/';
        if (hasAuthority) {
            // Authority terminated by next slash or end.
            int authorityEndIndex = uri.indexOf('/', schemeIndex + 3);
            pathIndex = authorityEndIndex != -1 && authorityEndIndex <= queryIndex ? authorityEndIndex : queryIndex;
        } else {
            // Empty authority.
            pathIndex = schemeIndex + 1;
        }

        indices[0] = schemeIndex;
        indices[1] = pathIndex;
        indices[2] = queryIndex;
        indices[3] = fragmentIndex;
        return indices;
    }
}
