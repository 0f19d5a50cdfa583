/*
 * Callback invoked with no arguments when preparation begins.
 */
package ru.valvonex.player.adapter;

public interface OnStartPreparingListener {
    void onStartPreparing();
}
