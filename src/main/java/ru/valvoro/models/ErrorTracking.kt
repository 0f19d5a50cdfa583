/*
 * Defines throwable error types that each carry a fixed numeric code and a message. They are
 * grouped by VAST error code ranges: 1xx for parsing, 3xx for wrappers, 4xx for linear creatives
 * and 9xx for VPAID and undefined errors. Because the class is sealed, a when expression can match
 * every case exhaustively.
 */
package ru.valvoro.models

sealed class ErrorTracking : Throwable() {

    /**
     * Each subclass fixes its code as a constant. For example, WrapperNestingLimitError always
     * reports 302.
     */
    abstract val code: Int

    // Error Codes XML Parsing Errors
    class XmlParsingError : ErrorTracking() {
        override val code: Int = 100
        override val message: String = "VAST XML parsing error"
    }

    class VastValidationError : ErrorTracking() {
        override val code: Int = 101
        override val message: String = "VAST schema validation error"
    }

    // Error Codes from Wrapper
    class RequestErrorOrTimeout : ErrorTracking() {
        override val code: Int = 301
        override val message: String = "VAST redirect timeout reached"
    }

    class WrapperNestingLimitError : ErrorTracking() {
        override val code: Int = 302
        override val message: String = "Wrapper limit reached"
    }

    class EmptyVastError : ErrorTracking() {
        override val code: Int = 303
        override val message: String = "Empty VAST response returned"
    }

    // Error Codes from Creative Element (linear)
    class MediaFileNotFoundError : ErrorTracking() {
        override val code: Int = 401
        override val message: String = "MediaFile not found"
    }

    class UnsupportedMediaFileError : ErrorTracking() {
        override val code: Int = 403
        override val message: String = "VAST response declared unsupported MIME types for all MediaFiles"
    }

    class MediaFilePlayingError : ErrorTracking() {
        override val code: Int = 405
        override val message: String = "MediaFile display error"
    }

    // Error Code VPAID
    class GeneralVpaidError(override val message: String) : ErrorTracking() {
        override val code: Int = 901
    }

    /**
     * Code 900 comes with a fixed message naming VAST 3.
     */
    class UndefinedVastError : ErrorTracking() {
        override val code: Int = 900
        override val message: String = "Undefined VAST 3 error"
    }
}
