/*
 * Empty listener type passed to RemoteDeviceController.setCastReceiverListener; it declares no
 * callbacks.
 */
package ru.valvonex.player.cast;

public interface ReceiverListener {

}
