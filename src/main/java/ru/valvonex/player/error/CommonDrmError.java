/*
 * DRM error that carries an optional free-text detail, which toString prints in quotes after the
 * type text; shared instances cover the cases that need no detail.
 */
package ru.valvonex.player.error;

import ru.valvonex.utils.Assert;

public class CommonDrmError extends PlayerError implements DrmError {
    public static final ErrorType TYPE_NOT_SUPPORTED = registerErrorType(new ErrorType("ERROR_DRM_NOT_SUPPORTED"));
    public static final ErrorType TYPE_SESSION = registerErrorType(new ErrorType("ERROR_DRM_SESSION_PROBLEM"));
    public static final ErrorType TYPE_EXCEPTION = registerErrorType(new ErrorType("ERROR_DRM_EXCEPTION"));
    public static final ErrorType TYPE_INIT_FAILED = registerErrorType(new ErrorType("ERROR_DRM_INIT_FAILED"));

    /**
     * These shared instances carry null text; TYPE_EXCEPTION and TYPE_INIT_FAILED have no shared
     * instance, so callers construct those with new.
     */
    public static final CommonDrmError NOT_SUPPORTED = new CommonDrmError(TYPE_NOT_SUPPORTED);
    public static final CommonDrmError SESSION = new CommonDrmError(TYPE_SESSION);
    public static final CommonDrmError UNKNOWN = new CommonDrmError(TYPE_UNKNOWN);

    public final String Text;

    public CommonDrmError(ErrorType type) {
        this(type, null);
    }

    public CommonDrmError(ErrorType type, String text) {
        super(type);
        Text = text;
    }

    @Override
    protected void toString(StringBuilder sb) {
        Assert.assertNotNull(sb);
        super.toString(sb);

        // With text bad key the output becomes the type text followed by , text = "bad key"; null
        // text adds nothing.
        if (Text != null) {
            sb.append(", text = \"");
            sb.append(Text);
            sb.append("\"");
        }
    }
}
