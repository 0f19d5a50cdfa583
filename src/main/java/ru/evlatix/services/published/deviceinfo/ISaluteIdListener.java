package ru.evlatix.services.published.deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener through which the device-info service reports a salute id.
 */
public interface ISaluteIdListener extends IInterface {

    void onSaluteId(String saluteId) throws RemoteException;

    public static abstract class Stub extends Binder implements ISaluteIdListener {

        public static final String DESCRIPTOR = "ru.evlatix.services.published.deviceinfo.ISaluteIdListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                onSaluteId(data.readString());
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
