/*
 * Declares no methods, so implementing it adds no callbacks.
 */
package ru.valvonex.player.session;

public interface OnCurrentAdvClickListener {
}
