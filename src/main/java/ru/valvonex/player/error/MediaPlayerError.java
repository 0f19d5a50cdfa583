/*
 * Maps the what and extra codes used by android.media.MediaPlayer errors to PlayerError instances.
 * Fixed what values and a few known extras resolve to shared constants. Other extras under
 * MEDIA_ERROR_UNKNOWN go through a SparseArray that is filled at class load from
 * MediaErrorExtraCodes and that also learns codec-range codes the first time they are seen.
 * Anything else gets a fresh error holding the raw pair, and every error prints What and Extra
 * after its type text.
 */
package ru.valvonex.player.error;

import android.annotation.SuppressLint;
import android.util.SparseArray;

@SuppressLint("InlinedApi")
public class MediaPlayerError extends PlayerError {
    public static final MediaPlayerErrorType TYPE_UNKNOWN = registerErrorType(new MediaPlayerErrorType("ERROR_UNKNOWN" , android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN));
    public static final MediaPlayerErrorType TYPE_SERVER_DIED = registerErrorType(new MediaPlayerErrorType("ERROR_SERVER_DIED" , android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED));
    public static final MediaPlayerErrorType TYPE_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = registerErrorType(new MediaPlayerErrorType("ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK" , android.media.MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK));

    /**
     * Derived types keep what equal to TYPE_UNKNOWN.What and differ only by extra, matching the
     * MEDIA_ERROR_UNKNOWN branch of get.
     */
    public static final MediaPlayerErrorType TYPE_IO = registerErrorType(new MediaPlayerErrorType("ERROR_IO", MediaPlayerError.TYPE_UNKNOWN.What, MediaErrorExtraCodes.MediaErrorExtras.MEDIA_ERROR_IO.ExtraCode));
    public static final MediaPlayerErrorType TYPE_MALFORMED = registerErrorType(new MediaPlayerErrorType("ERROR_MALFORMED", MediaPlayerError.TYPE_UNKNOWN.What, MediaErrorExtraCodes.MediaErrorExtras.MEDIA_ERROR_MALFORMED.ExtraCode));
    public static final MediaPlayerErrorType TYPE_UNSUPPORTED = registerErrorType(new MediaPlayerErrorType("ERROR_UNSUPPORTED", MediaPlayerError.TYPE_UNKNOWN.What, -1010));
    public static final MediaPlayerErrorType TYPE_TIMED_OUT = registerErrorType(new MediaPlayerErrorType("ERROR_TIMED_OUT", MediaPlayerError.TYPE_UNKNOWN.What, -110));
    /**
     * Integer.MIN_VALUE as the extra marks the low-level system error, which get checks first.
     */
    public static final MediaPlayerErrorType TYPE_MEDIA_ERROR_SYSTEM = registerErrorType(new MediaPlayerErrorType("MEDIA_ERROR_SYSTEM", MediaPlayerError.TYPE_UNKNOWN.What, Integer.MIN_VALUE));

    public static final MediaPlayerError UNKNOWN = new MediaPlayerError(TYPE_UNKNOWN);
    public static final MediaPlayerError SERVER_DIED = new MediaPlayerError(TYPE_SERVER_DIED);
    public static final MediaPlayerError NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = new MediaPlayerError(TYPE_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK);
    public static final MediaPlayerError IO = new MediaPlayerError(TYPE_IO);
    public static final MediaPlayerError MALFORMED = new MediaPlayerError(TYPE_MALFORMED);
    public static final MediaPlayerError UNSUPPORTED = new MediaPlayerError(TYPE_UNSUPPORTED);
    public static final MediaPlayerError TIMED_OUT = new MediaPlayerError(TYPE_TIMED_OUT);
    public static final MediaPlayerError LOW_LEVEL_SYSTEM_ERROR = new MediaPlayerError(TYPE_MEDIA_ERROR_SYSTEM);

    /**
     * Filled by the static block and by get for new codec codes; it is declared before that block
     * because static initializers run in source order, so the map must exist first.
     */
    private static final SparseArray<MediaPlayerError> EXTRA_MEDIA_PLAYER_ERRORS = new SparseArray<>();

    static {
        // Entries sharing a code overwrite each other, so -1001 ends up mapped to the
        // NOT_CONNECTED error, the last one listed with that code.
        for (MediaErrorExtraCodes.MediaErrorExtras mediaErrorExtra : MediaErrorExtraCodes.MediaErrorExtras.values()) {
            registerMediaPlayerError(mediaErrorExtra.ErrorText, mediaErrorExtra.ExtraCode);
        }
    }

    /**
     * Builds a type with what fixed to TYPE_UNKNOWN.What, wraps it in a shared error and stores it
     * under the extra, replacing any earlier error for that code.
     */
    private static MediaPlayerError registerMediaPlayerError(String errorText, int extra) {
        MediaPlayerErrorType errorType = registerErrorType(new MediaPlayerErrorType(errorText, MediaPlayerError.TYPE_UNKNOWN.What, extra));
        MediaPlayerError mediaPlayerError = new MediaPlayerError(errorType);
        EXTRA_MEDIA_PLAYER_ERRORS.put(extra, mediaPlayerError);
        return mediaPlayerError;
    }

    public static MediaPlayerError get(int what, int extra) {
        // Order matters here: for MEDIA_ERROR_UNKNOWN the named constants win over map entries, so
        // -1004 returns IO even though the map also holds an error for -1004.
        switch (what) {
            case android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN:
                if (extra == Integer.MIN_VALUE) {
                    return LOW_LEVEL_SYSTEM_ERROR;
                } else if (extra == UNSUPPORTED.Extra) {
                    return UNSUPPORTED;
                } else if (extra == MediaErrorExtraCodes.MediaErrorExtras.MEDIA_ERROR_MALFORMED.ExtraCode) {
                    return MALFORMED;
                } else if (extra == MediaErrorExtraCodes.MediaErrorExtras.MEDIA_ERROR_IO.ExtraCode) {
                    return IO;
                } else if (extra == TIMED_OUT.Extra) {
                    return TIMED_OUT;
                } else if (extra == 0) {
                    return UNKNOWN;
                } else {
                    MediaPlayerError mediaPlayerError = EXTRA_MEDIA_PLAYER_ERRORS.get(extra);
                    if (mediaPlayerError != null) {
                        return mediaPlayerError;
                    } else if (MediaErrorExtraCodes.isMediaCodecErrorExtra(extra)) {
                        return registerMediaPlayerError("MEDIA_CODEC_ERROR", extra);
                    }
                }
                // An unrecognised extra outside the codec range falls through to the fresh error
                // below.
                break;
            case android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return SERVER_DIED;
            case android.media.MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
        }
        // For example, get(5, -99) returns a new error of TYPE_UNKNOWN with What 5 and Extra -99,
        // not a shared instance.
        return new MediaPlayerError(TYPE_UNKNOWN, what, extra);
    }

    protected MediaPlayerError(MediaPlayerErrorType type, int what, int extra) {
        super(type);
        What = what;
        Extra = extra;
        Message = null;
    }

    /**
     * Copies what and extra from the type, so shared constants report the same numbers as their
     * type.
     */
    protected MediaPlayerError(MediaPlayerErrorType type) {
        this(type, type.What, type.Extra);
    }

    public final int What;
    public final int Extra;
    public final String Message;

    @Override
    protected void toString(StringBuilder sb) {
        super.toString(sb);

        // IO prints as ERROR_IO, what: 1, extra: -1004.
        sb.append(", what: ");
        sb.append(What);
        sb.append(", extra: ");
        sb.append(Extra);

        final String msg = Message;
        if (msg != null) {
            sb.append(msg);
        }
    }

    public static class MediaPlayerErrorType extends ErrorType {
        public final int What;
        public final int Extra;

        protected MediaPlayerErrorType(String text, int what, int extra) {
            super(text);
            What = what;
            Extra = extra;
        }

        protected MediaPlayerErrorType(String text, int what) {
            this(text, what, 0);
        }
    }
}
