/*
 * Binder callback that reports the outcome of a remote analytics call, either success or an error
 * with an int code and a message. The nested Stub registers under the interface descriptor, and
 * its onTransact turns each incoming transaction code into a call to onSuccess or onError, which a
 * subclass implements.
 */
package ru.vk.store.provider.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AnalyticsProviderCallback extends IInterface {

    void onError(int code, String message) throws RemoteException;

    void onSuccess() throws RemoteException;

    public static abstract class Stub extends Binder implements AnalyticsProviderCallback {

        public Stub() {
            attachInterface(this, "ru.vk.store.provider.analytics.AnalyticsProviderCallback");
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must carry the matching interface token, so
            // enforceInterface runs before dispatch and rejects a parcel written for another
            // interface.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("ru.vk.store.provider.analytics.AnalyticsProviderCallback");
            }
            if (code == 1598968902) {
                reply.writeString("ru.vk.store.provider.analytics.AnalyticsProviderCallback");
                return true;
            } else if (code == 1) {
                onSuccess();
                // Writing no exception into the reply tells the caller that the call completed
                // normally.
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The int and the string must be read in this order because Parcel values are
                // positional and must match the sender's write order.
                onError(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
        }
    }
}
