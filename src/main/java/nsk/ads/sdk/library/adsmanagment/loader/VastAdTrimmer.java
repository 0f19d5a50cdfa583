package nsk.ads.sdk.library.adsmanagment.loader;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * String-based &lt;Ad&gt; block trimmer for VAST XML, built on String.indexOf.
 * Used by AdPodVastInterceptor case B (partial fit — some ads dropped, but
 * the rest do fit the window).
 *
 * <p>Algorithm: linear scan through &lt;Ad&gt;...&lt;/Ad&gt; blocks, extract the id/sequence
 * attributes from the &lt;Ad&gt; tag head, and keep only blocks whose id (or, when
 * the id is missing or empty, whose sequence) is in the selected set.
 */
public final class VastAdTrimmer {

    private static final String AD_OPEN = "<Ad";
    private static final String AD_CLOSE = "</Ad>";

    private VastAdTrimmer() {
        // Static utility — no instances.
    }

    /**
     * Trim a VAST XML string so that only &lt;Ad&gt; blocks matching the
     * selected ids or sequences survive.
     *
     * @param vastXml        the full VAST XML
     * @param selectedIds    set of &lt;Ad id="..."&gt; values to keep
     *                       (blocks with an empty id are matched by sequence)
     * @param selectedSequences set of &lt;Ad sequence="..."&gt; values to keep
     * @return new VAST xml string (never null)
     */
    @NonNull
    public static String trim(@NonNull String vastXml,
                              @NonNull Set<String> selectedIds,
                              @NonNull Set<Integer> selectedSequences) {
        StringBuilder out = new StringBuilder(vastXml.length());
        int pos = 0;
        int len = vastXml.length();

        // The output keeps every byte outside dropped Ad blocks, so the surrounding VAST text
        // stays as it was.
        while (pos < len) {
            int adTag = indexOfAdTag(vastXml, pos);
            if (adTag < 0) {
                // no more <Ad> blocks — append the remainder and stop
                out.append(vastXml, pos, len);
                break;
            }

            // find the matching </Ad>
            int close = vastXml.indexOf(AD_CLOSE, adTag);
            if (close < 0) {
                // Unbalanced XML — safe path: append the rest verbatim
                out.append(vastXml, pos, len);
                break;
            }
            int blockEnd = close + AD_CLOSE.length();

            // copy anything between the previous </Ad> (or doc start) and this <Ad> block
            out.append(vastXml, pos, adTag);
            String block = vastXml.substring(adTag, blockEnd);

            boolean keep = false;
            String id = extractAttribute(block, "id");
            // The id wins whenever it is present and not empty. The sequence is checked only when
            // there is no id.
            if (id != null && !id.isEmpty()) {
                if (selectedIds.contains(id)) {
                    keep = true;
                }
            } else {
                // A missing or bad sequence gives -1. Such a block is kept only if -1 is in the
                // selected set.
                int seq = extractSequence(block);
                if (selectedSequences.contains(seq)) {
                    keep = true;
                }
            }

            if (keep) {
                out.append(block);
            }
            pos = blockEnd;
        }

        return out.toString();
    }

    // ─── helpers ─────────────────────────────────────────────────────────

    /** Extract attribute value from the head of an Ad block (before first '>'). */
    @org.jetbrains.annotations.Nullable
    private static String extractAttribute(@NonNull String adBlock, @NonNull String attrName) {
        int end = adBlock.indexOf('>');
        String head = end >= 0 ? adBlock.substring(0, end) : adBlock;
        // This is a plain substring search, so "id" also matches inside names like "adId". The
        // first such hit in the head is used.
        int keyPos = head.indexOf(attrName);
        if (keyPos < 0) return null;
        int eq = head.indexOf('=', keyPos);
        if (eq < 0) return null;
        // find the opening quote
        int q0 = -1;
        // The quote search starts just after '=' and skips any spaces before the value.
        for (int i = eq + 1; i < head.length(); i++) {
            char c = head.charAt(i);
            if (c == '"' || c == '\'') {
                q0 = i;
                break;
            }
        }
        if (q0 < 0) return null;
        char quote = head.charAt(q0);
        int q1 = head.indexOf(quote, q0 + 1);
        if (q1 < 0) return null;
        return head.substring(q0 + 1, q1);
    }

    private static int extractSequence(@NonNull String adBlock) {
        String v = extractAttribute(adBlock, "sequence");
        if (v == null) return -1;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /** Find index of next "<Ad" token (handles "<Ad id=" AND "<Ad\n"). */
    private static int indexOfAdTag(@NonNull String xml, int from) {
        int idx = from;
        while (true) {
            idx = xml.indexOf(AD_OPEN, idx);
            if (idx < 0) return -1;
            int next = idx + AD_OPEN.length();
            // "<Ad" at the very end of the text counts as no tag.
            if (next >= xml.length()) return -1;
            char c = xml.charAt(next);
            // Must be followed by whitespace or '>' or '/' — not element name continuation
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '>' || c == '/') {
                return idx;
            }
            // The scan moves by one character, so overlapping matches are still found.
            idx++;
        }
    }
}
