/*
 * Wraps an Android Bundle as a typed, chainable key-value store for SDK configuration, keying
 * every entry by the name() of a Fields constant so that reading and writing always use the same
 * string. Setters write into the backing Bundle and return this, so calls can be chained, and
 * build() hands back that same Bundle instance. Getters read it back; missing keys come back as
 * null for strings, 0 for ints and false for booleans, following Bundle defaults. Time units are
 * stored as enum-name strings and parsed back, with a millisecond fallback.
 */
package nsk.ads.sdk.library.configurator;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

/**
 * Используется для передачи данных
 */

public class NscBundle {
    /**
     * Backing store shared by all getters and setters; it is either freshly created or the
     * caller's own Bundle, never a copy.
     */
    private final Bundle bundle;

    /**
     * Each constant's name() is the literal Bundle key, so renaming a constant changes the key and
     * breaks reading of Bundles written under the old name.
     */
    public enum Fields {
        SSID_FIELD,
        GAID_FIELD, HUAWEI_OAID_FIELD, LMT_FIELD, IFA_TYPE_FIELD,
        DEVICE_TYPE_FIELD, BUNDLE_ID_FIELD, CH_VER_FIELD, UID_FIELD,
        DEBUG_ENVIRONMENT_FIELD, EXTENDED_LOGGING_FIELD,
        TIME_UNIT_CONNECT_FIELD, TIME_UNIT_WRITE_FIELD, TIME_UNIT_READ_FIELD,
        CONNECT_TIMEOUT_FIELD, WRITE_TIMEOUT_FIELD, READ_TIMEOUT_FIELD,
        NSC_ID_FIELD
    }

    public NscBundle() {
        bundle = new Bundle();
    }

    /**
     * Wraps the given Bundle by reference, so later setter calls also change the caller's object.
     */
    public NscBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    // Функция, позволяющая переводить строки в соответствующие им константы TimeUnit
    private TimeUnit getTimeUnitConst(String str) {
        // Turns a stored name such as "SECONDS" back into TimeUnit.SECONDS; an absent key gives
        // null and an unknown name such as "SEC" is rejected, and both land in the catch.
        try {
            return TimeUnit.valueOf(str);
        } catch (IllegalArgumentException | NullPointerException ex) {
            // Any time unit that was never set therefore reads back as milliseconds, not as null.
            return TimeUnit.MILLISECONDS; // значение по умолчанию
        }
    }

    // Функция, позволяющая переводить константы TimeUnit в соответствующие им строки
    private String getTimeUnitName(TimeUnit timeUnit) {
        // A null timeUnit makes this throw NullPointerException, so the time-unit setters require
        // a non-null argument.
        return timeUnit.name();
    }

    /**
     * Returns the live backing Bundle, not a snapshot; setters called after build() still change
     * it.
     */
    public Bundle build() {
        return bundle;
    }

    public String getBundleId() {
        return bundle.getString(Fields.BUNDLE_ID_FIELD.name());
    }

    public String getChannelVersion() {
        return bundle.getString(Fields.CH_VER_FIELD.name());
    }

    /**
     * Returns 0 when no connect timeout was set, because Bundle.getInt defaults to 0.
     */
    public int getConnectTimeout() {
        return bundle.getInt(Fields.CONNECT_TIMEOUT_FIELD.name());
    }

    /**
     * Boxes the primitive result, so an unset flag reads as false rather than null.
     */
    public Boolean getDebugEnvironment() {
        return bundle.getBoolean(Fields.DEBUG_ENVIRONMENT_FIELD.name());
    }

    public String getDeviceType() {
        return bundle.getString(Fields.DEVICE_TYPE_FIELD.name());
    }

    public Boolean getExtendedLogging() {
        return bundle.getBoolean(Fields.EXTENDED_LOGGING_FIELD.name());
    }

    public String getGaid() {
        return bundle.getString(Fields.GAID_FIELD.name());
    }

    public String getHuaweiOaid() {
        return bundle.getString(Fields.HUAWEI_OAID_FIELD.name());
    }

    public String getIfatype() {
        return bundle.getString(Fields.IFA_TYPE_FIELD.name());
    }

    public String getLmt() {
        return bundle.getString(Fields.LMT_FIELD.name());
    }

    public String getNscId() {
        return bundle.getString(Fields.NSC_ID_FIELD.name());
    }

    public int getReadTimeout() {
        return bundle.getInt(Fields.READ_TIMEOUT_FIELD.name());
    }

    public String getSsid() {
        return bundle.getString(Fields.SSID_FIELD.name());
    }

    public TimeUnit getTimeUnitConnect() {
        return getTimeUnitConst(bundle.getString(Fields.TIME_UNIT_CONNECT_FIELD.name()));
    }

    public TimeUnit getTimeUnitRead() {
        return getTimeUnitConst(bundle.getString(Fields.TIME_UNIT_READ_FIELD.name()));
    }

    public TimeUnit getTimeUnitWrite() {
        return getTimeUnitConst(bundle.getString(Fields.TIME_UNIT_WRITE_FIELD.name()));
    }

    public String getUid() {
        return bundle.getString(Fields.UID_FIELD.name());
    }

    public int getWriteTimeout() {
        return bundle.getInt(Fields.WRITE_TIMEOUT_FIELD.name());
    }

    public NscBundle setBundleId(String bundleIdValue) {
        bundle.putString(Fields.BUNDLE_ID_FIELD.name(), bundleIdValue);
        return this;
    }

    public NscBundle setChannelVersion(String version) {
        bundle.putString(Fields.CH_VER_FIELD.name(), version);
        return this;
    }

    public NscBundle setConnectTimeout(int connectTimeoutVal) {
        bundle.putInt(Fields.CONNECT_TIMEOUT_FIELD.name(), connectTimeoutVal);
        return this;
    }

    public NscBundle setDebugEnvironment(Boolean debugEnv) {
        // Passing null fails here while unboxing into putBoolean's primitive parameter.
        bundle.putBoolean(Fields.DEBUG_ENVIRONMENT_FIELD.name(), debugEnv);
        return this;
    }

    public NscBundle setDeviceType(String deviceTypeVal) {
        bundle.putString(Fields.DEVICE_TYPE_FIELD.name(), deviceTypeVal);
        return this;
    }

    public NscBundle setExtendedLogging(Boolean isLogging) {
        bundle.putBoolean(Fields.EXTENDED_LOGGING_FIELD.name(), isLogging);
        return this;
    }

    public NscBundle setGaid(String gaidValue) {
        bundle.putString(Fields.GAID_FIELD.name(), gaidValue);
        return this;
    }

    public NscBundle setHuaweiOaid(String huaweiOaidValue) {
        bundle.putString(Fields.HUAWEI_OAID_FIELD.name(), huaweiOaidValue);
        return this;
    }

    public NscBundle setIfatype(String ifa) {
        bundle.putString(Fields.IFA_TYPE_FIELD.name(), ifa);
        return this;
    }

    public NscBundle setLmt(String lmtVal) {
        bundle.putString(Fields.LMT_FIELD.name(), lmtVal);
        return this;
    }

    public NscBundle setNscId(String nscId) {
        bundle.putString(Fields.NSC_ID_FIELD.name(), nscId);
        return this;
    }

    public NscBundle setReadTimeout(int readTimeoutVal) {
        bundle.putInt(Fields.READ_TIMEOUT_FIELD.name(), readTimeoutVal);
        return this;
    }

    public NscBundle setSsid(String ssid) {
        bundle.putString(Fields.SSID_FIELD.name(), ssid);
        return this;
    }

    public NscBundle setTimeUnitConnect(TimeUnit timeUnitConnect) {
        // Stored as the constant's name string rather than the enum itself, which getTimeUnitConst
        // reverses on read.
        bundle.putString(Fields.TIME_UNIT_CONNECT_FIELD.name(), getTimeUnitName(timeUnitConnect));
        return this;
    }

    public NscBundle setTimeUnitRead(TimeUnit timeUnitRead) {
        bundle.putString(Fields.TIME_UNIT_READ_FIELD.name(), getTimeUnitName(timeUnitRead));
        return this;
    }

    public NscBundle setTimeUnitWrite(TimeUnit timeUnitWrite) {
        bundle.putString(Fields.TIME_UNIT_WRITE_FIELD.name(), getTimeUnitName(timeUnitWrite));
        return this;
    }

    public NscBundle setUid(String uidValue) {
        bundle.putString(Fields.UID_FIELD.name(), uidValue);
        return this;
    }

    public NscBundle setWriteTimeout(int writeTimeoutVal) {
        bundle.putInt(Fields.WRITE_TIMEOUT_FIELD.name(), writeTimeoutVal);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("NscBundle{\n");
        sb.append("    bundle=").append(bundle).append(",\n");
        sb.append("    values=[\n");
        // Lists every key currently in the Bundle, including ones not written through this class's
        // setters.
        for (String key : bundle.keySet()) {
            sb.append("        ")
                    .append(key)
                    .append(" => ")
                    .append(bundle.get(key));
        }
        sb.append("    ]\n");
        sb.append("}");
        return sb.toString();
    }
}
