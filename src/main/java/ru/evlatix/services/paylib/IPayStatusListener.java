/*
 * Binder interface that carries one status update, a message string and an int status, across
 * processes. The nested Stub registers itself under the interface descriptor and decodes incoming
 * transactions into calls to onPayStatusUpdated, which a subclass implements.
 */
package ru.evlatix.services.paylib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPayStatusListener extends IInterface {

    void onPayStatusUpdated(String message, int status) throws RemoteException;

    public static abstract class Stub extends Binder implements IPayStatusListener {

        public Stub() {
            attachInterface(this, "ru.evlatix.services.paylib.IPayStatusListener");
        }


        public IBinder asBinder() {
            return this;
        }


        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 11 carries the update: the interface token is checked first, then the string
            // and the int are read in the same order the sender wrote them.
            if (code == 11) {
                data.enforceInterface("ru.evlatix.services.paylib.IPayStatusListener");
                onPayStatusUpdated(data.readString(), data.readInt());
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Answers the descriptor query with the same name that the constructor passed to
                // attachInterface.
                reply.writeString("ru.evlatix.services.paylib.IPayStatusListener");
                return true;
            }
        }
    }
}
