package yads;

import android.media.MediaFormat;

/**
 * The media format a codec is configured with.
 */
public final class CodecConfiguration {
    public final MediaFormat mediaFormat;

    public CodecConfiguration(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }
}
