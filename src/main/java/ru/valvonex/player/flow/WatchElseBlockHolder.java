/*
 * Interface declaring no methods, accepted by InitializedContentData's package-private
 * constructor.
 */
package ru.valvonex.player.flow;

public interface WatchElseBlockHolder {
}
