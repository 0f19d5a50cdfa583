package nsk.ads.sdk.library.sctedecoder;

/**
 * Thrown when a SCTE-35 message is not valid base64 or not a valid splice_info_section.
 */
public class DecodingException extends Exception {
    public DecodingException(String message) {
        super(message);
    }

    public DecodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
