/*
 * Supplies the player choice: automatic, standard Android player or ExoPlayer.
 */
package ru.valvonex.player.adapter.factory;

public interface PreferredPlayerProvider {

    PreferredPlayer getPreferredPlayer();

}
