/*
 * DRM error that stores a separate integer code and prints it after the type text, for example
 * ERROR_RIGHTS_INSTALL_FAILED, errorCode: 7; the inherited id stays 0.
 */
package ru.valvonex.player.error;

public class WidevineDrmError extends PlayerError implements DrmError{
    public static final ErrorType TYPE_RIGHTS_INSTALL_FAILED = registerErrorType(new ErrorType("ERROR_RIGHTS_INSTALL_FAILED"));

    public WidevineDrmError(ErrorType type, int errorCode) {
        super(type);
        mErrorCode = errorCode;
    }

    private final int mErrorCode;

    @Override
    protected void toString(StringBuilder sb) {
        super.toString(sb);

        sb.append(", errorCode: ");
        sb.append(mErrorCode);
    }
}
