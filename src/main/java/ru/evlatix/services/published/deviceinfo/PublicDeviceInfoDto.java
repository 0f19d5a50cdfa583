package ru.evlatix.services.published.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Device information as the remote service sends it.
 */
public final class PublicDeviceInfoDto implements Parcelable {

    private final String deviceId;

    public PublicDeviceInfoDto(String deviceId) {
        this.deviceId = deviceId;
    }

    private PublicDeviceInfoDto(Parcel in) {
        this.deviceId = in.readString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublicDeviceInfoDto> CREATOR = new Creator<PublicDeviceInfoDto>() {
        @Override
        public PublicDeviceInfoDto createFromParcel(Parcel in) {
            return new PublicDeviceInfoDto(in);
        }

        @Override
        public PublicDeviceInfoDto[] newArray(int size) {
            return new PublicDeviceInfoDto[size];
        }
    };
}
