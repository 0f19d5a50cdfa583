/*
 * Holds a table of extra codes with readable names, which MediaPlayerError uses to build and look
 * up errors, plus a range check for codec extras.
 */
package ru.valvonex.player.error;

public class MediaErrorExtraCodes {
    /**
     * Inclusive range test: -2147479552 and -1878982657 both pass, while 0 or -1004 fall outside
     * and return false.
     */
    public static final boolean isMediaCodecErrorExtra(int extra) {
        return -2147479552 <= extra && extra <= -1878982657;
    }

    /**
     * Codes are not unique: -1001 appears three times and -2011 twice, so a map keyed by ExtraCode
     * keeps only the entry put last for each.
     */
    public enum MediaErrorExtras {
        MEDIA_ERROR_END_OF_STREAM(-1001, "ERROR_END_OF_STREAM"),
        MEDIA_ERROR_UNSUPPORTED(-1001, "ERROR_UNSUPPORTED"),
        MEDIA_ERROR_BUFFER_TOO_SMALL(-1009, "ERROR_BUFFER_TOO_SMALL"),
        MEDIA_ERROR_OUT_OF_RANGE(-1008, "ERROR_OUT_OF_RANGE"),
        MEDIA_ERROR_MALFORMED(-1007, "ERROR_MALFORMED"),
        MEDIA_ERROR_CONNECTION_LOST(-1005, "ERROR_CONNECTION_LOST"),
        MEDIA_ERROR_IO(-1004, "ERROR_IO"),
        MEDIA_ERROR_CANNOT_CONNECT(-1003, "ERROR_CANNOT_CONNECT"),
        MEDIA_ERROR_UNKNOWN_HOST(-1002, "ERROR_UNKNOWN_HOST"),
        MEDIA_ERROR_NOT_CONNECTED(-1001, "ERROR_NOT_CONNECTED"),
        MEDIA_ERROR_ALREADY_CONNECTED(-1000, "ERROR_ALREADY_CONNECTED"),
        /**
         * The vendor min and max entries are listed as codes of their own, so they are registered
         * as errors like the rest.
         */
        MEDIA_ERROR_DRM_VENDOR_MIN(-2999, "ERROR_DRM_VENDOR_MIN"),
        MEDIA_ERROR_DRM_VENDOR_MAX(-2500, "ERROR_DRM_VENDOR_MAX"),
        MEDIA_ERROR_DRM_LAST_USED_ERRORCODE(-2011, "ERROR_DRM_LAST_USED_ERRORCODE"),
        MEDIA_ERROR_DRM_INSUFFICIENT_OUTPUT_PROTECTION(-2011, "ERROR_DRM_INSUFFICIENT_OUTPUT_PROTECTION"),
        MEDIA_ERROR_DRM_RESOURCE_BUSY(-2010, "ERROR_DRM_RESOURCE_BUSY"),
        MEDIA_ERROR_DRM_DEVICE_REVOKED(-2009, "ERROR_DRM_DEVICE_REVOKED"),
        MEDIA_ERROR_DRM_NOT_PROVISIONED(-2008, "ERROR_DRM_NOT_PROVISIONED"),
        MEDIA_ERROR_DRM_TAMPER_DETECTED(-2007, "ERROR_DRM_TAMPER_DETECTED"),
        MEDIA_ERROR_DRM_CANNOT_HANDLE(-2006, "ERROR_DRM_CANNOT_HANDLE"),
        MEDIA_ERROR_DRM_DECRYPT(-2005, "ERROR_DRM_DECRYPT"),
        MEDIA_ERROR_DRM_DECRYPT_UNIT_NOT_INITIALIZED(-2004, "ERROR_DRM_DECRYPT_UNIT_NOT_INITIALIZED"),
        MEDIA_ERROR_DRM_SESSION_NOT_OPENED(-2003, "ERROR_DRM_SESSION_NOT_OPENED"),
        MEDIA_ERROR_DRM_LICENSE_EXPIRED(-2002, "ERROR_DRM_LICENSE_EXPIRED"),
        MEDIA_ERROR_DRM_NO_LICENSE(-2001, "ERROR_DRM_NO_LICENSE"),
        MEDIA_ERROR_DRM_UNKNOWN(-2000, "ERROR_DRM_UNKNOWN");

        /**
         * Compared against the extra argument of MediaPlayerError.get; ErrorText becomes the type
         * text registered for that code.
         */
        public final int ExtraCode;
        public final String ErrorText;

        MediaErrorExtras(int extraCode, String errorText) {
            this.ExtraCode = extraCode;
            this.ErrorText = errorText;
        }
    }
}
