/*
 * Adapts the generic Retrier to request calls by supplying a MapiErrorContainer as the error
 * holder and turning a SocketTimeoutException into retry error details, returning null for every
 * other exception. MapiErrorContainer implements ErrorListener, so a failing request reports a
 * MapiError and its ErrorObject through onError. Callers then query hasError, the error code, and
 * the messages and controls from the stored ErrorObject. MapiError pairs each named failure with a
 * numeric ErrorCode: the entries from INTERRUPTED to ERROR_UNKNOWN use negative values and
 * NO_ERROR gets -1.
 */
package ru.valvonex.mapi;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.SocketTimeoutException;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.models.Controls;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.tools.retrier.Retrier;
import ru.valvonex.tools.retrier.RetrierErrorDetails;

/**
 * Passes RequestResult straight to Retrier and overrides only the two hooks below; the class stays
 * abstract, so each concrete request supplies the remaining members.
 */
public abstract class RequestRetrier<RequestResult> extends Retrier<RequestResult> {

    @Override
    protected MapiErrorContainer createErrorContainer() {
        return new MapiErrorContainer();
    }

    @Override
    protected RetrierErrorDetails getErrorDetails(final Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new RetrierErrorDetails(true, MapiError.SERVER_RESPONSE_ERROR, false);
        }
        return null;
    }

    /**
     * Mutable holder of the most recent error outcome; each setter overwrites the previous state
     * rather than accumulating it.
     */
    public static class MapiErrorContainer implements ErrorListener {
        /**
         * Initialised through noErrorCode() rather than the constant, so a subclass that overrides
         * that method also changes the starting state, and hasError compares against the same
         * overridden value.
         */
        protected MapiError mError = noErrorCode();
        /**
         * Stays null until onError or setUnknownError stores one; every getter below checks for
         * null and returns null instead of throwing.
         */
        protected ErrorObject mErrorObject;
        protected String mErrorMessage;
        /**
         * Defaults to true; only setDropUserOnSessionError changes it, and toString reports it.
         */
        private boolean mDropUserOnSessionError = true;

        public MapiErrorContainer() {
        }

        public ErrorObject getErrorObject() {
            return mErrorObject;
        }

        /**
         * Overridable hook: the field initialiser, hasError and setNoError all read the "no error"
         * value from here, so they stay consistent with each other.
         */
        public MapiError noErrorCode() {
            return MapiError.NO_ERROR;
        }

        /**
         * Overridable hook used only by setUnknownError.
         */
        public MapiError unknownErrorCode() {
            return MapiError.ERROR_UNKNOWN;
        }

        @Override
        public void onError(MapiError error, ErrorObject errorObject) {
            // Replaces both fields together, so a null errorObject clears the details of an
            // earlier error. A null error makes hasError report false.
            mError = error;
            mErrorObject = errorObject;
        }

        public String getMessage() {
            return mErrorObject == null ? null : mErrorObject.message;
        }

        /**
         * True only when an object is stored and its user_message is neither null nor of length
         * zero; a string of spaces counts as present.
         */
        public boolean hasUserMessage() {
            return mErrorObject != null && !TextUtils.isEmpty(mErrorObject.user_message);
        }

        public String getUserMessage() {
            return mErrorObject == null ? null : mErrorObject.user_message;
        }

        public Controls getControls() {
            return mErrorObject == null ? null : mErrorObject.controls;
        }

        /**
         * Pairs the code from unknownErrorCode(), ERROR_UNKNOWN (-2) by default, with a new
         * ErrorObject built from message, so the getters read that new object from then on.
         */
        public void setUnknownError(String message) {
            mError = unknownErrorCode();
            mErrorObject = new ErrorObject(message);
        }

        /**
         * Returns this so the call can chain right after construction, e.g. new
         * MapiErrorContainer().setDropUserOnSessionError(false).
         */
        public MapiErrorContainer setDropUserOnSessionError(boolean value) {
            mDropUserOnSessionError = value;
            return this;
        }

        @NonNull
        @NotNull
        @Override
        public String toString() {
            // Lists the stored object, the code and the flag; mErrorMessage is not included.
            return "{mErrorObject=" + mErrorObject + ", mError=" + mError + ", mDropUserOnSessionError=" + mDropUserOnSessionError + '}';
        }

        public boolean hasError() {
            // A null code and the noErrorCode() value both count as no error. Example: after
            // setError(MapiError.SESSION_ERROR) this returns true; after setNoError() or
            // onError(null, obj) it returns false.
            return mError != null && mError != noErrorCode();
        }

        public MapiError getErrorCode() {
            return mError;
        }

        /**
         * Resets the code only; mErrorObject stays, so getMessage, getUserMessage and getControls
         * keep returning the last stored details.
         */
        public void setNoError() {
            mError = noErrorCode();
            mErrorMessage = null;
        }

        /**
         * Unlike onError, leaves mErrorObject untouched, so any previously stored details stay
         * paired with the new code.
         */
        public void setError(MapiError error) {
            mError = error;
            mErrorMessage = null;
        }
    }

    /**
     * No lookup from a number to an entry is defined here; mapping a numeric code means scanning
     * values() and comparing ErrorCode.
     */
    public enum MapiError {
        /**
         * Declared without a number, so it uses the no-argument constructor and gets ErrorCode -1,
         * a value that no other entry carries.
         */
        NO_ERROR,

        INTERRUPTED(-7),
        SOCKET_EXCEPTION(-6),
        SOCKET_TIMEOUT(-5),
        FAILED_TO_CONNECT(-4),
        SERVER_RESPONSE_ERROR(-3),
        ERROR_UNKNOWN(-2),
        BASE_BILLING_EXCEPTION(1),
        APP_STORE_ERROR(2),
        JSON_DECODE_ERROR(6),
        INVALID_DATA(7),
        USER_BANNED(8),

        USER_BANNED_CAPTCHA(60),

        AUTH_UNHANDLED_ERROR(100),
        MERGE_USER_INTO_HIMSELF(101),
        USER_ALREADY_EXISTS(105),
        USER_NOT_FOUND(107),
        TOO_MANY_REQUESTS(109),
        ERROR_CODE_EMAIL_EXIST(110),
        PASSWORD_TOO_LONG(111),
        INCORRECT_LOGIN_OR_PASSWORD(112),
        VERIMATRIX_AUTH_FAILED(113),
        SOCIAL_AUTH_FAILED(114),
        FORBIDDEN_MERGE_ITSELF(115),
        PASSWORD_TOO_SHORT(116),
        PASSWORDS_NOT_MATCH(117),
        SESSION_ERROR(118),
        SMS_LIFETIME_EXCEEDED(119),
        INVALID_PHONE_BAD_FORM(120),
        INVALID_FORM(121),

        SMS_RATE_LIMIT_EXCEEDED(122),
        EXTERNAL_ID_NOT_FOUND(123),
        MAIN_ACCOUNT_CAN_NOT_UNBIND(124),
        PROHIBITED_MERGE_CONFLICTING_CURRENCY(125),
        MERGE_FAIL_STORAGELESS_CANT_BE_PARENT(126),
        MERGE_FAIL_SAME_TOKEN(127),

        CALLS_RATE_LIMIT_EXCEEDED(128),
        CALL_SERVICE_PROVIDER_FAILED(129),
        UNABLE_SEND_SMS(130),

        SMS_REGISTER_NOT_AVAILABLE_IN_VERSION(131),

        INVALID_VALUE(132),
        AUTH_BY_CODE_IS_RESTRICTED(133),
        AUTH_CANT_CREATE_UNIQ_CODE(134),
        STORAGELESS_NOT_ALLOWED(135),

        LOGIN_CODE_NOT_FOUND(136),
        CAN_NOT_CONFIRM_SELF_CODE(137),
        LOGIN_CODE_EXPIRED(138),
        AUTH_CODE_FROM_ANOTHER_USER(139),
        LOGIN_CODE_NOT_CONFIRMED(140),

        AUTH_BY_CODE_RESTRICTED(141),
        VALUE_INVALID(142),

        BAD_SIGNATURE(143),
        PARTNER_NOT_FOUND(144),
        INVALID_LINK(145),
        EMAIL_ALREADY_CONFIRMED(146),
        EMAIL_CONFIRM_FAILED(147),

        BIND_NOT_ALLOWED(148),

        BIND_NOT_POSSIBLE(149),

        VERIMATRIX_BLACKLISTED(150),
        EMAIL_INVALID(151),
        PHONE_INVALID(152),
        EMAIL_BLACKLISTED(154),

        PHONE_BLACKLISTED(155),
        CONFRIRMATION_IS_ACTIVE(157),
        CODE_INVALID(158),
        OWNERSHIP_NOT_CONFIRMED(159),

        PROFILE_COUNT_EXCEED(160),
        ADULT_PROFILE_COUNT_EXCEED(161),
        CHILD_PROFILE_COUNT_EXCEED(162),
        ACTION_FORBIDDEN(163),

        BOTH_ACCOUNTS_HAVE_AUTO_REN_SUBS(164),
        CAPTCHA(170),

        BASE_BILLING_EXCEPTON(203),
        BILLING_VERIFY_ERROR(204),

        BILLING_GOT_ANDROID_RESPONSE_EXCEPTION(208),

        GOOGLE_PLAY_UNHANDLED_ERROR(240),
        GOOGLE_PLAY_ERROR(241),

        EMPTY_ANSWER(301),
        ALREADY_IN_QUEUE(308),
        NOT_MODIFIED(304),
        ALREADY_REMOVED_FROM_QUEUE(309),
        INVALID_ANSWER(320),

        UNKNOWN_PROVIDER(330),

        APP_UNAVAILABLE_FOR_THIS_REGION(333),

        APP_REGION_NOT_FOUND(334),
        UNKNOWN_COUNTRY(335),

        ERROR_CONNECT_LICENSE_SERVER(340),
        ARG_IS_INVALID(400),
        PRODUCT_ID_INVALID(401),
        TOKEN_NOT_FOUND(404),
        CAPTAIN_AMERICA_HAS_FOUND_US(500),

        HYDRAY_TIMEOUT_ERROR(501),

        RECOMMENDATIONS_ERROR(700),
        HTTP_REQUEST_ERROR(800),
        HTTP_REQUEST_NON_200(801),

        UGC_UNHANDLED_ERROR(900),
        NOT_IN_FAVORITES(901),
        ALREADY_IN_FAVORITES(902),
        ALREADY_HIDDEN(903),
        ITEM_DOES_NOT_EXIST(904),
        ITEM_ALREADY_DELETED(905),
        ITEM_WAS_NOT_DELETED_YET(906),
        CAN_NOT_RESTORE(907),
        REMOVED_BY_MODS(908),
        TEXT_VALIDATION_ERROR(910),
        VALUE_VALIDATION_ERROR(911),
        ALREADY_LIKED(912),
        CAN_NOT_LIKE(913),
        COMMEND_VALIDATION_ERROR(914),
        COMMEND_MAX_DEPTH_EXCEED(915),
        CANNOT_EDIT(916),
        OBJECT_ALREADY_EXIST(920),
        PIN_ARGS_WRONG(930),
        PIN_ALREADY_EXIST(931),
        USER_PREF_VALIDATION_ERROR(932),
        PIN_NOT_SET(940),
        USER_NOT_CONFIRMED(941),
        USER_NOTIFICATION_ERROR(950),
        USER_NOTIFICATION_NOT_UNIQUE(951),
        UGC_UNAVAILABLE(952),

        PHONE_EXISTS(1000),
        LIVE_CHANNAL_UNAVAILABLE(1001),
        BROADCAST_NOT_PURCHASED(1002),
        BROADCAST_NEED_BUY_SUBSCRIPTION(1003),
        BROADCAST_ERROR(1004),

        EXTERNAL_API_ERROR(1100),
        DATA_NOT_FOUND(1101),
        ACCESS_DENIED(1102),
        NOT_IMPLEMENTED(1103),
        TV_UNAVAILABLE(1104),
        TV_NOT_PAID(1105),

        SIMULTANEOUS_VIEWS_RESTRICTION(1111),

        CRYPTO_ERROR(1150),

        PROFIT_ERROR_1200(1200),
        PROFIT_PAGE_NOT_FOUND(1204),
        PROFIT_ERROR_1208(1208),
        BILLING_INCORRECT_REQUEST(1209),
        NEED_MORE_MONEY(1210),
        PROFIT_HTTP_ERROR_CODE(1212),
        CONTENT_PURCHASE_BLOCKED(1216),
        OBJECT_NOT_AVAILABLE_FOR_PURCHASE(1218),
        OBJECT_FOR_ID_NOT_FOUND(1220),
        OPERATION_REQUIRES_BANK_CARD(1221),
        UNABLE_TO_ACTIVATE_CERTIFICATE(1222),

        USER_NOT_OWN_PURCHASE(1225),
        PURCHASE_STATUS_NOT_OK(1226),
        PURCHASE_NOT_PREORDER(1227),
        ALREADY_WATCHED_PREORDER_CANNOT_CANCEL(1228),

        GET_STATEMENT_ALREADY_IN_QUEUE(1230),

        PROFIT_TIMEOUT(1288),

        PROFIT_ERROR_1300(1300),
        COLLECTION_NO_CONTENT(1301),
        NOT_OWNER_TO_MODIFY_DATA(1330),
        SESSION_PARAMETER_ERROR_1331(1331),
        SIGN_INVALID(1332),
        EMAIL_NOT_EXIST(1333),
        STRANGE_BILLING_ERROR(1400),
        NO_REQUESTED_DATA(1404),
        TRY_LATER(1405),

        ETERNAL_ERROR(1410),
        CERTIFICATE_IS_ALREADY_USED(1411),
        CERTIFICATE_IS_EXPIRED(1412),
        DISCOUNT_SEPARATE_FROM_PURCHASE(1413),
        USER_ALREADY_OWNS(1414),
        CERTIFICATE_CANNOT_BE_ACTIVATED(1415),
        USER_ALREADY_OWNS_DISCOUNT(1416),
        DISCOUNT_NOT_STATED_YET(1417),
        ALREADY_DENIED(1418),
        CERTIFICATE_EXCEED(1419),
        CERTIFICATE_ONLY_F_TOKEN(1420),
        CERTIFICATE_DISABLED(1421),

        CERTIFICATE_REQUIRE_SUBSCRIPTION(1430),
        CERTIFICATE_REQUIRE_PAID_SUBSCRIPTION(1431),
        NO_CURRENCY(1432),
        DIFF_CURRENCY(1433),
        NO_CURRENCY2(1434),
        CERTIFICATE_CAN_NOT_PROLONG_SUBSCRIPTION(1440),
        CERTIFICATE_COUNTRY_ERR(1441),
        CERTIFICATE_TOO_SOON(1442),
        CAN_NOT_REMOVE_ACCOUNT_WITH_SUBSCRIPTION(1443),
        BANK_CARD_NOT_MATCH(1444),
        SUBSCRIPTION_NOT_MATCH(1445),
        ONLY_FOR_FRIENDS(1446),
        HAVE_SUBSCRIPTION_BEFORE(1447),
        ALREADY_HAVE_SUSCRIPTION(1448),
        BANK_CARD_ERROR(1450),
        CERTIFICATE_FOR_THOSE_WHO_NEVER_HAD_SUBSCRIPTION(1451),

        INVALID_TIMESTAMP(1501),
        INVALID_SIGNATURE(1502),

        WAAAGH_ERROR(1900),

        NOT_ALLOWED_ERROR(4500),

        NOT_ALLOWED_FOR_LOCATION_ERROR(4501),

        NOT_AVAILABLE_FOR_LOCATION(4502),
        NO_REDIS_VALID_DATA(4506),
        NO_CONTENT_ADDITIONAL_DATA(4511),
        WRONG_VERSION(4512),
        NOT_ALLOWED_FOR_DOWNLOAD(4513),
        CONTENT_NOT_PURCHASED(4514),
        CONTENT_NOT_PAID(4516),
        CONTENT_UNAVAILABLE_ON_SITE(4520),
        CONTENT_NOT_YET_AVAILABLE(4521),

        NOT_ALLOWED_FOR_ANONYMOUS(4530),
        CONTENT_NOW_AVAILABLE_FOR_DEVICE(4531),

        VCAS_UNEXPECTED_PROBLEM(8002),
        LICENSE_SESSION_ERROR(8003);

        /**
         * Holds the number each entry was declared with; it is public and final, so it is read
         * directly rather than through a getter.
         */
        public final int ErrorCode;

        /**
         * Delegates with -1; only NO_ERROR relies on it.
         */
        MapiError() {
            this(-1);
        }

        MapiError(int errcode) {
            ErrorCode = errcode;
        }
    }

    /**
     * Single-method callback; MapiErrorContainer implements it here, and its onError overwrites
     * rather than collects, so only the last report survives.
     */
    public interface ErrorListener {
        void onError(MapiError error, ErrorObject errorObject);
    }
}
