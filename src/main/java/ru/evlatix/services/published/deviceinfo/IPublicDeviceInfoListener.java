package ru.evlatix.services.published.deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener through which the device-info service sends device information.
 */
public interface IPublicDeviceInfoListener extends IInterface {

    void onPublicDeviceInfo(PublicDeviceInfoDto starInfoDto) throws RemoteException;

    public static abstract class Stub extends Binder implements IPublicDeviceInfoListener {

        public static final String DESCRIPTOR = "ru.evlatix.services.published.deviceinfo.IPublicDeviceInfoListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                // A null marker int 0 means no DTO was written.
                PublicDeviceInfoDto dto = data.readInt() != 0 ? PublicDeviceInfoDto.CREATOR.createFromParcel(data) : null;
                onPublicDeviceInfo(dto);
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }
}
