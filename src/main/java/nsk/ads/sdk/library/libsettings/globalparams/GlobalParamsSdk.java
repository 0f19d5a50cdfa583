package nsk.ads.sdk.library.libsettings.globalparams;

import android.os.Bundle;

import java.io.Serializable;

import nsk.ads.sdk.library.configurator.NscBundle;

/**
 * The global parameters as the configuration uses them; unset strings read as "".
 */
public class GlobalParamsSdk implements Serializable {
    private String gaid;
    private final String huaweiOaid;
    private String lmt;
    private String ifatype;
    private final String deviceType;
    private final String bundleId;
    private final String chVer;
    private final String uid;
    private final boolean debugEnvironment;
    private final boolean extendedLogging;

    public GlobalParamsSdk(Bundle globalParams) {
        this(new NscBundle(globalParams));
    }

    private GlobalParamsSdk(NscBundle bundle) {
        this(bundle.getGaid(), bundle.getHuaweiOaid(), bundle.getLmt(), bundle.getIfatype(),
                bundle.getDeviceType(), bundle.getBundleId(), bundle.getChannelVersion(), bundle.getUid(),
                bundle.getDebugEnvironment(), bundle.getExtendedLogging());
    }

    public GlobalParamsSdk(String gaid, String huaweiOaid, String lmt, String ifatype, String deviceType,
                           String bundleId, String chVer, String uid, Boolean debugEnvironment,
                           Boolean extendedLogging) {
        this.gaid = orEmpty(gaid);
        this.huaweiOaid = orEmpty(huaweiOaid);
        this.lmt = orEmpty(lmt);
        this.ifatype = orEmpty(ifatype);
        this.deviceType = orEmpty(deviceType);
        this.bundleId = orEmpty(bundleId);
        this.chVer = orEmpty(chVer);
        this.uid = orEmpty(uid);
        this.debugEnvironment = Boolean.TRUE.equals(debugEnvironment);
        this.extendedLogging = Boolean.TRUE.equals(extendedLogging);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = orEmpty(gaid);
    }

    public String getHuaweiOaid() {
        return huaweiOaid;
    }

    public String getLmt() {
        return lmt;
    }

    public void setLmt(String lmt) {
        this.lmt = orEmpty(lmt);
    }

    public String getIfatype() {
        return ifatype;
    }

    public void setIfaType(String ifatype) {
        this.ifatype = orEmpty(ifatype);
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getChVer() {
        return chVer;
    }

    public String getUid() {
        return uid;
    }

    public boolean getDebugEnvironment() {
        return debugEnvironment;
    }

    public boolean getExtendedLogging() {
        return extendedLogging;
    }
}
