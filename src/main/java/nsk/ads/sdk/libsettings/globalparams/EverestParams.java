package nsk.ads.sdk.libsettings.globalparams;

import android.os.Build;

import java.io.Serializable;

/**
 * Parameters of the Everest ad platform that fill the placeholders of ad and tracker URLs.
 * Unset values read as "", since the URLs are filled in with String.replaceAll.
 */
public class EverestParams implements Serializable {
    private final String channelSlug;
    private final String valvoroUid;
    private final String valvoroSdkVersion;
    private final String valvoroSlug;
    private final String contractorProjectId;
    private final String contractorSeasonId;
    private final String contractorCategoryId;
    private final String renExtOrInt;

    private EverestParams(Builder builder) {
        channelSlug = orEmpty(builder.channelSlug);
        valvoroUid = orEmpty(builder.valvoroUid);
        valvoroSdkVersion = orEmpty(builder.valvoroSdkVersion);
        valvoroSlug = orEmpty(builder.valvoroSlug);
        contractorProjectId = orEmpty(builder.contractorProjectId);
        contractorSeasonId = orEmpty(builder.contractorSeasonId);
        contractorCategoryId = orEmpty(builder.contractorCategoryId);
        renExtOrInt = orEmpty(builder.renExtOrInt);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getChannelSlug() {
        return channelSlug;
    }

    public String getValvoroUid() {
        return valvoroUid;
    }

    public String getValvoroSdkVersion() {
        return valvoroSdkVersion;
    }

    public String getValvoroSlug() {
        return valvoroSlug;
    }

    public String getContractorProjectId() {
        return contractorProjectId;
    }

    public String getContractorSeasonId() {
        return contractorSeasonId;
    }

    public String getContractorCategoryId() {
        return contractorCategoryId;
    }

    public String getRenExtOrInt() {
        return renExtOrInt;
    }

    /**
     * No package name is handed to these parameters, so the placeholder is emptied.
     */
    public String getPackageName() {
        return "";
    }

    public String getDeviceVendor() {
        return orEmpty(Build.MANUFACTURER);
    }

    public String getDeviceModel() {
        return orEmpty(Build.MODEL);
    }

    /**
     * Major version of the Android release, e.g. "14" for "14.0.1".
     */
    public String getUserOsVer() {
        String release = orEmpty(Build.VERSION.RELEASE);
        int dot = release.indexOf('.');
        return dot < 0 ? release : release.substring(0, dot);
    }

    public static class Builder {
        private String channelSlug;
        private String valvoroUid;
        private String valvoroSdkVersion;
        private String valvoroSlug;
        private String contractorProjectId;
        private String contractorSeasonId;
        private String contractorCategoryId;
        private String renExtOrInt;

        public Builder setChannelSlug(String channelSlug) {
            this.channelSlug = channelSlug;
            return this;
        }

        public Builder setValvoroUid(String valvoroUid) {
            this.valvoroUid = valvoroUid;
            return this;
        }

        public Builder setValvoroSdkVersion(String valvoroSdkVersion) {
            this.valvoroSdkVersion = valvoroSdkVersion;
            return this;
        }

        public Builder setValvoroSlug(String valvoroSlug) {
            this.valvoroSlug = valvoroSlug;
            return this;
        }

        public Builder setContractorProjectId(String contractorProjectId) {
            this.contractorProjectId = contractorProjectId;
            return this;
        }

        public Builder setContractorSeasonId(String contractorSeasonId) {
            this.contractorSeasonId = contractorSeasonId;
            return this;
        }

        public Builder setContractorCategoryId(String contractorCategoryId) {
            this.contractorCategoryId = contractorCategoryId;
            return this;
        }

        public Builder setRenExtOrInt(String renExtOrInt) {
            this.renExtOrInt = renExtOrInt;
            return this;
        }

        public EverestParams build() {
            return new EverestParams(this);
        }
    }
}
