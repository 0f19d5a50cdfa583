/*
 * Player proxy type that adds nothing to the position and duration getters it inherits.
 */
package ru.valvonex.player.adapter;

public interface MediaPlayerProxy extends MediaPositionProvider {
}
