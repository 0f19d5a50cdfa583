/*
 * Declares an empty type that AdvWrapper hands to every ad block through setMraidPlayer.
 */
package ru.valvonex.player.adv;

public interface MraidPlayer {
}
