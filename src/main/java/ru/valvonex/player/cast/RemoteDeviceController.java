/*
 * Contract for reporting whether a remote device is connected and for installing a
 * ReceiverListener.
 */
package ru.valvonex.player.cast;

public interface RemoteDeviceController {

    boolean hasConnectedDevice();

    void setCastReceiverListener(ReceiverListener castReceiverListener);
}
