package ru.evlatix.services.published.deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The device-info service: listeners registered here receive device information and salute ids.
 */
public interface IPublicDeviceInfoService extends IInterface {

    void registerDeviceInfoListener(IPublicDeviceInfoListener listener) throws RemoteException;

    void registerSaluteIdListener(ISaluteIdListener listener) throws RemoteException;

    public static abstract class Stub extends Binder implements IPublicDeviceInfoService {

        public static final String DESCRIPTOR = "ru.evlatix.services.published.deviceinfo.IPublicDeviceInfoService";
        static final int TRANSACTION_registerDeviceInfoListener = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerSaluteIdListener = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a proxy.
         */
        public static IPublicDeviceInfoService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPublicDeviceInfoService) {
                return (IPublicDeviceInfoService) local;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerDeviceInfoListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder binder = data.readStrongBinder();
                    registerDeviceInfoListener(binder == null ? null : new DeviceInfoListenerProxy(binder));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerSaluteIdListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder binder = data.readStrongBinder();
                    registerSaluteIdListener(binder == null ? null : new SaluteIdListenerProxy(binder));
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IPublicDeviceInfoService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void registerDeviceInfoListener(IPublicDeviceInfoListener listener) throws RemoteException {
                call(TRANSACTION_registerDeviceInfoListener, listener == null ? null : listener.asBinder());
            }

            public void registerSaluteIdListener(ISaluteIdListener listener) throws RemoteException {
                call(TRANSACTION_registerSaluteIdListener, listener == null ? null : listener.asBinder());
            }

            private void call(int code, IBinder listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        private static final class DeviceInfoListenerProxy implements IPublicDeviceInfoListener {
            private final IBinder remote;

            DeviceInfoListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onPublicDeviceInfo(PublicDeviceInfoDto dto) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IPublicDeviceInfoListener.Stub.DESCRIPTOR);
                    if (dto != null) {
                        data.writeInt(1);
                        dto.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        private static final class SaluteIdListenerProxy implements ISaluteIdListener {
            private final IBinder remote;

            SaluteIdListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onSaluteId(String saluteId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISaluteIdListener.Stub.DESCRIPTOR);
                    data.writeString(saluteId);
                    remote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
