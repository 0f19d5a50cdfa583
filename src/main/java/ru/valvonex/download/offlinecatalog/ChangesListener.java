/*
 * Single callback, called with no arguments, to be told that something changed.
 */
package ru.valvonex.download.offlinecatalog;

public interface ChangesListener {
    void onChanged();
}
