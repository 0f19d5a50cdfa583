/*
 * Process-wide logger that turns throwables and plain messages into AppLog records and forwards
 * them to one pluggable IAppLogger. A record is passed on only when sEnableLogging is true and a
 * custom logger has been installed; otherwise it is built and dropped.
 */
package ru.valvonex.logging.applog;

import ru.valvonex.models.AppLog;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;

public final class AppLogger implements IAppLogger {
    private static AppLogger sInstance;
    private IAppLogger mCustomLogger;
    /**
     * Public, static and not volatile; it defaults to false, so nothing is forwarded until some
     * caller turns it on.
     */
    public static boolean sEnableLogging = false;

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized AppLogger getInstance(){
        if(sInstance == null){
            sInstance = new AppLogger();
        }
        return sInstance;
    }

    private AppLogger() {
    }

    public void setCustomLogger(IAppLogger customlogger) {
        // Expects to be the first install: the assertion checks that no custom logger is set yet.
        Assert.assertTrue("Do you really wish to replace logger?", !validate(mCustomLogger));
        mCustomLogger = customlogger;
    }

    public void log(Throwable th) {
        AppLog customAppLog = new AppLog();
        customAppLog.setRequestDate(System.currentTimeMillis());
        customAppLog.setRequestType("error");
        // th must not be null, since toString is called on it directly.
        customAppLog.setResponseMessage(th.toString() + ":" + ExceptionsUtils.getStackTrace(th));
        log(customAppLog);
    }

    public void log(String message) {
        AppLog customAppLog = new AppLog();
        customAppLog.setRequestDate(System.currentTimeMillis());
        customAppLog.setRequestType("log");
        customAppLog.setResponseMessage(message);
        log(customAppLog);
    }

    @Override
    public void log(final AppLog appLog) {
        // Checked only here, after the overloads have already built their records.
        if(!sEnableLogging){
            return;
        }
        if (validate(mCustomLogger)) {
            mCustomLogger.log(appLog);
        }
    }

    /**
     * Only a null check: any non-null logger counts as valid.
     */
    private static boolean validate(IAppLogger customlogger) {
        if (customlogger == null) {
            return false;
        } else {
            return true;
        }
    }
}
