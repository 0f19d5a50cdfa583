/*
 * Immutable pair of two error strings, errorTitle and errorAdv, with a toString for logging.
 */
package nsk.ads.sdk.library.configurator.data;

import androidx.annotation.NonNull;

public class MonitoringError {
    private final String errorTitle;
    private final String errorAdv;

    public MonitoringError(String errorTitle, String errorAdv) {
        this.errorTitle = errorTitle;
        this.errorAdv = errorAdv;
    }

    public String getErrorAdv() {
        return errorAdv;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    @NonNull
    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, because string concatenation
        // converts null that way.
        return "MonitoringError {" +
                "errorTitle = '" + errorTitle + '\'' +
                ", errorAdv = '" + errorAdv + '\'' +
                '}';
    }
}
